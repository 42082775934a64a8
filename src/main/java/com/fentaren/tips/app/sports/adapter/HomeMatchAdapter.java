/*
 * Binds each match row: start time, league, a colored state label, and the two teams with their
 * logos. Whether the row counts as football decides which team sits on the left and which detail
 * page a tap opens.
 */
package com.fentaren.tips.app.sports.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.tips.app.sports.R;

import java.util.List;

/**
 * Section with one row per match. Tapping a row opens the football or basketball detail page,
 * chosen by the match's game (the sport code given here when the match names none).
 */
public class HomeMatchAdapter extends BaseDelegateAdapter<List<MatchData>> {

    public static final String MATCH_DATE_FORMAT = "MM.dd";

    private ImageOptions leftPlaceholder = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);

    private ImageOptions rightPlaceholder = ImageOptions.withPlaceholders(R.drawable.icon_default_right, R.drawable.icon_default_right);
    /**
     * Sport of the adapter as a whole, used only for matches whose game id is empty.
     */
    private boolean isFootball;
    private String sportCode;

    public HomeMatchAdapter(List<MatchData> matchData, String sportCode) {
        // The row count passed to the base is the list size at construction, so matchData must be
        // non-null.
        super(new LinearLayoutHelper(), matchData.size(), matchData, 0x1007);
        isFootball = GameKeys.isFootballType(sportCode);
        this.sportCode = sportCode;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_home_match_sports;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {

        final MatchData match = getData().get(position);
        // A mixed list names each match's game; the adapter's sport code is for matches that don't.
        final boolean isFootball = TextUtils.isEmpty(match.getGameId()) ? this.isFootball : GameKeys.isFootballType(match.getGameId());

        ImageView ivHit = (ImageView) helper.findView(R.id.iv_hit);
        // The hit marker is hidden on every row, including recycled ones.
        ivHit.setVisibility(View.GONE);


        helper.setText(R.id.tv_start_time, DateUtils.format(match.getMatchTime(), "MM-dd  HH:mm"));
        helper.setText(R.id.tv_game_name, match.getLeagueName());

        // match state
        TextView tvMatchState = (TextView) helper.findView(R.id.tv_match_state);

        // State 0 shows the not-started label, and 1 or 2 the in-progress label, both in
        // common_red_light. Any other value counts as finished and uses common_black_73.
        if (match.getMatchState() == 0) {
            tvMatchState.setText("未开赛");
            tvMatchState.setTextColor(ContextCompat.getColor(getContext(), R.color.common_red_light));
        } else if (match.getMatchState() == 1 || match.getMatchState() == 2) {
            tvMatchState.setText("进行中");
            tvMatchState.setTextColor(ContextCompat.getColor(getContext(), R.color.common_red_light));
        } else {
            tvMatchState.setText("已完赛");
            tvMatchState.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_73));
        }

        // Football puts the host name and logo on the left (zc) and the guest on the right (kc).
        // Other sports swap them, so a basketball row shows the guest first.
        helper.setText(R.id.tv_zc, isFootball ? match.getHostName() : match.getGuestName());
        ImageView ivZc = (ImageView) helper.findView(R.id.riv_zc);
        ImageLoaderFacade.loadEncodedUrl(ivZc, isFootball ? match.getHostLogo() : match.getGuestLogo(), leftPlaceholder);


        helper.setText(R.id.tv_kc, !isFootball ? match.getHostName() : match.getGuestName());
        ImageView ivKc = (ImageView) helper.findView(R.id.riv_kc);
        ImageLoaderFacade.loadEncodedUrl(ivKc, isFootball ? match.getGuestLogo() : match.getHostLogo(), rightPlaceholder);


        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String path = isFootball ? "/event/detail/football" : "/event/detail/basketball";
                // FLAG_ACTIVITY_NEW_TASK lets the detail activity start from a non-Activity
                // context; the match's item id goes along as the item_id extra.
                ARouter.getInstance().build(path).withString("item_id", match.getItemId()).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            }
        });
    }
}
