/*
 * Renders discover rows whose item id equals DiscoverType.TYPE_LOTTERY_RESULT, showing a logo, a
 * title, an optional subtitle and a row of numbered balls built at bind time. convert fills the
 * fixed views through the ViewHolderHelper. fillBalls then parses the content string into red and
 * blue ball TextViews inside the award container. isSmallScreen sets both the narrower logo and
 * the smaller ball size.
 */
package com.fentaren.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.R;
import com.fentaren.common.config.DiscoverType;
import com.fentaren.common.delegate.ItemViewDelegate;
import com.fentaren.common.entity.DiscoverData;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoverAwardDelegate implements ItemViewDelegate<DiscoverData> {

    private final Context context = BaseApplication.getInstance();
    private final ImageOptions logoOptions =
            ImageOptions.withPlaceholders(R.drawable.icon_discover_award_tips, R.drawable.icon_discover_award_tips);

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_item_discover_award;
    }

    @Override
    public boolean isForViewType(DiscoverData item, int position) {
        // Non-null items with the lottery-result id match here, and DiscoverNormalDelegate takes
        // every other non-null item, so a null item matches neither delegate.
        return item != null && DiscoverType.TYPE_LOTTERY_RESULT.equals(item.getItemId());
    }

    @Override
    public void convert(ViewHolderHelper helper, DiscoverData item, int position) {
        if (item != null) {
            // LOGO
            ImageView logoView = helper.findView(R.id.discover_logo);
            ImageLoaderFacade.loadUrl(logoView, item.getLogoUrl(), logoOptions);
            ViewGroup.LayoutParams lp = logoView.getLayoutParams();
            // On small screens the logo is narrowed to 62dp; other screens keep the width from the
            // layout.
            if (lp != null && isSmallScreen()) {
                lp.width = DisplayUtils.dpToPx(context, 62.0F);
                logoView.setLayoutParams(lp);
            }
            // 标题
            helper.setText(R.id.discover_title, item.getTitle());
            // 副标题，去掉结尾的冒号
            String subtitle = item.getSubTitle();
            // Only one trailing ASCII colon is dropped, e.g. "Result:" becomes "Result"; a
            // full-width colon stays.
            if (!TextUtils.isEmpty(subtitle) && subtitle.endsWith(":")) {
                subtitle = subtitle.substring(0, subtitle.length() - 1);
            }
            helper.setText(R.id.discover_subtitle, subtitle);
            // 如果不显示副标题，则设置为8
            boolean showSubTitle = !TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(subtitle.trim());
            helper.setVisibility(R.id.discover_subtitle, showSubTitle ? View.VISIBLE : View.GONE);
            // 中奖号码
            LinearLayout awardContainer = helper.findView(R.id.discover_award_container);
            fillBalls(item.getContent(), awardContainer);
        }
    }

    /**
     * Splits the content on '|' into groups and each group on ','; the numbers of the first group
     * become red balls and the rest blue. Example: "03,11,27|08" gives four balls with redSize 3,
     * so three red and one blue.
     */
    private void fillBalls(String awards, LinearLayout container) {
        // INVISIBLE rather than GONE keeps the container's space in the row.
        if (TextUtils.isEmpty(awards)) {
            container.setVisibility(View.INVISIBLE);
            return;
        }
        awards = awards.trim();
        List<String> numbers = new ArrayList<>();
        int redSize = 0;

        String[] rbGroup = awards.split("\\|");
        for (int i = 0; i < rbGroup.length; i++) {
            String part = rbGroup[i]; // 红球+蓝球
            if (TextUtils.isEmpty(part))
                continue;

            numbers.addAll(Arrays.asList(part.split(",")));
            // redSize is recorded only when group 0 is non-empty; for "|08" the empty first group
            // is skipped and every ball is blue.
            if (i == 0) { // 第一组为红球组
                redSize = numbers.size();
            }
        }
        int size = numbers.size();
        // Content that is blank after trimming, or only separators such as "|", yields no numbers
        // and hides the container.
        if (size == 0) {
            container.setVisibility(View.INVISIBLE);
            return;
        }

        // The row view is reused across bindings, so balls from an earlier binding are removed
        // before the new ones are added.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        // 小于480和1.5密度的屏幕，球高21dp，否则27dp
        final int height = DisplayUtils.dpToPx(context, isSmallScreen() ? 21.0F : 27.0F);
        // 每个球右侧的边距为5dp
        final int margin = DisplayUtils.dpToPx(context, 5.0F);
        // One square LayoutParams, with sides equal to the ball height, is shared by every ball
        // added below.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(height, height);
        llp.setMargins(0, 0, margin, 0);
        for (int i = 0; i < size; i++) {
            TextView tv = createBallView();
            tv.setText(numbers.get(i));
            if (i < redSize) {// 红球
                tv.setBackgroundResource(R.drawable.icon_ball_red);
            } else {
                tv.setBackgroundResource(R.drawable.icon_ball_blue);
            }
            container.addView(tv, llp);
        }
    }

    private TextView createBallView() {
        TextView ballView = new TextView(context);
        ballView.setTextSize(15);
        ballView.setTextColor(Color.WHITE);
        ballView.setGravity(Gravity.CENTER);
        return ballView;
    }

    private boolean isSmallScreen() {
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(context);
        float density = metrics.density;
        int width = metrics.widthPixels;
        // Small means at most 480 pixels wide and a density of at most 1.5: a 480x800 screen at
        // 1.5 qualifies, while one 720 pixels wide at 2.0 does not.
        return width <= 480 && density <= 1.5;
    }
}
