/*
 * Shows a list of matches, one row each, with kickoff time, league, both teams with logos, an
 * optional record line and a hit or miss icon. The row count is the list size at construction.
 * Logo placeholders are built once and reused for every row. The match content field is parsed
 * from JSON to decide whether the record line shows. When parsed, setHitCount styles its current
 * and highest counts. hideResult controls the result icon. A tap on the row routes to the football
 * detail screen, carrying the match's item id, the equation type and a fixed tab name.
 */
package com.fentaren.tips.match.adapter;

import android.content.Intent;
import com.alibaba.android.arouter.launcher.ARouter;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.entity.MatchContent;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.common.utils.JsonUtils;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.match.R;

import java.util.List;

/**
 * 推荐公式适配器
 */
public class EquationMatchAdapter extends BaseDelegateAdapter<List<MatchData>> {

    /**
     * Built once in the constructor. Each side uses its own default icon for both placeholder
     * arguments.
     */
    private ImageOptions leftImageOptions;
    private ImageOptions rightImageOptions;

    /**
     * When true, the hit or miss icon is hidden on bind.
     */
    private boolean hideResult = false;

    private String equationType;

    public EquationMatchAdapter(List<MatchData> matchList, boolean equationResult, String equationType) {
        super(new LinearLayoutHelper(), matchList.size(), matchList, 4103);
        // The equationResult argument is stored directly as hideResult, so true hides the icon.
        this.hideResult = equationResult;
        this.equationType = equationType;

        leftImageOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
        rightImageOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_right, R.drawable.icon_default_right);
    }

    public EquationMatchAdapter(List<MatchData> matchList, String equationType) {
        // This short form always shows results.
        this(matchList, false, equationType);
    }

    /**
     * This only changes the flag. Rows take the new value when they are next bound.
     */
    public void setHideResult(boolean hideResult) {
        this.hideResult = hideResult;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_equation_match_common;
    }

    @Override
    protected void convert(ViewHolderHelper helper, final int position) {
        final MatchData match = getData().get(position);
        // Only hours and minutes of the match time are shown.
        helper.setText(R.id.tv_time, DateUtils.format(match.getMatchTime(), "HH:mm"));

        String mLeague = match.getLeagueName();
        // In the sports build the league name is shown alone. Otherwise the league number and name
        // are joined by joinNonEmpty.
        if (!MultiVersion.isVersionForSports()) {
            mLeague = MatchFormatUtils.joinNonEmpty(match.getLeagueNumber(), match.getLeagueName());
        }
        helper.setText(R.id.tv_name, mLeague);

        FontUtils.applyTipsFont(getContext(), (TextView) helper.findView(R.id.tv_vs), "VS");

        helper.setText(R.id.tv_team_left, match.getHostName());
        ImageLoaderFacade.loadEncodedUrl((ImageView) helper.findView(R.id.iv_team_left), match.getHostLogo(), leftImageOptions);

        helper.setText(R.id.tv_team_right, match.getGuestName());
        ImageLoaderFacade.loadEncodedUrl((ImageView) helper.findView(R.id.iv_team_right), match.getGuestLogo(), rightImageOptions);

        String matchContent = match.getMatchContent();
        // The record line is hidden both for empty content and when JSON parsing returns null.
        if (TextUtils.isEmpty(matchContent)) {
            helper.setVisibility(R.id.ll_team_record, View.GONE);
        } else {
            MatchContent content = JsonUtils.fromJson(matchContent, MatchContent.class);
            if (content == null) {
                helper.setVisibility(R.id.ll_team_record, View.GONE);
            } else {
                helper.setVisibility(R.id.ll_team_record, View.VISIBLE);
                //当前连红
                setHitCount((TextView) helper.findView(R.id.tv_current_hit_count), content.getCurrentNum(), true);
                //最高连红
                setHitCount((TextView) helper.findView(R.id.tv_max_hit_count), content.getMaxNum(), false);
            }
        }
        if (hideResult) {
            helper.setVisibility(R.id.iv_result, View.GONE);
        } else {
            helper.setVisibility(R.id.iv_result, View.VISIBLE);
            // Only hit == 1 shows the hong icon. Any other value, 0 included, shows hei.
            int hit = match.getHit();
            helper.setImageRes(R.id.iv_result, hit == 1 ? R.drawable.hong : R.drawable.hei);
        }
        //跳转赛事详情页
        helper.setOnClickListener(R.id.match_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK is added to the route. The tab name is fixed to "方程".
                ARouter.getInstance().build("/event/detail/football")
                        .withString("item_id", match.getItemId())
                        .withString("equationType", equationType)
                        .withString("tabName", "方程")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
            }
        });
    }

    /**
     * 设置连红/历史最高连红
     */
    private void setHitCount(TextView view, int hitCount, boolean current) {
        // current picks the current-streak string and red. Otherwise it picks the history-maximum
        // string and blue.
        int hitText = current ? R.string.equation_match_current_hit : R.string.equation_match_history_max_hit;
        String publicMatchNumber = StringUtils.getString(hitText);
        publicMatchNumber = StringUtils.format(publicMatchNumber, hitCount);
        SpannableString spannableString = new SpannableString(publicMatchNumber);

        // Both spans cover character 6 up to the last character, leaving the final one unstyled. A
        // 10-character string styles characters 6 to 8. The text needs at least 7 characters, or
        // setSpan throws. The size of 15 is in dip because of the true flag.
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 6, publicMatchNumber.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(current ? "#EB5454" : "#2875D9")), 6, publicMatchNumber.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(spannableString);
    }
}
