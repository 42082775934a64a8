/*
 * Binds each recommended match row: convert hands off to bindRecommendItem, which fills a nested
 * grid of odds cells through bindOddsList, then fills logos, names, league and a status or score
 * line through bindMatchInfo, and sets a tap handler on the match area. sportType is fixed at
 * construction and picks both the odds cell adapter and which team appears on the left. scoreMap,
 * set through setScoreMap, supplies live scores for in-progress rows only. spVisible shows or
 * hides the odds grid, but it only takes effect on the next bind because setSpVisible does not
 * notify. notExpired decides whether a tap opens a detail page.
 */
package com.fentaren.tips.match.adapter;

import android.content.Intent;
import com.alibaba.android.arouter.launcher.ARouter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.BasketballVSDetail;
import com.fentaren.common.entity.FootballVSDetail;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.DividerGridItemDecoration;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.widget.RoundImageView;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.entity.RecommendDetail;
import com.fentaren.tips.match.utils.MatchRecommendBuilder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class RecommendTeamOddsAdapter extends CommonAdapter<RecommendDetail.MatcharryBean> {

    private String sportType;
    private boolean spVisible;
    /**
     * Stays null until setScoreMap is called. Football rows look it up by getItemid and other rows
     * by getRid.
     */
    private LinkedHashMap<String, MatchScore> scoreMap;
    /**
     * When false, a tap only shows a toast and never navigates.
     */
    private boolean notExpired;

    public RecommendTeamOddsAdapter(Collection<RecommendDetail.MatcharryBean> datas, String sportType, boolean notExpired) {
        super(datas);
        this.sportType = sportType;
        this.notExpired = notExpired;
    }

    public void setSpVisible(boolean spVisible) {
        this.spVisible = spVisible;
    }

    public void setScoreMap(LinkedHashMap<String, MatchScore> scoreMap) {
        // A null map becomes an empty one. bindMatchInfo treats null and empty alike: no live
        // score is shown.
        if (scoreMap == null) scoreMap = new LinkedHashMap<>();
        this.scoreMap = scoreMap;
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_recommend_team_odds;
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, RecommendDetail.MatcharryBean matcharryBean, int position) {

        bindRecommendItem(viewHolderHelper, matcharryBean, position);
    }

    public void bindRecommendItem(ViewHolderHelper viewHolder, RecommendDetail.MatcharryBean recommendItem, final int position) {
        // The same nested RecyclerView is reused when the row is recycled, so bindOddsList must
        // cope with a view that was already set up.
        RecyclerView recyclerView = (RecyclerView) viewHolder.findView(R.id.rv_sp);
        bindOddsList(recommendItem, recyclerView);

        bindMatchInfo(viewHolder, recommendItem);

        //是否显示sp值
        if (!spVisible) {
            //隐藏recyclerView
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        viewHolder.setOnClickListener(R.id.rl_match, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断比赛是否过期
                if (!notExpired) {
                    ToastUtils.show("比赛已过期，无法查看");
                } else {
                    // The route comes from GameKeys.isFootballType. sportType is also passed as
                    // game_gid so the detail page knows which sport to load.
                    String path = GameKeys.isFootballType(sportType) ? "/event/detail/football" : "/event/detail/basketball";
                    ARouter.getInstance().build(path)
                        .withString("item_id", recommendItem.getItemid())
                        .withString("game_gid", sportType)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
                }
            }
        });
    }

    private void bindOddsList(RecommendDetail.MatcharryBean recommendItem, RecyclerView recyclerView) {
        int stateX = recommendItem.getStateX();
        boolean buy;
        // buy is false only when the user is logged out and stateX is 0, 1 or 2. Any other state,
        // including 3 and -1, or a logged-in user gives true. The flag is passed unchanged to each
        // MatchRecommendBuilder call.
        if (!UrlConfig.getInstance().isLoggedIn() && (stateX == 0 || stateX == 1 || stateX == 2)) {
            buy = false;
        } else {
            buy = true;
        }
        CommonAdapter adapter;
        GridLayoutManager layoutManager;
        // Each sportType code chooses one builder and cell adapter. The first three use a 3-column
        // grid and the last two use 2 columns. Any code not listed falls through to the basketball
        // Spf cells.
        if (TextUtils.equals(sportType, "70")) {
            layoutManager = new GridLayoutManager(getContext(), 3);
            List<FootballVSDetail.Spf> footballSpfList = MatchRecommendBuilder.buildFootballSpf(recommendItem, buy);

            adapter = new FootballRecommendResultAdapter(footballSpfList);
        } else if (TextUtils.equals(sportType, "69")) {
            layoutManager = new GridLayoutManager(getContext(), 3);

            List<FootballVSDetail.Jq> jqList = MatchRecommendBuilder.buildFootballJq(recommendItem, buy);
            // The getDxqpk entry is placed at index 1, between the first and second built cells.
            // The list must be mutable and hold at least one element.
            jqList.add(1, new FootballVSDetail.Jq(recommendItem.getDxqpk()));

            adapter = new FootballJqRecommendResultAdapter(jqList, recommendItem.getHit());
        } else if (TextUtils.equals(sportType, "68")) {
            layoutManager = new GridLayoutManager(getContext(), 3);

            List<FootballVSDetail.Rq> rqList = MatchRecommendBuilder.buildFootballRq(recommendItem, buy);
            // The same rule applies here: the getYppk entry goes at index 1, so the built list
            // needs at least one element.
            rqList.add(1, new FootballVSDetail.Rq(recommendItem.getYppk()));

            adapter = new FootballRqRecommendResultAdapter(rqList, recommendItem.getHit());
        } else if (TextUtils.equals(sportType, "73")) {
            layoutManager = new GridLayoutManager(getContext(), 2);

            List<BasketballVSDetail.Dxf> dxfList = MatchRecommendBuilder.buildDxfRecommends(recommendItem, buy);
            adapter = new BasketballDXFRecommendResultAdapter(dxfList);
        } else {
            layoutManager = new GridLayoutManager(getContext(), 2);

            List<BasketballVSDetail.Spf> spfList = MatchRecommendBuilder.buildBasketballSpf(recommendItem, buy);
            adapter = new BasketballRecommendResultAdapter(spfList);
        }

        // The tag marks a RecyclerView that is already set up. Without it, each rebind of a
        // recycled row would stack one more DividerGridItemDecoration. Because sportType never
        // changes per adapter, the layout manager from the first bind keeps the right span count,
        // and later ones are discarded.
        if (recyclerView.getTag() == null) {
            //第一次，需要设置一些东西
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new DividerGridItemDecoration(getContext(), R.drawable.divider_space_3));
            recyclerView.setTag(recommendItem);
        }
        // A new cell adapter is set on every bind, so the grid always shows the current item.
        recyclerView.setAdapter(adapter);
    }


    /**
     * 设置数据
     */
    private void bindMatchInfo(ViewHolderHelper viewHolder, RecommendDetail.MatcharryBean recommendItem) {
        RoundImageView rivLeft = (RoundImageView) viewHolder.findView(R.id.riv_zc);
        RoundImageView rivRight = (RoundImageView) viewHolder.findView(R.id.riv_kc);
        TextView tvLeft = (TextView) viewHolder.findView(R.id.tv_zc);
        TextView tvRight = (TextView) viewHolder.findView(R.id.tv_kc);

        TextView tvGameName = (TextView) viewHolder.findView(R.id.tv_game_name);
        TextView tvStartTime = (TextView) viewHolder.findView(R.id.tv_start_time);
        TextView tvStatus = (TextView) viewHolder.findView(R.id.tv_match_state);
        ImageView ivHit = (ImageView) viewHolder.findView(R.id.iv_hit);

        boolean isFootBall = GameKeys.isFootballType(sportType);
        // Football puts the getHid/getHn team on the left. Other sports swap the two sides.
        String logoLeft = isFootBall ? recommendItem.getHid() : recommendItem.getGid();
        String logoRight = isFootBall ? recommendItem.getGid() : recommendItem.getHid();

        ImageLoaderFacade.loadEncodedUrl(rivLeft, logoLeft, ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left));
        ImageLoaderFacade.loadEncodedUrl(rivRight, logoRight, ImageOptions.withPlaceholders(R.drawable.icon_default_right, R.drawable.icon_default_right));

        String nameLeft = isFootBall ? recommendItem.getHn() : recommendItem.getGn();
        String nameRight = isFootBall ? recommendItem.getGn() : recommendItem.getHn();
        tvLeft.setText(nameLeft);
        tvRight.setText(nameRight);

        tvGameName.setText(MatchFormatUtils.joinNonEmpty(recommendItem.getName(), recommendItem.getLeagueName()));

        // The time line is reset to the plain grey style on every bind. A recycled view may still
        // carry the bold red score style from another row.
        tvStartTime.setText(DateUtils.format(recommendItem.getMt(), "MM-dd  HH:mm"));
        tvStartTime.setTextSize(12);
        tvStartTime.getPaint().setFakeBoldText(false);
        tvStartTime.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
        tvStartTime.setVisibility(View.VISIBLE);

        // This writes -1 into the bean itself. Later binds of the same item also see -1, so
        // bindOddsList then computes buy as true.
        if (recommendItem.getCancel() == 1) {
            recommendItem.setStateX(-1);
        }
        // -1 means cancelled, 0 not started, and 1 to 3 in progress. Any other value falls to the
        // finished branch.
        if (recommendItem.getStateX() == -1) {
            //取消
            ivHit.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the line's space, so the layout does not shift.
            tvStartTime.setVisibility(View.INVISIBLE);
            tvStatus.setText("已取消");
            tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.common_red_light));
        } else if (recommendItem.getStateX() == 0) {
            //未开赛
            ivHit.setVisibility(View.GONE);
            tvStatus.setText("未开赛");
            tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.common_red_light));
        } else if (recommendItem.getStateX() == 1 || recommendItem.getStateX() == 2 || recommendItem.getStateX() == 3) {
            //进行中
            ivHit.setVisibility(View.GONE);
            tvStatus.setText("进行中");
            tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.common_red_light));
            // With a null or empty map, the time line keeps the start time, even if the item has
            // its own score.
            if (scoreMap != null && !scoreMap.isEmpty()) {
                String matchScore = recommendItem.getScore();
                if (GameKeys.isFootballType(sportType)) {
                    MatchScore matchScore1 = scoreMap.get(recommendItem.getItemid());
                    // Football shows host then guest, for example host 2 and guest 1 gives "2 -
                    // 1".
                    matchScore = matchScore1 != null ? (matchScore1.getHostScore() + " - " + matchScore1.getGuestScore()) : matchScore;
                } else if (GameKeys.isBasketballType(sportType)) {
                    MatchScore matchScore1 = scoreMap.get(recommendItem.getRid());
                    // Basketball reverses the order, so the same 2 and 1 gives "1 - 2". This
                    // matches the swapped sides.
                    matchScore = matchScore1 != null ? (matchScore1.getGuestScore() + " - " + matchScore1.getHostScore()) : matchScore;
                }
                // If either side was null, the joined text contains "null", and the row keeps the
                // start time instead.
                if (!TextUtils.isEmpty(matchScore) && !matchScore.contains("null")) {
                    // Stored scores like "2:1" become "2 - 1". Text already built from the map has
                    // no colon and passes through unchanged.
                    tvStartTime.setText(matchScore.replace(":", " - "));
                    tvStartTime.getPaint().setFakeBoldText(true);
                    tvStartTime.setTextColor(ContextCompat.getColor(getContext(), R.color.common_red_light));
                }
            }
        } else {
            //完赛
            ivHit.setVisibility(View.VISIBLE);
            // A negative getHit draws details_zou. A value of 1 draws details_hit, and any other
            // non-negative value draws details_hit_no.
            if (recommendItem.getHit() < 0) {
                ivHit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.details_zou));
            } else {
                ivHit.setBackground(recommendItem.getHit() == 1 ?
                    ContextCompat.getDrawable(getContext(), R.drawable.details_hit) : ContextCompat.getDrawable(getContext(), R.drawable.details_hit_no));
            }
            tvStatus.setText("已完赛");
            tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_73));
            tvStartTime.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_333));
            tvStartTime.getPaint().setFakeBoldText(true);


            // A finished row with no stored score shows a blank line instead of the start time.
            if (!TextUtils.isEmpty(recommendItem.getScore())) {
                tvStartTime.setText(recommendItem.getScore().replace(":", " - "));
            } else {
                tvStartTime.setText("");
            }
        }
    }
}
