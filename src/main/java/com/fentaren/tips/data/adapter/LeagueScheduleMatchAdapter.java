/*
 * Renders each scheduled match as a row showing kick-off time, score (or "VS"), team names and
 * logos. The sport from gameId decides which team sits on the left, how wide the score is and
 * which detail route a tap opens. A tap sends the item id, the game id and match data to that
 * route, with the logo paths in the data turned into full URLs against the file base URL.
 */
package com.fentaren.tips.data.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.MatchCommonData;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.UrlUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.ScheduleMatchData;
import com.fentaren.tips.data.utils.DataItemType;
import com.fentaren.tips.data.utils.ImageLoadHelper;

import java.util.List;

/**
 * 联赛赛程比赛信息列表适配器
 */

public class LeagueScheduleMatchAdapter extends BaseDelegateAdapter<List<ScheduleMatchData>> {

    /**
     * Drives three sport-dependent choices: side order, score width and the detail route path.
     */
    private String gameId;

    //左侧球队LOGO图片占位配置
    private ImageOptions leftLogoPlaceholder;

    //右侧球队LOGO图片占位配置
    private ImageOptions rightLogoPlaceholder;

    public LeagueScheduleMatchAdapter(String gameId, List<ScheduleMatchData> dataList) {
        // The item count is fixed to the list size when the adapter is built, and convert reads
        // the list by position.
        super(new LinearLayoutHelper(), dataList.size(), dataList, DataItemType.TYPE_ITEM);
        this.gameId = gameId;
        // The same drawable is passed for both placeholder slots, so loading and failed images
        // look the same.
        leftLogoPlaceholder = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
        rightLogoPlaceholder = ImageOptions.withPlaceholders(R.drawable.icon_default_right, R.drawable.icon_default_right);
    }

    @Override
    protected int getItemLayoutID(int position) {
        return R.layout.layout_item_league_schedule_match;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        final ScheduleMatchData match = getData().get(position);
        boolean isFootball = GameKeys.isFootballType(gameId);
        // Shows only the hour and minute of the match time, for example 19:35.
        helper.setText(R.id.match_time, DateUtils.format(match.getMatchTime(), "HH:mm"));
        TextView scoreTextView = helper.findView(R.id.match_score);
        // A missing or empty score shows "VS" instead.
        scoreTextView.setText(StringUtils.defaultIfEmpty(match.getMatchScore(), "VS"));
        //重置布局，防止被复用
        ViewGroup.LayoutParams layoutParams = scoreTextView.getLayoutParams();
        // The score box is 38dp wide for football and 50dp for other sports, converted to pixels
        // for the current display.
        layoutParams.width = DisplayUtils.dpToPx(getContext(), GameKeys.isFootballType(gameId) ? 38f : 50f);
        scoreTextView.setLayoutParams(layoutParams);
        // Football puts the host on the left and the guest on the right. Other sports reverse
        // this, and each logo follows its team's side.
        helper.setText(R.id.match_name_left, isFootball ? match.getHostName() : match.getGuestName());
        ImageLoadHelper.loadImage((ImageView) helper.findView(R.id.match_logo_left), isFootball ? match.getHostLogo() : match.getGuestLogo(), leftLogoPlaceholder);
        helper.setText(R.id.match_name_right, isFootball ? match.getGuestName() : match.getHostName());
        ImageLoadHelper.loadImage((ImageView) helper.findView(R.id.match_logo_right), isFootball ? match.getGuestLogo() : match.getHostLogo(), rightLogoPlaceholder);
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String matchId = match.getItemId();
                // A row without an item id ignores taps, since the detail page is keyed by it.
                if (TextUtils.isEmpty(matchId)) {
                    return;
                }
                // The route is chosen the same way as the side order: football detail for football
                // games, basketball detail for everything else.
                String path = GameKeys.isFootballType(gameId)
                        ? "/event/detail/football"
                        : "/event/detail/basketball";
                String imageBaseUrl = UrlConfig.getInstance().getZlkFileUrl();
                //将队徽路径拼接为完整地址
                MatchCommonData matchCommonData = match.copy();
                matchCommonData.setHostLogo(UrlUtils.completeUrl(matchCommonData.getHostLogo(), imageBaseUrl, false));
                matchCommonData.setGuestLogo(UrlUtils.completeUrl(matchCommonData.getGuestLogo(), imageBaseUrl, false));
                // The detail page reads "item_id", "game_gid" and "game_data".
                // FLAG_ACTIVITY_NEW_TASK is added to the navigation.
                ARouter.getInstance().build(path)
                        .withString("item_id", matchId)
                        .withString("game_gid", gameId)
                        .withParcelable("game_data", matchCommonData)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();

            }
        });
    }
}
