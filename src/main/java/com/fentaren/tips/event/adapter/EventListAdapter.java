/*
 * Binds a list of matches into rows of a vlayout delegate adapter. Each row shows the time, teams,
 * logos, score, status, odds, half-time score and a follow toggle for one match. Live scores
 * arrive as a map through updateScores, and convert copies the matching entry into each MatchData
 * before drawing. Football progress minutes are advanced by the time elapsed since that push.
 * Football lists put the host on the left and other games put the guest there, and every score,
 * name and logo pair follows that choice. Following asks the server first, flips the local flag on
 * success and broadcasts the change, while toggleFollowItem flips it locally with no request.
 */
package com.fentaren.tips.event.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.BasketballMatchStatus;
import com.fentaren.common.entity.EventDetailFollowEntity;
import com.fentaren.common.entity.FootballMatchStatus;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.imageloader.ImageLoaderFacade;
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

import java.util.LinkedHashMap;
import java.util.List;

public class EventListAdapter extends BaseDelegateAdapter<List<MatchData>> {

    /**
     * List kind given by the caller: 0 allows the single-match tag, and the value is stamped as
     * the sender type on follow broadcasts.
     */
    private int listType;
    /**
     * Game key that decides football or basketball handling for status, colors, odds, score lookup
     * keys and the detail route.
     */
    private String gameId;
    /**
     * Time in milliseconds recorded by updateScores; football rows add the whole minutes elapsed
     * since then to their progress time.
     */
    private long startTime;

    /**
     * True only for football game keys, so basketball rows show the guest on the left and the host
     * on the right.
     */
    private boolean hostOnLeft;
    private ImageOptions leftLogoPlaceholder = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
    private ImageOptions rightLogoPlaceholder = ImageOptions.withPlaceholders(R.drawable.icon_default_right, R.drawable.icon_default_right);

    /**
     * Latest live scores, keyed by item id for football and by rid otherwise; read by
     * applyCachedScore on every bind.
     */
    private LinkedHashMap<String, MatchScore> scoreMap;

    /**
     * The row count passed to the base class is the list size at construction time.
     */
    public EventListAdapter(List<MatchData> list, String game, int type) {
        super(new LinearLayoutHelper(), list.size(), list, 0x1007);
        this.hostOnLeft = GameKeys.isFootballType(game);
        this.gameId = game;
        this.listType = type;
    }

