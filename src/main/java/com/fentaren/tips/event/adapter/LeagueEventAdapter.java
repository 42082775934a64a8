/*
 * Binds each match row of a vlayout list: time, league text, status, score, half-time score, live
 * text, per-side event lists, a follow button and a row click that opens the match detail. Before
 * drawing, convert merges two overlays into the row's MatchData: scores set through setScores,
 * keyed by item id for football and by rid otherwise, and follow flags set through setFollowedIds.
 * For non-football games the guest team is drawn on the left and its score is written first. A tap
 * on the follow button calls the follow API and, on success, updates the row, the followed-id list
 * and posts a change event carrying sendType.
 */
package com.fentaren.tips.event.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.BasketballMatchStatus;
import com.fentaren.common.entity.EventDetailFollowEntity;
import com.fentaren.common.entity.FootballMatchStatus;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.MatchEventData;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.FollowUtils;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.utils.EventUtils;
import com.fentaren.tips.event.widget.EventStatusView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 比赛列表适配器
 */
public class LeagueEventAdapter extends BaseDelegateAdapter<List<MatchData>> {
    private String gameGid;
    /**
     * When false the follow button is made INVISIBLE, so it keeps its space in the row layout.
     */
    private boolean showFollow;
    /**
     * When false the league number is left out of the joined league, name and round text.
     */
    private boolean showLeagueNumber;
    /**
     * Shared image options whose placeholders are the left and right default team icons.
     */
    private ImageOptions leftLogoLoader;
    private ImageOptions rightLogoLoader;

    /**
     * 是否列表中所有的关注状态是只读的
     */
    private boolean followReadOnly;

    /**
     * 动态刷新的已关注比赛ID
     */
    private List<String> followedIds;

    /**
     * 刷新开始时间
     */
    private long startTimeMillis;

    /**
     * 动态刷新比分
     */
    private LinkedHashMap<String, MatchScore> scoreMap;

    /**
     * 关注变化事件中携带的来源类型
     */
    private int sendType;

    /**
     * Shows the follow button and the league number by default.
     */
    public LeagueEventAdapter(List<MatchData> datas, String gameGid) {
        this(datas, gameGid, true);
    }

    public LeagueEventAdapter(List<MatchData> datas, String gameGid, boolean showFollow) {
        this(datas, gameGid, showFollow, true);
    }

    public LeagueEventAdapter(List<MatchData> datas, String gameGid, boolean showFollow, boolean showLeagueNumber) {
        // The initial count is taken from the list size here, so a null list throws
        // NullPointerException.
        super(new LinearLayoutHelper(), datas.size(), datas, 4103);
        this.gameGid = gameGid;
        this.showFollow = showFollow;
        this.showLeagueNumber = showLeagueNumber;
        leftLogoLoader = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
        rightLogoLoader = ImageOptions.withPlaceholders(R.drawable.icon_default_right, R.drawable.icon_default_right);
    }


    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setFollowReadOnly(boolean followReadOnly) {
        this.followReadOnly = followReadOnly;
    }

