/*
 * Renders the top header of a match detail screen for football or basketball: team names, logos,
 * score, status text, league line, plan count, live source and half-time score, and shrinks parts
 * of it as the page scrolls. Data arrives through setMatchData or the two set...HeaderData
 * methods, and live updates arrive through updateMatchScore; each of these routes into
 * setFootballState or setBasketballState, which write the score and status and then update the
 * live-source label. gameId, set through setGameId, picks the sport branch in setMatchData and
 * updateMatchScore, so it has to be set before data is pushed there. The last MatchScore is kept
 * and overrides the state and scores in later header data. For a running football half, a
 * one-minute Rx interval advances the shown minute until finishTimer runs or the state changes.
 * Scroll collapse relies on offsets from initPosition, which the header-data setters post after
 * layout, and scrollHeader uses them.
 */
package com.fentaren.tips.event.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentaren.common.config.GameKeys;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.BasketballMatchStatus;
import com.fentaren.common.entity.FootballMatchStatus;
import com.fentaren.common.entity.MatchCommonData;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.rxjava.RxHelper;
import com.fentaren.common.rxjava.TaskObserver;
import com.fentaren.common.utils.ChannelHelper;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.LiveData;
import com.fentaren.tips.event.entity.MatchTitleData;
import com.fentaren.tips.event.utils.EventUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MatchHeaderView extends RelativeLayout {

    private static final String TAG = "MathchHeaderView";

    private Context mContext;
    private View root;
    private TextView tvHostName;
    private TextView tvHostNameBack;
    private TextView tvGuestName;
    private TextView tvGuestNameBack;
    private TextView tvScore;
    private TextView tvMatchTime;
    private TextView tvMatchStatus;
    private ImageView ivHostLogo;
    private View flHost;
    private ImageView ivGuestLogo;
    private View flGuest;
    private TextView tvStatusBack;
    private TextView tvLiveSource;
    private TextView tvLeagueName;
    private TextView tvFanganCount;  //方案个数
    private TextView tvHalfScore;

    /**
     * Placeholder options for the left and right logo slots; in basketball the guest logo goes
     * into the left slot, so these follow screen side, not team role.
     */
    private ImageOptions leftOptions;
    private ImageOptions rightOptions;
    private float    textSize;
    private String   gameId;

    /**
     * Handle of the running minute ticker; it is non-null only between startTimer and finishTimer.
     * footballTime is the minute shown, advanced by one on each tick.
     */
    private Disposable footballDisposable;
    private int footballTime;
    /**
     * Live sources from the last header data; handleLive shows only the first entry's name.
     */
    private List<LiveData> liveDataList;

    /**
     * Status of the last football update, kept so the ticker formats the minute for the same half.
     */
    private FootballMatchStatus footballMatchStatus;

    private MatchCommonData matchData;
    /**
     * Last score update; the set...HeaderData methods copy its state and scores into incoming
     * data, so a header refresh does not roll back to older values.
     */
    private MatchScore matchScore;
    /**
     * Status colours parsed once in initView: red for play in progress, yellow for disrupted
     * basketball matches, white otherwise.
     */
    private int white;
    private int yellow;
    private int red;
    /**
     * Cleared by the runnable posted in beforeInitPosition after the first position capture, so
     * later header refreshes reuse the same offsets.
     */
    boolean needInitPosition = true;

    public MatchHeaderView(Context context) {
        this(context, null);
    }

    public MatchHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the shared football/basketball layout into this view and looks up each child by id;
     * every later method reads these fields.
     */
    private void initView(Context context) {
        mContext = context;
        leftOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
        rightOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_right, R.drawable.icon_default_right);
        LayoutInflater.from(mContext).inflate(R.layout.layout_header_basketball_football, this);
        root = findViewById(R.id.layout_scroll_header);
        tvScore = findViewById(R.id.tv_bifen);
        tvFanganCount = findViewById(R.id.tv_fangan_count);
        tvHalfScore = findViewById(R.id.tv_half_score);
        tvLiveSource = findViewById(R.id.tv_live_source);
        tvHostName = findViewById(R.id.tv_host_name);
        tvHostNameBack = findViewById(R.id.tv_host_name_back);
        tvGuestName = findViewById(R.id.tv_guest_name);
        tvGuestNameBack = findViewById(R.id.tv_guest_name_back);
        tvStatusBack = findViewById(R.id.tv_status_back);
        tvMatchTime = findViewById(R.id.match_time);
        tvMatchStatus = findViewById(R.id.match_status);
        ivHostLogo = findViewById(R.id.iv_host_logo);
        flHost = findViewById(R.id.fl_host_container);
        ivGuestLogo = findViewById(R.id.iv_guest_logo);
        flGuest = findViewById(R.id.fl_guest_container);
        textSize = sp2px(context, 40);
        tvLeagueName = findViewById(R.id.tv_league_name);

        // Top padding equal to the status bar height pushes the header content below the status
        // bar area.
        root.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0);

        // The plan count starts hidden unless review state is on and the channel is not a vendor
        // store; setPlanCount later makes it visible regardless of this rule.
        if (!UrlConfig.getInstance().isReviewState() || ChannelHelper.isVendorStoreChannel()) {
            tvFanganCount.setVisibility(INVISIBLE);
        }

        red = Color.parseColor("#EB5454");
        yellow = Color.parseColor("#EFA142");
        white = Color.parseColor("#D9DCE5");


        // Score digits use the app's tips typeface.
        Typeface matchType = FontUtils.createTipsTypeface(mContext);
        tvScore.setTypeface(matchType);
    }

    public TextView getTvCountView() {
        return tvFanganCount;
    }

    /**
     * Must be set before setMatchData or updateMatchScore; both branch on it, and a gameId that
     * GameKeys treats as neither sport skips names, logos and state.
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * A null argument is still stored, and the method returns before touching any view.
     */
    public void setMatchData(MatchCommonData matchData) {
        this.matchData = matchData;
        if (matchData == null)
            return;
        String hostName = matchData.getHostName();
        String guestName = matchData.getGuestName();
        String hostLogo = matchData.getHostLogo();
        String guestLogo = matchData.getGuestLogo();
        // Names are cut to 5 characters only when both are non-empty; if either is empty, both are
        // shown as given. Example: a 7-character host name with an empty guest name stays 7
        // characters.
        if (!TextUtils.isEmpty(guestName) && !TextUtils.isEmpty(hostName)) {
            if (hostName.length() > 5) {
                hostName = hostName.substring(0, 5);
            }
            if (guestName.length() > 5) {
                guestName = guestName.substring(0, 5);
            }
        }
        if (GameKeys.isFootballType(gameId)) {
            tvHostName.setText(hostName);
            tvGuestName.setText(guestName);
            setTeamLogoForFootball(hostLogo, guestLogo);
        } else if (GameKeys.isBasketballType(gameId)) {
            tvHostName.setText(guestName);
            tvGuestName.setText(hostName);
            setTeamLogoForBasketball(hostLogo, guestLogo);
        }

        tvMatchTime.setText(DateUtils.format(matchData.getMatchTime(), "MM-dd  HH:mm"));
        String leagueName = matchData.getLeagueName();
        if (MultiVersion.isVersionForSports())
            tvLeagueName.setText(leagueName);
        else {
            String matchLeagueName = MatchFormatUtils.joinWithSpaces(matchData.getLeagueNumber(), matchData.getLeagueName(),
                    matchData.getMatchRound());
            tvLeagueName.setText(matchLeagueName);
        }

        // The state call writes tvScore first, and the block below then overwrites it, so the
        // score shown here comes from getMatchScore or the raw numbers. An empty progressTime
        // keeps footballTime and never starts the ticker.
        int hostScore = matchData.getHostScore();
        int guestScore = matchData.getGuestScore();
        String score = matchData.getMatchScore();
        int matchState = matchData.getMatchState();
        if (GameKeys.isFootballType(gameId)) {
            setFootballState("", matchState, hostScore, guestScore);
        } else if (GameKeys.isBasketballType(gameId)) {
            setBasketballState("", false, matchState, hostScore, guestScore);
        }

        // Example: with an empty score, host 2 and guest 1, football shows "2 - 1" and basketball
        // "1 - 2"; any negative score gives "VS".
        if (!TextUtils.isEmpty(score)) {
            tvScore.setText(score);
        } else {
            if (guestScore >= 0 && hostScore >= 0) {
                String format = GameKeys.isFootballType(gameId) ? (hostScore + " - " + guestScore) : (guestScore + " - " + hostScore);
                tvScore.setText(format);
            } else {
                tvScore.setText("VS");
            }
        }
        // The plan count is always hidden at the end of this path, even if an earlier call made it
        // visible.
        tvFanganCount.setVisibility(INVISIBLE);
    }

    /**
     * Offsets captured by initPosition and scaled by scrollHeader. The guest_name fields drive
     * tvHostName and the host_name fields drive tvGuestName; the _finally values add a centring
     * correction to the X offsets.
     */
    private float guest_name_X;
    private float guest_name_Y;
    private float guest_name_X_finally;
    private float host_name_X;
    private float host_name_Y;
    private float host_name_X_finally;
    private float matchNum_Y;

    /**
     * Measures, in screen pixels, how far each front label must move to reach its back
     * counterpart, so the views must already be laid out; beforeInitPosition posts it for that
     * reason. Text width is estimated as character count times text size. Example: tvHostName 300
     * px wide with 3 characters at 40 px gives (300 - 120) / 2 = 90, which is added to the raw X
     * offset; the guest side subtracts the same kind of term.
     */
    public void initPosition() {
        int[] location = new int[2];
        int[] location2 = new int[2];

        tvHostName.getLocationOnScreen(location);
        tvHostNameBack.getLocationOnScreen(location2);
        guest_name_X = location2[0] - location[0];
        guest_name_Y = location2[1] - location[1];
        guest_name_X_finally = guest_name_X + (tvHostName.getMeasuredWidth() - (tvHostName.getText().toString().length() * tvHostName.getTextSize())) / 2f;

        int[] location3 = new int[2];
        int[] location4 = new int[2];
        tvGuestName.getLocationOnScreen(location3);
        tvGuestNameBack.getLocationOnScreen(location4);
        host_name_X = location4[0] - location3[0];
        host_name_Y = location4[1] - location3[1];

        host_name_X_finally = host_name_X - (tvGuestName.getMeasuredWidth() - (tvGuestName.getText().toString().length() * tvGuestName.getTextSize())) / 2f;
        int[] location5 = new int[2];
        int[] location6 = new int[2];

        tvScore.getLocationOnScreen(location5);
        tvStatusBack.getLocationOnScreen(location6);
        // matchNum_Y is the vertical distance from the score to tvStatusBack, plus
        // DisplayUtils.pxToDp(1.5f).
        matchNum_Y = location6[1] - (location5[1] - DisplayUtils.pxToDp(1.5f));  //位移距离

    }

    /**
     * Maps a scroll offset to the collapse progress alpha = |dy| / detailY, so detailY must be
     * non-zero. Alpha is not clamped, so past 1 the labels move beyond their target spots.
     * Example: dy 150 and detailY 300 give alpha 0.5, which moves each name half way.
     */
    public void scrollHeader(int dy, int detailY) {
        float alpha = Math.abs(dy) * 1.0f / detailY;  //偏移比例

        //字体偏移
        tvHostName.setTranslationX((guest_name_X_finally) * alpha);
        tvHostName.setTranslationY((guest_name_Y) * alpha);

        tvGuestName.setTranslationX((host_name_X_finally) * alpha);
        tvGuestName.setTranslationY((host_name_Y) * alpha);

        tvScore.setTranslationY((matchNum_Y) * alpha);
        // Text size shrinks linearly from 30 sp at alpha 0 to 16 sp at alpha 1, e.g. 23 sp at 0.5;
        // setTextSize with a single float takes scaled pixels.
        tvScore.setTextSize(30 - 14 * alpha);

        // The secondary views fade five times faster than the scroll: alpha 0.1 gives opacity 0.5,
        // and alpha 0.2 or more gives 0.
        float dimDegree = 1 - 5 * alpha;
        if (dimDegree < 0) {
            dimDegree = 0;
        }

        LogUtils.error("666666", dimDegree + "," + alpha + "," + dy + "," + detailY);
        // This is an exact float comparison: the collapsed background appears only when |dy|
        // equals detailY, e.g. 300 and 300; any other value, overshoot included, keeps the
        // expanded background.
        if (alpha == 1.0f) {
            root.setBackgroundResource(R.drawable.match_detial_header_bg);
        } else {
            root.setBackgroundResource(R.drawable.event_detail_top_bg);
        }

        tvMatchTime.setAlpha(dimDegree);
        tvMatchStatus.setAlpha(dimDegree);
        flHost.setAlpha(dimDegree);
        flGuest.setAlpha(dimDegree);
        tvLeagueName.setAlpha(dimDegree);
        tvFanganCount.setAlpha(dimDegree);
        tvHalfScore.setAlpha(dimDegree);
        tvLiveSource.setAlpha(dimDegree);

    }

    /**
     * Defers initPosition by posting it to tvStatusBack, so the location and size reads run later,
     * after layout. The flag is cleared only inside the runnable, so calls made before it runs
     * each post their own capture.
     */
    private void beforeInitPosition(){
        if(needInitPosition){
            tvStatusBack.post(new Runnable() {
                @Override
                public void run() {
                    initPosition();
                    needInitPosition = false;
                }
            });
        }
    }

    /**
     * A null update is ignored and the previous one is kept. The update is stored for later header
     * data, then routed with its progress time to the sport's state method, which restarts or
     * stops the football ticker.
     */
    public void updateMatchScore(MatchScore matchScore) {
        if (matchScore == null)
            return;
        this.matchScore = matchScore;
        int matchState = matchScore.getMatchState();
        int hostScore = matchScore.getHostScore();
        int guestScore = matchScore.getGuestScore();
        if (GameKeys.isFootballType(gameId)) {
            setFootballState(matchScore.getProgressTime(), matchState, hostScore, guestScore);
        } else if (GameKeys.isBasketballType(gameId)) {
            // The NCAA flag counts only for the exact string "1"; it turns the 1st and 3rd period
            // labels into halves.
            boolean ncaa = "1".equals(matchScore.getIsNCAA());
            setBasketballState(matchScore.getProgressTime(), ncaa, matchState, hostScore, guestScore);
        }
    }


    /**
     * Basketball fill: guest name and logo go to the left slots. Unlike setMatchData, it does not
     * branch on gameId, and it shows the plan count.
     */
    public void setBasketballHeaderData(MatchTitleData data) {
        if (data == null)
            return;
        liveDataList = data.getLiveList();
        String guestName = data.getGuestName();
        String hostName = data.getHostName();
        // Names are written only when both are non-empty, each cut to 5 characters; otherwise the
        // labels keep their previous text.
        if (!TextUtils.isEmpty(guestName) && !TextUtils.isEmpty(hostName)) {
            if (guestName.length() > 5) {
                guestName = data.getGuestName().substring(0, 5);
            }
            if (hostName.length() > 5) {
                hostName = data.getHostName().substring(0, 5);
            }
            tvHostName.setText(guestName);
            tvGuestName.setText(hostName);
        }

        tvMatchTime.setText(DateUtils.format(data.getMatchTime(), "MM-dd  HH:mm"));
        String leagueName = data.getLeagueName();
        if (MultiVersion.isVersionForSports())
            tvLeagueName.setText(leagueName);
        else {
            String matchLeagueName = MatchFormatUtils.joinWithSpaces(data.getLeagueNumber(), data.getLeagueName(),
                    data.getMatchRound());
            tvLeagueName.setText(matchLeagueName);
        }
        setPlanCount(data.getProjs());
        setTeamLogoForBasketball(data.getHostLogo(), data.getGuestLogo());
        // A stored score update wins over the state and scores in the incoming data and is written
        // back into that object; NCAA is parsed from its string form.
        if (matchScore != null) {
            data.setMatchState(matchScore.getMatchState());
            data.setHostScore(matchScore.getHostScore());
            data.setGuestScore(matchScore.getGuestScore());
            data.setIsNCAA(NumberUtils.parseInt(matchScore.getIsNCAA()));
        }
        int matchState = data.getMatchState();
        int hostScore = data.getHostScore();
        int guestScore = data.getGuestScore();

        boolean ncaa = data.getIsNCAA() == 1;
        // The capture is only queued here and runs later, so it reads the labels after the texts
        // set below.
        beforeInitPosition();
        setBasketballState("", ncaa, matchState, hostScore, guestScore);
    }


    /**
     * Writes score and status for a basketball state, colours the status, then updates the live
     * label. A non-empty progressTime must contain a colon: "05:32" becomes 05'32". Enum constant
     * names serve as labels for disrupted matches.
     */
    private void setBasketballState(String progressTime, boolean ncaa, int matchState, int hostScore, int guestScore) {
        if (!TextUtils.isEmpty(progressTime)) {
            String[] split = progressTime.split(":");
            progressTime = (split[0] + "'" + split[1] + "\"");
        }
        int color = white;
        BasketballMatchStatus matchStatus = BasketballMatchStatus.getMatchStatus(matchState);
        // Live periods show the clamped score with a red status; 加时1 and 加时2 keep the default
        // white.
        switch (BasketballMatchStatus.getMatchStatus(matchState)) {
            case 第一节:
                tvScore.setText(getBasketballVSScore(hostScore, guestScore));
                tvStatusBack.setText(getBasketballVSScore(hostScore, guestScore));

                if (ncaa)
                    tvMatchStatus.setText(String.format("上半场 %s", progressTime));
                else
                    tvMatchStatus.setText(String.format("第1节 %s", progressTime));
                color = red;
                break;
            case 第二节:
                tvScore.setText(getBasketballVSScore(hostScore, guestScore));
                tvStatusBack.setText(getBasketballVSScore(hostScore, guestScore));
                tvMatchStatus.setText(String.format("第2节 %s", progressTime));
                color = red;
                break;
            case 中场:
                tvScore.setText(getBasketballVSScore(hostScore, guestScore));
                tvStatusBack.setText(getBasketballVSScore(hostScore, guestScore));
                tvMatchStatus.setText("中场");
                color = red;
                break;
            case 第三节:
                tvScore.setText(getBasketballVSScore(hostScore, guestScore));
                tvStatusBack.setText(getBasketballVSScore(hostScore, guestScore));
                if (ncaa)
                    tvMatchStatus.setText(String.format("下半场 %s", progressTime));
                else
                    tvMatchStatus.setText(String.format("第3节 %s", progressTime));
                color = red;
                break;
            case 第四节:
                tvScore.setText(getBasketballVSScore(hostScore, guestScore));
                tvStatusBack.setText(getBasketballVSScore(hostScore, guestScore));
                tvMatchStatus.setText(String.format("第4节 %s", progressTime));
                color = red;
                break;
            case 加时:
                tvScore.setText(getBasketballVSScore(hostScore, guestScore));
                tvStatusBack.setText(getBasketballVSScore(hostScore, guestScore));
                tvMatchStatus.setText(String.format("加时 %s", progressTime));
                color = red;

                break;
            case 加时1:
                tvScore.setText(getBasketballVSScore(hostScore, guestScore));
                tvStatusBack.setText(getBasketballVSScore(hostScore, guestScore));
                tvMatchStatus.setText(String.format("加时1 %s", progressTime));
                break;
            case 加时2:
                tvScore.setText(getBasketballVSScore(hostScore, guestScore));
                tvStatusBack.setText(getBasketballVSScore(hostScore, guestScore));
                tvMatchStatus.setText(String.format("加时2 %s", progressTime));
                break;
            case 第一节结束:
                tvScore.setText(getBasketballVSScore(hostScore, guestScore));
                tvStatusBack.setText(getBasketballVSScore(hostScore, guestScore));
                tvMatchStatus.setText("第1节 结束");
                color = red;
                break;
            case 第三节结束:
                tvScore.setText(getBasketballVSScore(hostScore, guestScore));
                tvStatusBack.setText(getBasketballVSScore(hostScore, guestScore));
                tvMatchStatus.setText("第3节 结束");
                color = red;
                break;
            // Finished matches print the raw scores without clamping, guest first.
            case 完赛1:
            case 完赛:
                tvScore.setText(guestScore + " - " + hostScore);
                tvStatusBack.setText(guestScore + " - " + hostScore);
                tvMatchStatus.setText("已完赛");
                break;
            case 延期:
            case 取消:
            case 推迟:
            case 中断:
            case 弃赛:
                // The score reads VS only when both scores are negative; a single negative score
                // is shown as 0.
                if (hostScore < 0 && guestScore < 0) {
                    tvScore.setText("VS");
                    tvStatusBack.setText("VS");
                } else {
                    tvScore.setText(getBasketballVSScore(hostScore, guestScore));
                    tvStatusBack.setText(getBasketballVSScore(hostScore, guestScore));
                }
                tvMatchStatus.setText(matchStatus.name());
                color = yellow;
                break;
            case 未开赛:
                tvScore.setText("VS");
                tvStatusBack.setText("VS");
                tvMatchStatus.setText("未开赛");
                break;
            case 暂停:
                tvScore.setText(getBasketballVSScore(hostScore, guestScore));
                tvStatusBack.setText(getBasketballVSScore(hostScore, guestScore));
                tvMatchStatus.setText("暂停");
                color = red;
                break;
        }
        // handleLive runs after every state, so the live label follows the latest status.
        tvMatchStatus.setTextColor(color);
        handleLive(matchState);
    }

    /**
     * Negative scores are shown as 0, guest first to match the basketball layout: host -1 and
     * guest 12 give "12 - 0".
     */
    private String getBasketballVSScore(int hostScore, int guestScore) {
        hostScore = Math.max(0, hostScore);
        guestScore = Math.max(0, guestScore);
        return StringUtils.format("%d - %d", guestScore, hostScore);
    }

    /**
     * Makes the count visible regardless of the review-state rule in initView. Example: 3 gives
     * "3个解读".
     */
    private void setPlanCount(int count) {
        tvFanganCount.setVisibility(VISIBLE);
        tvFanganCount.setText(StringUtils.format("%d个解读", count));
    }

    /**
     * Football fill: host on the left, with the same truncation and league rules as the basketball
     * fill, plus a half-time score.
     */
    public void setFootballHeaderData(MatchTitleData data) {
        if (data == null)
            return;
        liveDataList = data.getLiveList();
        String guestName = data.getGuestName();
        String hostName = data.getHostName();
        if (!TextUtils.isEmpty(guestName) && !TextUtils.isEmpty(hostName)) {
            if (guestName.length() > 5) {
                guestName = data.getGuestName().substring(0, 5);
            }
            if (hostName.length() > 5) {
                hostName = data.getHostName().substring(0, 5);
            }
            tvHostName.setText(hostName);
            tvGuestName.setText(guestName);
        }
        tvMatchTime.setText(DateUtils.format(data.getMatchTime(), "MM-dd  HH:mm"));
        String leagueName = data.getLeagueName();
        if (MultiVersion.isVersionForSports())
            tvLeagueName.setText(leagueName);
        else {
            String matchLeagueName = MatchFormatUtils.joinWithSpaces(data.getLeagueNumber(), data.getLeagueName(),
                    data.getMatchRound());
            tvLeagueName.setText(matchLeagueName);
        }
        setPlanCount(data.getProjs());
        setTeamLogoForFootball(data.getHostLogo(), data.getGuestLogo());
        if (matchScore != null) {
            data.setMatchState(matchScore.getMatchState());
            data.setHostScore(matchScore.getHostScore());
            data.setGuestScore(matchScore.getGuestScore());
        }
        // Half score and live label are reset here so values from a prior call do not remain;
        // handleLive and the block below show them again when they apply.
        tvHalfScore.setVisibility(GONE);
        tvLiveSource.setVisibility(GONE);
        tvMatchStatus.setTextColor(white);
        int matchState = data.getMatchState();
        int hostScore = data.getHostScore();
        int guestScore = data.getGuestScore();
        beforeInitPosition();
        setFootballState("", matchState, hostScore, guestScore);

        FootballMatchStatus matchStatus = FootballMatchStatus.getMatchStatus(matchState);
        // The half-time score shows only for a finished match with both half scores non-negative:
        // 1 and 0 give "半场(1-0)".
        if (matchStatus == FootballMatchStatus.已完赛 && data.getHostHalfScore() >= 0 && data.getGuestHalfScore() >= 0) {
            tvHalfScore.setVisibility(VISIBLE);
            tvHalfScore.setText(String.format("半场(%s)",
                    data.getHostHalfScore() + "-" + data.getGuestHalfScore()));
        }
    }


    /**
     * Writes score and status for a football state. Every call stops the ticker first, and only a
     * first or second half with a non-empty progressTime restarts it. The status colours here are
     * parsed inline, not taken from the colour fields.
     */
    private void setFootballState(String progressTime, int matchState, int hostScore, int guestScore) {
        footballMatchStatus = FootballMatchStatus.getMatchStatus(matchState);
        // Stoppage time "45+2" counts as 47; the parts of progressTime must be digits. When
        // progressTime is empty, footballTime keeps its previous value.
        if (!TextUtils.isEmpty(progressTime))
            footballTime = EventUtils.parseProgressMinute(progressTime);
        finishTimer();
        switch (footballMatchStatus) {
            case 上半场:
            case 下半场: {
                String score = getFootballVSScore(hostScore, guestScore);
                tvScore.setText(score);
                tvStatusBack.setText(score);
                tvMatchStatus.setText(EventUtils.formatFootballMinute(progressTime, footballMatchStatus));
                tvMatchStatus.setTextColor(Color.parseColor("#FF6E6E"));
                if (!TextUtils.isEmpty(progressTime))
                    startTimer();
            }
            break;
            case 中场:
            case 点球:
            case 加时: {
                String score = getFootballVSScore(hostScore, guestScore);
                tvScore.setText(score);
                tvStatusBack.setText(score);
                tvMatchStatus.setText(footballMatchStatus.name());
                tvMatchStatus.setTextColor(Color.parseColor("#FF6E6E"));
            }
            break;
            case 已完赛: {
                String score = getFootballVSScore(hostScore, guestScore);
                tvScore.setText(score);
                tvStatusBack.setText(score);
                tvMatchStatus.setText("已完赛");
                tvMatchStatus.setTextColor(white);
            }
            break;
            case 取消:
            case 待定:
            case 推迟:
            case 中断:
            case 腰斩: {
                if (hostScore < 0 && guestScore < 0) {
                    tvScore.setText("VS");
                    tvStatusBack.setText("VS");
                } else {
                    tvScore.setText(getFootballVSScore(hostScore, guestScore));
                    tvStatusBack.setText(getFootballVSScore(hostScore, guestScore));
                }
                tvMatchStatus.setText(footballMatchStatus.name());
                tvMatchStatus.setTextColor(Color.parseColor("#FFD257"));
            }
            break;
            // Covers 未开赛 and any status not listed above.
            default: {
                tvScore.setText("VS");
                tvStatusBack.setText("VS");
                tvMatchStatus.setText("未开赛");
                tvMatchStatus.setTextColor(white);
            }
            break;
        }
        handleLive(matchState);
    }

    /**
     * The live label shows only for a live status with a non-empty source list, using the first
     * entry's name; every other case hides it.
     */
    private void handleLive(int matchState) {
        if (!EventUtils.isLiveStatus(matchState)) {
            tvLiveSource.setVisibility(GONE);
            return;
        }
        if (liveDataList != null && liveDataList.size() > 0) {
            tvLiveSource.setVisibility(VISIBLE);
            tvLiveSource.setText(liveDataList.get(0).getName());
        } else {
            tvLiveSource.setVisibility(GONE);
        }
    }

    /**
     * Converts sp to pixels, rounding to nearest: 40 sp at scaledDensity 1.33 gives 53.2, and
     * adding 0.5 then truncating gives 53.
     */
    public int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /**
     * Football keeps the host logo in the left image and the guest logo in the right.
     */
    private void setTeamLogoForFootball(String hostLogo, String guestLogo) {
        ivHostLogo.setVisibility(VISIBLE);
        ivGuestLogo.setVisibility(VISIBLE);
        ImageLoaderFacade.loadEncodedUrl(ivHostLogo, hostLogo, leftOptions);
        ImageLoaderFacade.loadEncodedUrl(ivGuestLogo, guestLogo, rightOptions);

    }


    /**
     * Basketball swaps them: the guest logo loads into the left image, matching the swapped names.
     */
    private void setTeamLogoForBasketball(String hostLogo, String guestLogo) {
        ivHostLogo.setVisibility(VISIBLE);
        ivGuestLogo.setVisibility(VISIBLE);
        ImageLoaderFacade.loadEncodedUrl(ivHostLogo, guestLogo, leftOptions);
        ImageLoaderFacade.loadEncodedUrl(ivGuestLogo, hostLogo, rightOptions);
    }


    /**
     * Starts a fresh ticker every 60 seconds; each tick adds one minute to footballTime and
     * redraws the status with the stored football status. The emitted count is not used for the
     * minute.
     */
    private void startTimer() {
        finishTimer();
        footballDisposable = RxHelper.subscribeInterval(60L, TimeUnit.SECONDS,
                new TaskObserver() {
                    @Override
                    public void onNext(Object o) {
                        onTick((Long) o);
                    }

                    public void onTick(Long k) {
                        footballTime++;
                        tvMatchStatus.setText(EventUtils.formatFootballMinute("" + footballTime, footballMatchStatus));
                    }
                });
    }


    /**
     * Can be called any number of times; after the first call it does nothing until a new ticker
     * starts.
     */
    public void finishTimer() {
        if (footballDisposable != null) {
            if (!footballDisposable.isDisposed()) {
                footballDisposable.dispose();
            }
            footballDisposable = null;
        }
    }


    /**
     * Football puts the host first, with negatives shown as 0: host 2 and guest -1 give "2 - 0".
     */
    private String getFootballVSScore(int hostScore, int guestScore) {
        hostScore = Math.max(0, hostScore);
        guestScore = Math.max(0, guestScore);
        return StringUtils.format("%d - %d", hostScore, guestScore);
    }


}