    /**
     * A null map is replaced by an empty one so binding can read it without a null case, and every
     * row is rebound so all scores and progress minutes refresh together.
     */
    public void updateScores(long res, LinkedHashMap<String, MatchScore> scores) {
        if (scores == null) scores = new LinkedHashMap<>();
        this.startTime = res;
        this.scoreMap = scores;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_match_event;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(final ViewHolderHelper helper, final int position) {
        final MatchData data = getData().get(position);
        // Must run before the state is read below, because it overwrites state, scores and
        // progress time in the list's own MatchData, and that change persists for later binds.
        applyCachedScore(data);

        int matchState = data.getMatchState();

        // The tag and its spacer appear only in list type 0 and only for matches whose single flag
        // is 1.
        boolean showTag = listType == 0 && data.getSingle() == 1;
        int visible = showTag ? View.VISIBLE : View.GONE;
        helper.setVisibility(R.id.tv_tag, visible);
        helper.setVisibility(R.id.space, visible);

        String time = DateUtils.format(data.getMatchTime(), "HH:mm");
        helper.setText(R.id.tv_time, time);

        TextView tvScore = (TextView) helper.findView(R.id.tv_score);
        EventStatusView eventStatusView = (EventStatusView) helper.findView(R.id.event_status_view);

        // Football statuses also get their progress minute advanced by elapsed time, while
        // basketball passes the raw progress time plus an NCAA flag.
        if (GameKeys.isFootballType(gameId)) {
            FootballMatchStatus footballMatchStatus = FootballMatchStatus.getMatchStatus(matchState);
            updateFootballStatus(data, eventStatusView, footballMatchStatus);
        } else {
            BasketballMatchStatus basketballMatchStatus = BasketballMatchStatus.getMatchStatus(matchState);
            eventStatusView.updateBasketballStatus(data.getProgressTime(), basketballMatchStatus, data.getIsNCAA() == 1);
        }

        tvScore.setTextColor(getStatusColor(matchState));
        FontUtils.applyTipsFont(getContext(), tvScore, getScoreText(data));

        String matchLive = data.getMatchLive();
        // Live text shows only when it is non-empty and the state counts as live, so a stale label
        // disappears once a match ends.
        if (!TextUtils.isEmpty(matchLive) && EventUtils.isLiveStatus(matchState)) {
            helper.setVisible(R.id.tv_live, true);
            helper.setText(R.id.tv_live, matchLive);
        } else {
            helper.setVisible(R.id.tv_live, false);
        }

        // Half score is shown only for finished matches with both half scores present; a negative
        // half score means none is known and hides the label.
        if (!EventUtils.isFinishedStatus(gameId, matchState) || data.getHostHalfScore() < 0 || data.getGuestHalfScore() < 0) {
            helper.setVisible(R.id.tv_half_score, false);
        } else {
            helper.setVisible(R.id.tv_half_score, true);
            String halfScore;
            // Uses the same side order as the names, e.g. host 1, guest 0 gives "半场(1-0)" for
            // football and "半场(0-1)" for basketball.
            if (hostOnLeft) {
                halfScore = StringUtils.format("半场(%d-%d)", data.getHostHalfScore(), data.getGuestHalfScore());
            } else {
                halfScore = StringUtils.format("半场(%d-%d)", data.getGuestHalfScore(), data.getHostHalfScore());
            }
            helper.setText(R.id.tv_half_score, halfScore);
        }

        String eventName = data.getLeagueName();
        // Outside the sports build the league number is prefixed to the league name through
        // joinNonEmpty.
        if (!MultiVersion.isVersionForSports()) {
            eventName = MatchFormatUtils.joinNonEmpty(data.getLeagueNumber(), data.getLeagueName());
        }
        helper.setText(R.id.tv_name, eventName);

        // Left name and logo use the left placeholder and right ones the right placeholder,
        // whichever team hostOnLeft puts on each side.
        helper.setText(R.id.tv_team1, hostOnLeft ? data.getHostName() : data.getGuestName());
        ImageLoaderFacade.loadEncodedUrl(((ImageView) helper.findView(R.id.iv_team1)), hostOnLeft ? data.getHostLogo() : data.getGuestLogo(), leftLogoPlaceholder);

        helper.setText(R.id.tv_team2, hostOnLeft ? data.getGuestName() : data.getHostName());
        ImageLoaderFacade.loadEncodedUrl(((ImageView) helper.findView(R.id.iv_team2)), hostOnLeft ? data.getGuestLogo() : data.getHostLogo(), rightLogoPlaceholder);

        helper.setText(R.id.tv_odds, getOddsText(data));

        final TextView tvPlan = (TextView) helper.findView(R.id.tv_plan);
        // Hidden when there are no interpretations, though the count text is still set.
        tvPlan.setVisibility(data.getProjCount() != 0 ? View.VISIBLE : View.GONE);
        tvPlan.setText(data.getProjCount() + "个解读");

        final ImageView followIcon = (ImageView) helper.findView(R.id.iv_follow);
        followIcon.setBackground(data.getFollow() == 0 ? getDrawable(R.drawable.match_collecticon) : getDrawable(R.drawable.match_lightcollecticon));
        // Tags the icon with this row's data so the async follow result can tell whether the
        // recycled view still shows the same match.
        followIcon.setTag(R.id.iv_follow, data);

        // A fresh listener is set on each bind so the click always refers to the current position
        // and data.
        helper.findView(R.id.fl_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFollow(position, data, followIcon);
            }
        });

        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemId;
                itemId = data.getItemId();
                // Rows without an item id do not open the detail screen.
                if (TextUtils.isEmpty(itemId)) return;
                String path = GameKeys.isFootballType(gameId) ? "/event/detail/football" : "/event/detail/basketball";
                // Opens the football or basketball detail route with the item id, the game key and
                // a copy of the match, as a new task.
                ARouter.getInstance()
                        .build(path)
                        .withString("item_id", itemId)
                        .withString("game_gid", gameId)
                        .withParcelable("game_data", data.copy())
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
            }
        });
        // Sports and cooperate builds override the visibility set above: odds and plan count show
        // only in review state, and the plan uses INVISIBLE so it keeps its space.
        if (MultiVersion.isVersionForSports() || MultiVersion.isVersionForCooperate()) {
            boolean reviewState = UrlConfig.getInstance().isReviewState();
            helper.setVisible(R.id.tv_odds, reviewState);
            tvPlan.setVisibility(reviewState && data.getProjCount() != 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * In-progress states are drawn red, and every other state, including not started and finished,
     * uses the dark default.
     */
    private int getStatusColor(int matchState) {
        int defaultColor = Color.parseColor("#191919");
        if(GameKeys.isFootballType(gameId)){
            if (matchState == FootballMatchStatus.上半场.value() || matchState == FootballMatchStatus.中场.value() ||
                    matchState == FootballMatchStatus.下半场.value() || matchState == FootballMatchStatus.加时.value() ||
                    matchState == FootballMatchStatus.点球.value()) {
                return  Color.parseColor("#EB5453");
            } else {
               return defaultColor;
            }
        }else{
            if (matchState == BasketballMatchStatus.第一节.value() || matchState == BasketballMatchStatus.第二节.value() ||
                    matchState == BasketballMatchStatus.第三节.value() || matchState == BasketballMatchStatus.第四节.value() ||
                    matchState == BasketballMatchStatus.暂停.value() || matchState == BasketballMatchStatus.第一节结束.value() ||
                    matchState == BasketballMatchStatus.中场.value() || matchState == BasketballMatchStatus.第三节结束.value() ||
                    matchState == BasketballMatchStatus.加时1.value() || matchState == BasketballMatchStatus.加时2.value() ||
                    matchState == BasketballMatchStatus.弃赛.value() || matchState == BasketballMatchStatus.加时.value()) {
             return  Color.parseColor("#EB5453");
            } else {
              return defaultColor;
            }
        }
    }

    /**
     * Both scores must be non-negative or the row shows "VS". For example, host 2 and guest 1 give
     * "2 - 1" for football and "1 - 2" for basketball.
     */
    private String getScoreText(MatchData data) {
        return data.getGuestScore() >= 0 && data.getHostScore() >= 0 ? hostOnLeft ? data.getHostScore() + " - " + data.getGuestScore() : data.getGuestScore() + " - " + data.getHostScore() : "VS";
    }

    /**
     * Football expects three comma-separated odds for win, draw and loss, for example
     * "1.85,3.20,4.10" gives "胜1.85   平3.20   负4.10". Any other count yields an empty string.
     */
    private String getOddsText(MatchData data) { //胜平负、让分胜负
        String text = "";
        if (GameKeys.isFootballType(gameId)) {
            if (TextUtils.isEmpty(data.getSpf())) {
                return "";
            }
            //主胜赔率、平赔率、客胜赔率
            String[] split = data.getSpf().split(",");
            if (split.length == 3) {
                text = "胜" + split[0] + "   平" + split[1] + "   负" + split[2];
            }
        } else {
            if (TextUtils.isEmpty(data.getRfsf())) {
                return "";
            }
            String[] split = data.getRfsf().split(",");
            // Basketball needs exactly two values, shown after getPosition1 as guest then host.
            if (split.length == 2)
                text = data.getPosition1() + "   客" + split[0] + "   主" + split[1];
        }
        return text;
    }

    private Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * Logged-out users are sent to the login route with no request. Otherwise the opposite of the
     * current follow state is submitted, and a failed response or HTTP error only shows a toast,
     * leaving the flag unchanged.
     */
    private void requestFollow(final int position, final MatchData data, final ImageView followIcon) {
        if (!UrlConfig.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/user/login").navigation();
            return;
        }
        // Any value other than 1 counts as not followed, so XOR with 1 always requests either 1 or
        // 0.
        final int followStatus = data.getFollow() == 1 ? 1 : 0;
        FollowUtils.submitItemAction(followStatus ^ 1, data.getItemId(), gameId, data.getLeagueId(), data.getLeagueName(), new HttpObserver(getContext(), false) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onNext(Object o) {
                handleFollowResult((BaseEntity<EventDetailFollowEntity>) o);
            }

            @SuppressLint("DefaultLocale")
            public void handleFollowResult(BaseEntity<EventDetailFollowEntity> entity) {
                if (entity.isSuccess()) {
                    // The local flag flips only after the server reports success. The icon, if it
                    // still shows this match, is updated in place with no rebind, and the change is
                    // broadcast with this list's type as the sender.
                    data.setFollow(followStatus == 1 ? 0 : 1);
                    if (followIcon.getTag(R.id.iv_follow) == data)
                        followIcon.setBackground(data.getFollow() == 0 ? getDrawable(R.drawable.match_collecticon) : getDrawable(R.drawable.match_lightcollecticon));
                    EventDetailFollowEntity followEntity = entity.getData();
                    followEntity.setSendType(listType);
                    EventBusHelper.postEvent("com.tips.action.follow_event_change", followEntity);
                } else {
                    ToastUtils.show("操作失败请稍后重试");
                }
            }

            @Override
            public void onHttpError(HttpException e) {
                ToastUtils.show("操作失败请稍后重试");
            }
        });
    }

    /**
     * Flips the follow flag locally with no server call and rebinds just that row.
     */
    public void toggleFollowItem(int position) {
        MatchData data = getData().get(position);
        data.setFollow(data.getFollow() == 1 ? 0 : 1);
        notifyItemChanged(position);
    }

    /**
     * Copies one score straight into the row's data and rebinds it, bypassing the score map that
     * updateScores maintains.
     */
    @Deprecated
    public void updateScore(MatchScore score, int position) {
        MatchData data = getData().get(position);
        LogUtils.error("55555 EventListAdapter scoreChange:" + score.getProgressTime() + ",itemID:" + data.getItemId() + ",name:" + data.getHostName());
        data.setHostScore(score.getHostScore());
        data.setGuestScore(score.getGuestScore());
        data.setMatchState(score.getMatchState());
        data.setProgressTime(score.getProgressTime());
        notifyItemChanged(position);
    }

    /**
     * Returns without changes when the key is empty, absent from the map or mapped to null,
     * leaving the row's own scores in place.
     */
    private void applyCachedScore(MatchData matchData) {
        String id;
        if (GameKeys.isFootballType(gameId)) {
            id = matchData.getItemId();
        } else {
            id = matchData.getRid();
        }
        if (TextUtils.isEmpty(id)) return;
        if (scoreMap != null && !scoreMap.isEmpty() && scoreMap.containsKey(id)) {
            MatchScore score = scoreMap.get(id);
            if (score == null) return;
            matchData.setHostScore(score.getHostScore());
            matchData.setGuestScore(score.getGuestScore());
            matchData.setMatchState(score.getMatchState());
            matchData.setProgressTime(score.getProgressTime());
        }
    }

    /**
     * An empty progress time sends an empty string to the view, so no minute is shown.
     */
    private void updateFootballStatus(MatchData data, EventStatusView view, FootballMatchStatus status){
        String time = "";
        if (!TextUtils.isEmpty(data.getProgressTime())) {
            // Integer division truncates, e.g. 150,000 ms since updateScores counts as 2 minutes.
            int interval = (int) ((System.currentTimeMillis() - startTime) / 1000 / 60);
            // Stoppage time "45+2" counts as 47, so with 3 minutes passed it shows "50". A value
            // that is not numeric throws NumberFormatException.
            int min = EventUtils.parseProgressMinute(data.getProgressTime());
            time = min + interval + "";
            LogUtils.error("88888", "updateFootballStatus--interval:" + interval + ",time:" + time);
        }
        view.updateFootballStatus(time, status);
    }

    /**
     * Single-item section that shows the given title string as its only row.
     */
    public static class HeaderAdapter extends BaseDelegateAdapter<String> {
        public HeaderAdapter(String title) {
            super(new LinearLayoutHelper(), 1, title, 0x1002);
        }

        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.layout_item_event_list_header;
        }

        @Override
        protected void convert(ViewHolderHelper helper, int position) {
            helper.setText(R.id.tv_header_title, getData());
            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
