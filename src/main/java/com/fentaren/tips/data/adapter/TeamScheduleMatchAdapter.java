/*
 * Renders each scheduled match as a row and opens the match detail screen when the row is tapped.
 * convert takes the match by the viewType index and formats the kickoff time. For football it adds
 * a league line with the weekday and round. The score box shows the score or "VS" and is narrower
 * for football. Football puts the host on the left and other types put the guest on the left, for
 * both names and logos. The click handler copies the match, completes its logo URLs and routes
 * through ARouter with the match id, game type and copy.
 */
package com.fentaren.tips.data.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.MatchCommonData;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.UrlUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.ScheduleMatchData;
import com.fentaren.tips.data.utils.DataItemType;
import com.fentaren.tips.data.utils.ImageLoadHelper;

import java.util.List;

public class TeamScheduleMatchAdapter extends BaseDelegateAdapter<List<ScheduleMatchData>> {

    private String gameType;
    /**
     * Left and right logos use separate placeholders, applied to whichever team lands on that
     * side.
     */
    private ImageOptions leftLogoOptions;
    private ImageOptions rightLogoOptions;

    public TeamScheduleMatchAdapter(String gameType, List<ScheduleMatchData> data) {
        super(new LinearLayoutHelper(), data.size(), data, DataItemType.TYPE_ITEM);
        this.gameType = gameType;
        this.leftLogoOptions =
                ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
        this.rightLogoOptions =
                ImageOptions.withPlaceholders(R.drawable.icon_default_right, R.drawable.icon_default_right);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_team_schedule_match;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int viewType) {
        // Both are final because the click listener below captures them.
        final ScheduleMatchData match = getData().get(viewType);
        final boolean isFootball = GameKeys.isFootballType(gameType);
        helper.setText(R.id.match_time, DateUtils.format(match.getMatchTime(), "MM-dd  HH:mm"));
        if (isFootball) {
            String league = match.getLeagueName();
            if (TextUtils.isEmpty(league)) {
                helper.setVisibility(R.id.match_league, View.GONE);
            } else {
                // The league line is built in steps: a prefix from DateUtils.getWeekDay with "周"
                // and the yyyy-MM-dd date, then the league name, then "第<group>轮" when a group
                // name exists. Missing parts are skipped.
                String matchDate = DateUtils.format(match.getMatchTime(), "yyyy-MM-dd");
                if (!TextUtils.isEmpty(matchDate)) {
                    league = StringUtils.format("%s %s", DateUtils.getWeekDay("周", matchDate), league);
                }
                String groupName = match.getGroupName();
                if (!TextUtils.isEmpty(groupName)) {
                    league = StringUtils.format("%s 第%s轮", league, groupName);
                }
                helper.setVisibility(R.id.match_league, View.VISIBLE);
                helper.setText(R.id.match_league, league);
            }
        } else {
            // Non-football rows never show a league line.
            helper.setVisibility(R.id.match_league, View.GONE);
        }

        TextView tvScore = (TextView) helper.findView(R.id.match_score);
        // defaultIfEmpty shows "VS" when the score is empty.
        tvScore.setText(StringUtils.defaultIfEmpty(match.getMatchScore(), "VS"));

        ViewGroup.LayoutParams lp = tvScore.getLayoutParams();
        // The width is 38 dp for football and 50 dp otherwise, set on each bind so a reused view
        // gets the right size.
        lp.width = DisplayUtils.dpToPx(getContext(), GameKeys.isFootballType(gameType) ? 38F : 50F);
        tvScore.setLayoutParams(lp);

        // Sides swap by sport: football lists the host first, and every other type lists the guest
        // first.
        String nameLeft = isFootball ? match.getHostName() : match.getGuestName();
        String nameRight = isFootball ? match.getGuestName() : match.getHostName();
        helper.setText(R.id.match_name_left, nameLeft);
        ImageLoadHelper
                .loadImage((ImageView) helper.findView(R.id.match_logo_left), isFootball ? match.getHostLogo() : match.getGuestLogo(),
                           leftLogoOptions);
        helper.setText(R.id.match_name_right, nameRight);
        ImageLoadHelper
                .loadImage((ImageView) helper.findView(R.id.match_logo_right), isFootball ? match.getGuestLogo() : match.getHostLogo(),
                           rightLogoOptions);

        // A new listener is set on each bind and replaces the one from the match this row view
        // showed before.
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String matchId = match.getItemId();
                // A match with no id does nothing when tapped.
                if (TextUtils.isEmpty(matchId)) return;
                String routerPath = GameKeys.isFootballType(gameType)
                        ? "/event/detail/football"
                        : "/event/detail/basketball";
                String logoBaseUrl = UrlConfig.getInstance().getZlkFileUrl();
                MatchCommonData commonData = match.copy();
                // Logo paths on the result of copy() are completed against the file base URL
                // before it is passed on.
                commonData.setHostLogo(UrlUtils.completeUrl(commonData.getHostLogo(), logoBaseUrl, false));
                commonData.setGuestLogo(UrlUtils.completeUrl(commonData.getGuestLogo(), logoBaseUrl, false));
                // Sends item_id, game_gid and game_data as extras and sets FLAG_ACTIVITY_NEW_TASK
                // on the launch.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build(routerPath)
                        .withString("item_id", matchId)
                        .withString("game_gid", gameType)
                        .withParcelable("game_data", commonData)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
            }
        });
    }
}
