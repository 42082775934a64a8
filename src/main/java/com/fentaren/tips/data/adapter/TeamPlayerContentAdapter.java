/*
 * Renders one row per player from a PlayerInfo list, with the item count taken from the list size
 * at construction. On each bind, convert picks the player, loads the avatar, and writes the name
 * and an info line. It then fills up to three colored stat labels whose meaning depends on
 * contentType and on whether gameType is football. Coaches get their position instead of a shirt
 * number, and their stat block is hidden while keeping its space. The stat block width is computed
 * from the screen width and item padding on the first bind, then reused for every row.
 */
package com.fentaren.tips.data.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.PlayerInfo;
import com.fentaren.tips.data.utils.DataItemType;
import com.fentaren.tips.data.utils.ImageLoadHelper;
import com.fentaren.tips.data.utils.PlayerType;

import java.util.List;

/**
 * 球员信息列表适配器
 */
public class TeamPlayerContentAdapter extends BaseDelegateAdapter<List<PlayerInfo>> {

    /**
     * Color applied to the value part of each stat label, after its prefix.
     */
    private static final int textColor = Color.parseColor("#333333");

    private String gameType;

    /**
     * Player category from PlayerType; COACH and GOALKEEPER change both the info line and the stat
     * labels.
     */
    private int contentType;

    private ImageOptions logoOptions;

    /**
     * Cached stat block width in pixels; zero or less means it has not been computed yet.
     */
    private int actionContainerWidth;

    public TeamPlayerContentAdapter(String gameType, int contentType, List<PlayerInfo> data) {
        // The item count is taken from data.size() here, so the list must be non-null.
        super(new LinearLayoutHelper(), data.size(), data, DataItemType.TYPE_PLAYER);
        this.gameType = gameType;
        this.contentType = contentType;
        this.logoOptions =
                ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_team_player_content;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int viewType) {
        // The viewType argument is used as the index into the player list.
        PlayerInfo data = getData().get(viewType);
        ImageLoadHelper.loadImage((ImageView) helper.findView(R.id.player_logo), data.getPlayerLogo(),
                                  logoOptions);
        helper.setText(R.id.player_name, data.getPlayerName());
        // Coaches show age, position and nationality; every other category shows age, shirt number
        // and nationality.
        if (contentType == PlayerType.COACH) {
            helper.setText(R.id.player_info,
                            StringUtils.format("%s岁.%s.%s", data.getPlayerAge(), data.getPosition(), data.getNationality()));
        } else {
            helper.setText(R.id.player_info,
                            StringUtils.format("%s岁.%s号.%s", data.getPlayerAge(), data.getPlayerNumber(), data.getNationality()));
        }

        if (contentType == PlayerType.COACH) {
            // INVISIBLE hides the stats while the block still takes its layout space.
            helper.setVisibility(R.id.player_action_container, View.INVISIBLE);
        } else {
            helper.setVisibility(R.id.player_action_container, View.VISIBLE);

            if (GameKeys.isFootballType(gameType)) {
                TextView tvThirdAction = (TextView) helper.findView(R.id.player_action_2);
                // Goalkeeper rows give the second label weight 2 and hide the third label. Other
                // football rows set the weight back to 1, because RecyclerView reuses row views
                // across categories.
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tvThirdAction.getLayoutParams();
                llp.weight = contentType == PlayerType.GOALKEEPER ? 2F : 1F;
                tvThirdAction.setLayoutParams(llp);

                if (contentType == PlayerType.GOALKEEPER) {
                    helper.setText(R.id.player_action_1, buildColoredText("出场", data.getEntryCount()));
                    helper.setText(R.id.player_action_2, buildColoredText("解围", data.getRelieveCount()));
                    // The save count is written even though this label is hidden on the next line.
                    helper.setText(R.id.player_action_3, buildColoredText("扑救", data.getFightingCount()));
                    helper.setVisibility(R.id.player_action_3, View.GONE);
                } else {
                    helper.setText(R.id.player_action_1, buildColoredText("出场", data.getEntryCount()));
                    helper.setText(R.id.player_action_2, buildColoredText("进球", data.getGoalCount()));
                    helper.setText(R.id.player_action_3, buildColoredText("助攻", data.getAssistsCount()));
                    helper.setVisibility(R.id.player_action_3, View.VISIBLE);
                }
            } else {
                // Non-football rows show points, rebounds and assists, all three visible.
                helper.setText(R.id.player_action_1, buildColoredText("得分", data.getScoreCount()));
                helper.setText(R.id.player_action_2, buildColoredText("篮板", data.getBackboardCount()));
                helper.setText(R.id.player_action_3, buildColoredText("助攻", data.getAssistsCount()));
                helper.setVisibility(R.id.player_action_3, View.VISIBLE);
            }
        }

        // Computed once from the first bound row. For example, a 1080 px screen with 30 px padding
        // on each side gives (1080 - 60) * 0.4 = 408 px for football, or 510 px with the 0.5
        // weight.
        if (actionContainerWidth <= 0) {
            View itemView = helper.getItemView();
            float weight = GameKeys.isFootballType(gameType) ? 0.4F : 0.5F;
            actionContainerWidth = (int) ((ScreenUtils.getScreenWidth(getContext())
                    - itemView.getPaddingStart()
                    - itemView.getPaddingEnd()) * weight);
        }
        // The cached width is applied on every bind so each reused view gets the same block width.
        View actionContainer = helper.findView(R.id.player_action_container);
        ViewGroup.LayoutParams alp = actionContainer.getLayoutParams();
        alp.width = actionContainerWidth;
        actionContainer.setLayoutParams(alp);
    }

    /**
     * Joins prefix and value with a space and colors everything after the prefix; for example "出场"
     * and "12" color " 12". SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span end take the
     * color too.
     */
    private CharSequence buildColoredText(String prefix, String content) {
        String text = prefix + " " + content;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(textColor),
                   prefix.length(),
                   ss.length(),
                   Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }
}
