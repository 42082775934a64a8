/*
 * Renders one team honor as a title ("name N 次") followed by a flow of season tiles that all share
 * the honor's logo. Seasons come as one comma-separated string. At most five tiles show until the
 * arrow is tapped, which appends the rest; tapping again trims back to the first row. The
 * container's tag holds the seasons string it was built for, so a rebind with the same seasons and
 * existing children skips rebuilding. Tile sizes are computed once from screen width when the
 * adapter is built.
 */
package com.fentaren.tips.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.widget.FlowLayout;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.TeamHonor;
import com.fentaren.tips.data.utils.DataItemType;
import com.fentaren.tips.data.utils.ImageLoadHelper;

import java.util.Objects;

public class TeamOverviewHonorAdapter extends BaseDelegateAdapter<TeamHonor> {

    /**
     * Held on the adapter, not the view, so it survives rebinds, and convert uses it to decide how
     * many tiles to add.
     */
    private boolean expanded;

    private LayoutInflater inflater;

    /**
     * Five tiles fit across the screen after 34dp of margin. For example, 1080px at 3x density
     * gives (1080 - 102) / 5 = 195px with integer division.
     */
    private int itemWidth;
    private int itemHeight;
    private int dividerWidth;

    private ImageOptions logoPlaceholder;

    public TeamOverviewHonorAdapter(TeamHonor data) {
        super(new LinearLayoutHelper(), 1, data, DataItemType.TYPE_HONOR);
        // Uses the application context, so inflation does not depend on a particular activity.
        inflater = LayoutInflater.from(BaseApplication.getAppContext());
        initSizes();
        logoPlaceholder = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
    }

    private void initSizes() {

        Context context = BaseApplication.getAppContext();
        itemWidth = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 34)) / 5;
        // Tiles and dividers share this 80dp height, and each divider is 1dp wide.
        itemHeight = DisplayUtils.dpToPx(context, 80);
        dividerWidth = DisplayUtils.dpToPx(context, 1);
    }

    @Override
    protected int getItemLayoutID(int position) {
        return R.layout.layout_item_team_overview_honor;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        final TeamHonor honor = getData();
        // For example, an honor named "Cup" with count 3 shows "Cup 3 次".
        helper.setText(R.id.team_honor_title, StringUtils.format("%s %d 次", honor.getHonorName(), honor.getHonorCount()));
        final ImageView arrow = helper.findView(R.id.team_honor_arrow);
        final FlowLayout container = helper.findView(R.id.team_honor_container);
        String seasons = honor.getHonorSeason();
        // Skips the rebuild when the container already holds views for this exact seasons string,
        // which keeps expanded tiles in place. Objects.equals treats two null values as equal.
        if (container.getChildCount() != 0 && Objects.equals(seasons, container.getTag())) {
            return;
        }
        container.setTag(seasons);
        container.removeAllViews();
        // With no seasons, the arrow is hidden and the container stays empty.
        if (TextUtils.isEmpty(seasons)) {
            arrow.setVisibility(View.GONE);
        } else {
            final String logo = honor.getHonorLogo();
            final String[] seasonArray = seasons.split(",");
            final int count = seasonArray.length;
            // The arrow appears only when there are more than five seasons to expand.
            arrow.setVisibility(count > 5 ? View.VISIBLE : View.GONE);
            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The rotation target is read before the flag flips: it goes to 180 degrees
                    // when expanding and back to 0 when collapsing.
                    arrow.animate().rotation(expanded ? 0f : 180f).start();
                    expanded = !expanded;
                    if (expanded) {
                        // Appends from index 5. last is true at each fifth tile or the final one,
                        // so no divider follows a row end. With 8 seasons, dividers follow tiles 5
                        // and 6 but not 7.
                        for (int i = 5; i < count; i++) {
                            addHonorItem(container, logo, seasonArray[i], (i + 1) % 5 == 0 || i == count - 1);
                        }
                    } else {
                        // Removing from index 9 keeps five tiles and four dividers. This count
                        // holds because collapsed mode built exactly five tiles, with the divider
                        // after tile 4 suppressed.
                        int endIndex = container.getChildCount();
                        //只保留第一行的5个荣誉控件和4个分隔线
                        container.removeViews(9, endIndex - 9);
                    }
                }
            });
            // Builds five tiles while collapsed with more than five seasons, otherwise all of
            // them. For 3 seasons, dividers follow tiles 0 and 1, giving 5 views.
            for (int i = 0, c = (count > 5 && !expanded) ? 5 : count; i < c; i++) {
                addHonorItem(container, logo, seasonArray[i], (i + 1) % 5 == 0 || i == c - 1);
            }
        }
    }

    private void addHonorItem(FlowLayout parent, String logo, String season, boolean last) {
        // Tiles get fixed width and height, and dividers the same height at 1dp wide, so five
        // tiles and four dividers fill one line.
        parent.addView(createHonorView(logo, season), new ViewGroup.LayoutParams(itemWidth, itemHeight));
        if (!last) {
            parent.addView(createDividerView(), new ViewGroup.LayoutParams(dividerWidth, itemHeight));
        }
    }

    private View createHonorView(String logo, String season) {
        // Inflated without a parent, so the size comes from the LayoutParams given to addView.
        View view = inflater.inflate(R.layout.layout_item_team_honor_info, null);
        ImageView logoView = view.findViewById(R.id.team_honor_icon);
        TextView seasonView = view.findViewById(R.id.team_honor_season);
        ImageLoadHelper.loadImage(logoView, logo, logoPlaceholder);
        seasonView.setText(season);
        return view;
    }


    private View createDividerView() {
        return inflater.inflate(R.layout.layout_item_team_honor_divider, null);
    }
}