    /**
     * The list is stored as passed, not copied, so toggleFollow later adds and removes ids
     * directly in the caller's list. A null list becomes an empty one, which marks every row that
     * has an item id as not followed on its next bind.
     */
    public void setFollowedIds(List<String> followedIds) {
        if (followReadOnly) {
            // 关注状态不动态根据设置更新，完全自己根据数据更新
            return;
        }
        this.followedIds = followedIds == null ? new ArrayList<>(0) : followedIds;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole score overlay and rebinds every row. A null map becomes an empty map,
     * which applyScore treats as having nothing to apply.
     */
    public void setScores(long startTimeMillis, LinkedHashMap<String, MatchScore> scoreMap) {
        scoreMap = scoreMap == null ? new LinkedHashMap<>() : scoreMap;
        // Football progress minutes in convert are counted from this time.
        this.startTimeMillis = startTimeMillis;
        this.scoreMap = scoreMap;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_league_event;
    }

    @Override
    protected void convert(final ViewHolderHelper helper, int position) {
        // Both overlays are written into the MatchData itself, so their values stay on the row
        // even after a later overlay no longer contains it.
        final MatchData item = getData().get(position);
        boolean isFootballType = GameKeys.isFootballType(gameGid);
        applyScore(item);
        applyFollowState(item);

        String hostName;
        String guestName;
        String hostLogo;
        String guestLogo;
        final int status = item.getMatchState();

        // The tag and spacer views are hidden on every bind.
        helper.setVisibility(R.id.tv_tag, View.GONE);
        helper.setVisibility(R.id.space, View.GONE);
        helper.setText(R.id.tv_time, DateUtils.format(item.getMatchTime(), "HH:mm"));
        // 联赛，编号 和轮次都组合在一起显示
        String leagueRound = MatchFormatUtils.joinWithSpaces(showLeagueNumber ? item.getLeagueNumber() : null, item.getLeagueName(), item.getMatchRound());

        helper.setText(R.id.tv_league_name, leagueRound);

        TextView tvScore = helper.findView(R.id.tv_score);

        EventStatusView statusView = helper.findView(R.id.event_status_view);

        // For football the minute is extrapolated from the last refresh. For basketball the raw
        // progress text is passed through together with the NCAA flag.
        if (isFootballType) {
            FootballMatchStatus matchStatus = FootballMatchStatus.getMatchStatus(status);
            // 状态信息
            String time = StringUtils.nullToEmpty(item.getProgressTime());
            // Extrapolates the match minute from the last refresh. Stoppage time "45+2" counts as 47
            // and the whole minutes elapsed since startTimeMillis are added. For example, "45+" three
            // and a half minutes after the refresh shows "48". The parts must be digits or it throws.
            if (!TextUtils.isEmpty(time)) {
                // 足球进行时间按刷新开始后经过的分钟数累加
                long diff = startTimeMillis > 0 ? System.currentTimeMillis() - startTimeMillis : 0;
                int minute = (int) (diff / 1000 / 60);
                time = (minute + EventUtils.parseProgressMinute(time)) + "";
            }
            statusView.updateFootballStatus(time, matchStatus);
        } else {
            BasketballMatchStatus matchStatus = BasketballMatchStatus.getMatchStatus(status);
            statusView.updateBasketballStatus(item.getProgressTime(), matchStatus, item.getIsNCAA() == 1);
        }

        // 比分
        int statusColor = getStatusColor(status);
        tvScore.setTextColor(statusColor);
        // formatScore shows "VS" until both scores are non-negative.
        FontUtils.applyTipsFont(getContext(), tvScore, formatScore(item));
        // 视频直播
        String matchLive = item.getMatchLive();
        // Live text is shown only when the row has a value and EventUtils counts the status as
        // live.
        if (!TextUtils.isEmpty(matchLive) && EventUtils.isLiveStatus(status)) {
            // 直播地址非空且处于可直播状态
            helper.setVisible(R.id.tv_live, true);
            helper.setText(R.id.tv_live, matchLive);
        } else {
            helper.setVisible(R.id.tv_live, false);
        }

        // The half-time score needs a finished status and two non-negative half scores. For
        // basketball the order is swapped to match the swapped sides: host 40 and guest 38 is
        // shown as "半场(38-40)".
        if (EventUtils.isFinishedStatus(gameGid, status) && item.getHostHalfScore() >= 0 && item.getGuestHalfScore() >= 0) {
            // 显示半场比分
            helper.setVisible(R.id.tv_half_score, true);
            String halfScore;
            if (isFootballType) {
                halfScore = StringUtils.format("半场(%d-%d)", item.getHostHalfScore(), item.getGuestHalfScore());
            } else {
                halfScore = StringUtils.format("半场(%d-%d)", item.getGuestHalfScore(), item.getHostHalfScore());
            }
            helper.setText(R.id.tv_half_score, halfScore);
        } else {
            helper.setVisible(R.id.tv_half_score, false);
        }
        // 主客队信息
        hostName = isFootballType ? item.getHostName() : item.getGuestName();
        guestName = isFootballType ? item.getGuestName() : item.getHostName();
        hostLogo = isFootballType ? item.getHostLogo() : item.getGuestLogo();
        guestLogo = isFootballType ? item.getGuestLogo() : item.getHostLogo();
        helper.setText(R.id.tv_team_left, hostName);
        EventUtils.loadImage(helper.findView(R.id.iv_team_left), hostLogo, leftLogoLoader);
        helper.setText(R.id.tv_team_right, guestName);
        EventUtils.loadImage(helper.findView(R.id.iv_team_right), guestLogo, rightLogoLoader);

        // 比赛事件
        RecyclerView leftRecycleView = helper.findView(R.id.event_left);
        // The layout manager is set only on the first bind. A recycled row keeps its manager and
        // gets only a new adapter below.
        if (leftRecycleView.getLayoutManager() == null) {
            leftRecycleView.setHasFixedSize(true);
            leftRecycleView.setNestedScrollingEnabled(false);
            leftRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        RecyclerView rightRecycleView = helper.findView(R.id.event_right);
        if (rightRecycleView.getLayoutManager() == null) {
            rightRecycleView.setHasFixedSize(true);
            rightRecycleView.setNestedScrollingEnabled(false);
            rightRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        MatchEventData event = item.getMatchEvent();
        // Without event data both lists are hidden. Otherwise each side gets a new adapter, and
        // the boolean marks the left side.
        if (event == null) {
            leftRecycleView.setVisibility(View.GONE);
            rightRecycleView.setVisibility(View.GONE);
        } else {
            leftRecycleView.setVisibility(View.VISIBLE);
            leftRecycleView.setAdapter(new EventActionAdapter(isFootballType ? event.getHostEvent() : event.getGuestEvent(), true));
            rightRecycleView.setVisibility(View.VISIBLE);
            rightRecycleView.setAdapter(new EventActionAdapter(isFootballType ? event.getGuestEvent() : event.getHostEvent(), false));
        }

        // 关注标志
        if (showFollow) {
            // 展示关注按钮
            helper.setVisibility(R.id.fl_follow, View.VISIBLE);
            final ImageView followIcon = helper.findView(R.id.iv_follow);
            followIcon.setBackground(item.getFollow() == 0 ? getDrawable(R.drawable.match_collecticon) : getDrawable(R.drawable.match_lightcollecticon));
            helper.findView(R.id.fl_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFollow(item, followIcon);
                }
            });
        } else {
            helper.setVisibility(R.id.fl_follow, View.INVISIBLE);
        }

        // item点击
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemId = item.getItemId();
                // A row without an item id does not respond to clicks.
                if (TextUtils.isEmpty(itemId)) {
                    return;
                }
                // The detail page gets a copy of the row's data, not the object the adapter keeps
                // updating.
                String route = GameKeys.isFootballType(gameGid) ? "/event/detail/football" : "/event/detail/basketball";
                ARouter.getInstance()
                        .build(route)
                        .withString("item_id", itemId)
                        .withString("game_gid", gameGid)
                        .withParcelable("game_data", item.copy())
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
            }
        });
    }

    /**
     * 动态刷新数据处理
     */
    private void applyScore(MatchData item) {
        // The score map is keyed by the item id for football and by the rid for other games.
        String itemId;
        if (GameKeys.isFootballType(gameGid)) {
            itemId = item.getItemId();
        } else {
            itemId = item.getRid();
        }
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        // Returns without change when there is no overlay or no entry for this row. Scores, state
        // and progress time are then overwritten as a group.
        if (scoreMap == null || scoreMap.isEmpty()) {
            return;
        }
        if (!scoreMap.containsKey(itemId)) {
            return;
        }
        MatchScore matchScore = scoreMap.get(itemId);
        if (matchScore == null) {
            return;
        }
        item.setHostScore(matchScore.getHostScore());
        item.setGuestScore(matchScore.getGuestScore());
        item.setMatchState(matchScore.getMatchState());
        item.setProgressTime(matchScore.getProgressTime());
        MatchEventData event = matchScore.getMatchEvent();
        // A null event in the update keeps the row's previous event data rather than clearing it.
        if (event != null) {
            item.setMatchEvent(event);
        }
    }

    /**
     * 动态刷新关注
     */
    private void applyFollowState(MatchData item) {
        // In read-only mode, and before any setFollowedIds call, each row keeps the follow value
        // from its own data.
        if (followReadOnly) {
            return;
        }
        if (followedIds == null) {
            return;
        }
        String itemId = item.getItemId();
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        item.setFollow(followedIds.contains(itemId) ? 1 : 0);
    }

    /**
     * Returns the highlight colour for statuses the code treats as in play and the default colour
     * for all others. For football these are the halves, half time, extra time and penalties. For
     * basketball they are the quarters, quarter breaks, pauses, overtimes and the forfeit status.
     */
    private int getStatusColor(int status) {
        int colorId = Color.parseColor("#191919");
        boolean isFootball = GameKeys.isFootballType(gameGid);
        if (isFootball) {
            if (status == FootballMatchStatus.上半场.value() || status == FootballMatchStatus.中场.value() || status == FootballMatchStatus.下半场.value()
                    || status == FootballMatchStatus.加时.value() || status == FootballMatchStatus.点球.value()) {
                colorId = Color.parseColor("#EB5453");
            }
        } else {
            if (status == BasketballMatchStatus.第一节.value() || status == BasketballMatchStatus.第二节.value() || status == BasketballMatchStatus.第三节.value()
                    || status == BasketballMatchStatus.第四节.value() || status == BasketballMatchStatus.暂停.value() || status == BasketballMatchStatus.第一节结束.value()
                    || status == BasketballMatchStatus.中场.value() || status == BasketballMatchStatus.第三节结束.value() || status == BasketballMatchStatus.加时1.value()
                    || status == BasketballMatchStatus.加时2.value() || status == BasketballMatchStatus.弃赛.value() || status == BasketballMatchStatus.加时.value()) {
                colorId = Color.parseColor("#EB5453");
            }
        }
        return colorId;
    }

    /**
     * 格式化比分
     */
    private String formatScore(MatchData data) {
        // A negative score on either side means none is known, so "VS" is shown. Football shows
        // host first, other games guest first: host 101 and guest 99 gives "99 - 101".
        String score;
        if (data.getGuestScore() < 0 || data.getHostScore() < 0) {
            score = "VS";
        } else {
            if (GameKeys.isFootballType(gameGid)) {
                score = data.getHostScore() + " - " + data.getGuestScore();
            } else {
                score = data.getGuestScore() + " - " + data.getHostScore();
            }
        }
        return score;
    }

    private Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    private void toggleFollow(final MatchData match, final ImageView imageView) {

        // A user who is not logged in is sent to the login page and no request is made.
        if (!UrlConfig.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/user/login").navigation();
            return;
        }
        // Any follow value other than 1 counts as not followed. XOR with 1 gives the requested
        // action: 0 sends 1 (follow) and 1 sends 0 (unfollow).
        final int followState = match.getFollow() == 1 ? 1 : 0;
        final String itemId = match.getItemId();
        String leagueId = match.getLeagueId();
        String leagueName = match.getLeagueName();
        FollowUtils.submitItemAction(followState ^ 1, itemId, gameGid, leagueId, leagueName, new HttpObserver<BaseEntity<EventDetailFollowEntity>>(getContext(), false) {
            @Override
            @SuppressLint("DefaultLocale")
            public void onNext(BaseEntity<EventDetailFollowEntity> baseEntity) {
                onFollowResult(baseEntity);
            }

            @Override
            public void onHttpError(HttpException e) {
                ToastUtils.show("操作失败请稍后重试");
            }

            @SuppressLint("DefaultLocale")
            public void onFollowResult(BaseEntity<EventDetailFollowEntity> result) {
                if (result.isSuccess()) {
                    // The new state is the opposite of the one captured at click time, not a fresh
                    // read of the item.
                    match.setFollow(followState == 0 ? 1 : 0);

                    // Keeping followedIds in step makes later rebinds, which apply that list in
                    // applyFollowState, show the same state.
                    if (followedIds != null) {
                        if (match.getFollow() == 0) {
                            followedIds.remove(itemId);
                        } else {
                            followedIds.add(itemId);
                        }
                    }

                    imageView.setBackground(match.getFollow() == 0 ? getDrawable(R.drawable.match_collecticon) : getDrawable(R.drawable.match_lightcollecticon));
                    EventDetailFollowEntity entity = result.getData();
                    // The posted entity is tagged with this adapter's sendType.
                    entity.setSendType(sendType);
                    EventBusHelper.postEvent("com.tips.action.follow_event_change", entity);
                } else {
                    ToastUtils.show("操作失败请稍后重试");
                }
            }
        });
    }
}
