/*
 * Base screen for the detail view of one match. Subclasses supply the game and match ids, the tab
 * titles with their fragments, and the follow request. This class runs the shared header, the
 * tabs, the live-score socket, sharing and the live-source popup. Setup runs initViews, then
 * loadData connects the score socket, and a subclass calls initFragmentPage once it has the data
 * that chooses the tabs. Socket frames are parsed into scores keyed by match id, and this match's
 * entry updates headerView. Taps on the collapsing header are hit-tested by screen position in
 * MatchGestureListener.
 */
package com.fentaren.tips.event.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.LotteryRules;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.config.LiveScoreParser;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.MatchCommonData;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.entity.ShareModel;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.socket.SocketClient;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.common.utils.DialUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.ShareUtils;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.BasePopupWindow;
import com.fentaren.common.widget.InnerListView;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.LiveListAdapter;
import com.fentaren.tips.event.entity.LiveData;
import com.fentaren.tips.event.entity.MatchTitleData;
import com.fentaren.tips.event.presenter.MatchDetialPresenter;
import com.fentaren.tips.event.utils.SportCodeMap;
import com.fentaren.tips.event.widget.MatchHeaderView;
import com.umeng.socialize.media.UMImage;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;

/**
 * @describe: base class for all match detail
 */
public abstract class BaseMatchActivity extends BaseMVPActivity<MatchDetialPresenter>
        implements View.OnClickListener, LiveListAdapter.LiveSourceListener {

    protected FrameLayout fatherView;
    protected ViewPager mViewPager;
    protected SimpleFragmentPagerAdapter mPagerAdapter;
    protected List<Fragment> mFragments;
    protected List<String> mTabTitles;
    protected ImageView mFenxiang;
    protected ImageView mGuanzhu;

    /**
     * Tab title requested by the launching intent; initFragmentPage replaces it with getTabName()
     * when no tab has this title.
     */
    protected String tabName;
    protected String equationType;
    protected MatchHeaderView headerView;
    /**
     * Set by the subclass when title data arrives; until then gotoLeagueDetailPage does nothing.
     */
    protected MatchTitleData headerData;
    protected MatchCommonData matchData;

    /**
     * The share fields are filled by the subclass from title data, and the basketball subclass
     * makes the share and follow buttons clickable only after filling them.
     */
    protected UMImage imgIcon;
    protected String shareTitle;
    protected String shareContent;
    protected String shareUrl;

    /**
     * Used to pick this match's score out of socket updates for non-football games; the basketball
     * subclass also passes it to its tab fragments.
     */
    protected String rid;
    /**
     * projCount and statusCode both feed the subclass's choice of default tab in getTabName.
     */
    protected int projCount = 0;

    /**
     * Must use the same epoch-millisecond scale as System.currentTimeMillis(); 0 skips the time
     * check in onClick.
     */
    protected long matchTime;

    protected int statusCode = 0;

    protected AppBarLayout mApplayout;

    private View liveView;
    private TextView tvHostName;
    private TextView tvGuestName;
    private ImageView ivHostLogo;
    private ImageView ivGuestLogo;
    private SlidingTabLayout mTabLayout;
    /**
     * Chooses which tab set the basketball subclass builds; read from UrlConfig in beforeSuper.
     */
    protected boolean isReviewPassed;

    private LiveListAdapter mLiveListAdapter;
    private PopupWindow mLivePopupMenu;
    private List<LiveData> liveDataList;
    /**
     * False until the first AppBarLayout offset callback, which only sets it; every later offset
     * scrolls the header.
     */
    private boolean isFirst;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_detail_match;
    }

    @Override
    protected int navigationIcon() {
        return R.drawable.ic_back_white;
    }

    @Override
    protected CharSequence title() {
        return null;
    }

    @Override
    protected boolean hideToolBar() {
        return true;
    }

    @Override
    protected View getContentView() {
        return mViewPager;
    }

    @Override
    protected void beforeSuper() {
        super.beforeSuper();
        isReviewPassed = UrlConfig.getInstance().isReviewState();
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        tabName = intent.getStringExtra("tabName");
        equationType = intent.getStringExtra("equationType");
        matchData = intent.getParcelableExtra("game_data");
    }

    private GestureDetectorCompat mGestureDetector;

    @Override
    protected void initViews() {
        mGestureDetector = new GestureDetectorCompat(this, new MatchGestureListener());
        // Returning true keeps this view receiving the rest of each gesture, so the detector sees
        // the ACTION_UP that onSingleTapUp needs.
        findViewById(R.id.collapsingtoolbarlayout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        headerView = (MatchHeaderView) findViewById(R.id.headerview);
        liveView = headerView.findViewById(R.id.tv_live_source);

        tvHostName = (TextView) headerView.findViewById(R.id.tv_host_name);
        tvGuestName = (TextView) headerView.findViewById(R.id.tv_guest_name);

        ivHostLogo = (ImageView) headerView.findViewById(R.id.iv_host_logo);
        ivGuestLogo = (ImageView) headerView.findViewById(R.id.iv_guest_logo);

        // getGameId must already give a usable id here, before any title data has loaded; the
        // basketball subclass falls back to a fixed default.
        headerView.setGameId(getGameId());
        headerView.setMatchData(matchData);

        mApplayout = (AppBarLayout) findViewById(R.id.appbar);
        mGuanzhu = (ImageView) findViewById(R.id.guanzhu);
        mGuanzhu.setOnClickListener(this);
        mFenxiang = (ImageView) findViewById(R.id.fenxiang);
        mFenxiang.setOnClickListener(this);
        fatherView = (FrameLayout) findViewById(R.id.father_view);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // Follow and share stay inert until a subclass has loaded the data they need and makes
        // them clickable again.
        mGuanzhu.setClickable(false);
        mFenxiang.setClickable(false);

        mApplayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when fully expanded down to minus the total scroll
                // range when collapsed; both values go to the header.
                if (isFirst) {
                    int scrollRnage = appBarLayout.getTotalScrollRange();
                    int mFromIndex = Math.abs(verticalOffset);
                    headerView.scrollHeader(verticalOffset, appBarLayout.getTotalScrollRange());
                } else {
                    isFirst = true;
                }
            }
        });

        ShareUtils.bindShareButton(getContext(), mFenxiang);

        UmengHelper.recordEvent(getContext(), "ssxq");
    }

    /**
     * Each call adds another page-change listener, so the basketball subclass runs it only once,
     * guarded by needInit, after title data has set what getTitlesAndFragments and getTabName
     * read.
     */
    protected void initFragmentPage() {
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        // 创建Fragment
        Pair<List<String>, List<Fragment>> pair = getTitlesAndFragments();
        mTabTitles = pair.first;
        mFragments = pair.second;
        mPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mViewPager, mTabTitles.toArray(new String[mTabTitles.size()]));
        TabLayoutUtils.boldTitle(mTabLayout);
        // Keeps every tab's fragment alive off screen; with one tab the limit is 0, which
        // ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(mTabTitles.size() - 1); // 设置预加载
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // An empty title list gives the subclass a null title instead of an exception.
                String title = (mTabTitles != null && !mTabTitles.isEmpty())
                        ? mTabTitles.get(position) : null;
                onTabSelected(position, title);
                // 页面切换时记录友盟事件
                eventStatistics(position);
            }
        });
        // Example: the intent asks for "指数" but only "分析" and "实况" exist, so indexOf gives -1;
        // getTabName() may then give "解读", also -1, and Math.max below opens page 0.
        int index = mTabTitles.indexOf(tabName);
        if (index < 0 || index > mTabTitles.size() - 1) {
            tabName = getTabName();
            index = mTabTitles.indexOf(tabName);
        }
        mViewPager.setCurrentItem(Math.max(0, index));
        // Records the analytics event for the page shown at start.
        eventStatistics(mViewPager.getCurrentItem());
    }

    @Override
    protected void loadData() {
        // The base load runs first, then the score socket is built or reused and connected.
        super.loadData();
        executeUpdateMatchScoreTask();
    }

    protected abstract void onTabSelected(int position, String tabName);

    protected abstract Pair<List<String>, List<Fragment>> getTitlesAndFragments();

    protected abstract String getTabName();

    protected abstract String getGameId();

    protected abstract String getItemId();

    /**
     * Filled by the subclass from title data and sent with follow requests; empty strings until
     * then.
     */
    String lid = ""; // 联赛id
    String leagueName = ""; // 联赛名称

    /**
     * True until the subclass's first successful title load has built the tabs.
     */
    boolean needInit = true;

    private SocketClient socketManager;

    /**
     * The client is built once and reused on later calls, with reconnect enabled. Each time it
     * opens it subscribes through sendMessage, and each text frame goes to parseWebSocketMessage.
     */
    protected void executeUpdateMatchScoreTask() {
        LogUtils.info(TAG, LotteryRules.getGameName(getGameId()) + "赛事详情页面执行即时比分任务");

        if (socketManager == null) {
            socketManager = SocketClient.newBuilder(getContext())
                    .setReconnect(true)
                    .setReconnectInterval(6000)
                    .setUrl("ws://score-socket.example/live/jsbf")
                    .setListener(new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            super.onOpen(webSocket, response);
                            sendMessage();
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            super.onMessage(webSocket, text);
                            parseWebSocketMessage(text);
                        }
                    })
                    .build();
        }
        socketManager.connect();
    }

    private void sendMessage() {
        // Nothing is sent while disconnected or when LiveScoreParser has no realtime kind for this
        // game id, so such games get no score frames.
        if (socketManager == null || !socketManager.isConnected()) return;
        String kind = LiveScoreParser.getRealtimeKind(getGameId());
        if (TextUtils.isEmpty(kind)) return;
        socketManager.send(kind);
    }

    private void parseWebSocketMessage(String json) {
        // Only frames containing both "changebf" and "kind" are parsed. Other frames are ignored,
        // malformed JSON is dropped after its stack trace is printed, and the first element of the
        // parse result is unused.
        if (TextUtils.isEmpty(json)) return;
        try {
            if (json.contains("changebf") && json.contains("kind")) {
                Pair<String, LinkedHashMap<String, MatchScore>> result = LiveScoreParser.parseScoreSheet(json);
                LinkedHashMap<String, MatchScore> scores = result.second;
                handleScoreResult(scores);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleScoreResult(LinkedHashMap<String, MatchScore> scores) {
        // Scores are keyed by match id; a missing key, a null entry or an entry with an empty
        // match id leaves the header unchanged.
        if (scores == null || scores.isEmpty()) return;
        String currentItemId = this.getId();
        LogUtils.error("5555", "currentItemId " + currentItemId);
        if (scores.containsKey(currentItemId)) {
            MatchScore score = scores.get(currentItemId);
            if (score == null || TextUtils.isEmpty(score.getMatchlId())) return;
            headerView.updateMatchScore(score);
        }
    }

    /**
     * Football matches are looked up by getItemId(), every other game by rid, which stays null
     * until the subclass sets it from title data.
     */
    private String getId() {
        String currentItemId;
        if (GameKeys.isFootballType(getGameId())) {
            currentItemId = this.getItemId();
        } else {
            currentItemId = rid;
        }
        return currentItemId;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Repeated clicks on the same view id inside the throttle window are dropped.
        if (CallThrottle.isFastClick(id)) return;
        if (id == R.id.guanzhu) {
            // Following needs a login: a logged-out user is sent to the login route and no request
            // is made.
            if (!UrlConfig.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/user/login").navigation();
                return;
            }
            UmengHelper.recordEvent(getContext(), "ssxqgz");

            if (matchTime != 0) {
                long todayTimeStamp = System.currentTimeMillis();
                // This is the time elapsed in the current UTC day. For example, with now = 90,000,000 ms,
                // now % 86,400,000 = 3,600,000, so a match before 0 ms (yesterday's start) is refused.
                long todayMillisTime = todayTimeStamp % (24 * 60 * 60 * 1000);
                // This subtracts the start of the previous UTC day. Example: now = 200,000,000
                // gives todayMillisTime = 27,200,000 and a threshold of 200,000,000 - 86,400,000 -
                // 27,200,000 = 86,400,000. A match at 86,000,000 then yields -400,000 and is
                // refused with a toast.
                long currMatchTimeTemep = matchTime - (todayTimeStamp - (24 * 60 * 60 * 1000) - todayMillisTime);
                if (currMatchTimeTemep < 0) {
                    ToastUtils.show(getString(R.string.tip_cant_guanzhu));
                    return;
                }
            }
            // The subclass builds and sends the follow or unfollow request.
            fousMatch();
        } else if (id == R.id.fenxiang) {
            showSharePop();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger lift the app bar snaps to the nearer end. Example: range 400 and y -150
        // give 0.375, so it expands; y -300 gives 0.75, so it collapses.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            boolean isExpanded = false;
            float os = Math.abs(mApplayout.getY()) / mApplayout.getTotalScrollRange();
            if (os <= 0.5f) {
                isExpanded = true;
            }
            mApplayout.setExpanded(isExpanded, true);
        }
        return super.dispatchTouchEvent(ev);
    }

    protected int getCurrentItem() {
        // Returns 0 before initViews has found the pager.
        if (mViewPager != null) return mViewPager.getCurrentItem();
        return 0;
    }

    protected abstract void fousMatch();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects and releases the score client so a later executeUpdateMatchScoreTask would
        // build a new one, then stops the header's timer.
        if (socketManager != null) {
            socketManager.disconnect();
            LogUtils.info(TAG, LotteryRules.getGameName(getGameId()) + "赛事详情页面取消即时比分任务");
            socketManager = null;
        }
        headerView.finishTimer();
    }

    public void setFollowStatus(boolean statusFlag) {
        // Called after every title load and follow result, so the icon tracks the latest known
        // follow state.
        if (statusFlag) {
            mGuanzhu.setImageResource(R.drawable.collect_top_white);
        } else {
            mGuanzhu.setImageResource(R.drawable.collect_top);
        }
    }

    public void showSharePop() {
        // Built fresh on each tap from the share fields the subclass set from title data.
        ShareModel shareModel = new ShareModel();
        shareModel.appName = AppUtils.getAppName(getContext());
        shareModel.title = shareTitle;
        shareModel.content = shareContent;
        shareModel.targetUrl = shareUrl;
        shareModel.umImage = imgIcon;
        shareModel.shareType = ShareModel.SHARE_URL;
        NavigationUtils.shareModel(this, shareModel);
    }

    /**
     * 跳转到联赛详情
     */
    public void gotoLeagueDetailPage(int index) {
        // Does nothing until title data has arrived; index becomes the league page's tabIndex, and
        // every header tap passes 1.
        if (headerData == null) return;
        ARouter.getInstance().build("/data/league/detail")
                .withString("game_gid", getGameId())
                .withString("key_league_id", headerData.getLeagueId())
                .withString("key_league_name", headerData.getLeagueName())
                .withInt("tabIndex", index)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * Compares raw screen coordinates against the view's on-screen bounds, edges included.
     * Example: a 50×40 view at (100, 200) matches rawX 150 but not 151. Null or hidden views never
     * match.
     */
    public boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        if (view == null || view.isShown() == false)
            return false;
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return !(ev.getRawX() < x || ev.getRawX() > x + view.getWidth()
                || ev.getRawY() < y || ev.getRawY() > y + view.getHeight());
    }

    /**
     * Stored only; the popup's adapter receives this list in loadLiveData.
     */
    public void setLiveDataList(List<LiveData> liveList) {
        liveDataList = liveList;
    }

    protected void loadLiveData() {
        // Order matters: showLivePopupWindow creates mLiveListAdapter on first use, so updating
        // the adapter before it would hit a null reference.
        showLivePopupWindow();
        mLiveListAdapter.updataData(liveDataList);

    }

    private void showLivePopupWindow() {
        // Built lazily on first use; each call toggles the popup, dismissing it if shown or
        // anchoring it to the bottom of fatherView.
        if (mLivePopupMenu == null) initLivePopupWindow();
        if (mLivePopupMenu.isShowing()) {
            mLivePopupMenu.dismiss();
        } else {
            mLivePopupMenu.showAtLocation(fatherView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 初始化直播地址 Popup
     */
    private void initLivePopupWindow() {
        // This activity is both context and LiveSourceListener for the adapter, so picking a
        // source calls onLiveSourceClick.
        mLiveListAdapter = new LiveListAdapter(getLayoutInflater(), this, this);
        mLivePopupMenu = new BasePopupWindow(this) {

            @Override
            protected int getContentLayoutId() {
                return R.layout.layout_zhibodetial;
            }

            @Override
            protected void initContentView(View contentView) {

                ((InnerListView) contentView.findViewById(R.id.listview_zhibo))
                        .setAdapter(mLiveListAdapter);
                contentView.findViewById(R.id.zhibo_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        };
        mLivePopupMenu.setAnimationStyle(R.style.BottomUpStyle);
    }

    @Override
    public void onLiveSourceClick(String link) {
        // Hands the chosen link to DialUtils.dial, then closes the popup.
        DialUtils.dial(getContext(), link);
        mLivePopupMenu.dismiss();
    }

    private void eventStatistics(int position) {
        // Tab titles map to analytics codes; a title without a code records nothing.
        String recordId = SportCodeMap.getCategoryCode(mTabTitles.get(position));
        if (!TextUtils.isEmpty(recordId)) {
            UmengHelper.recordEvent(getContext(), recordId);
        }
    }

    /**
     * Checks run in order and the first hit wins. The live-source label opens the popup, and team
     * names and logos open the league page at tab 1. Unhandled taps return false.
     */
    private class MatchGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (inRangeOfView(liveView, event) && liveView.getVisibility() == View.VISIBLE) {
                loadLiveData();
                return true;
            }
            if (inRangeOfView(tvHostName, event) && tvHostName.getVisibility() == View.VISIBLE) {
                gotoLeagueDetailPage(1);
                return true;
            }
            if (inRangeOfView(tvGuestName, event) && tvGuestName.getVisibility() == View.VISIBLE) {
                gotoLeagueDetailPage(1);
                return true;
            }
            if (inRangeOfView(ivHostLogo, event) && ivHostLogo.getVisibility() == View.VISIBLE) {
                gotoLeagueDetailPage(1);
                return true;
            }

            if (inRangeOfView(ivGuestLogo, event) && ivGuestLogo.getVisibility() == View.VISIBLE) {
                gotoLeagueDetailPage(1);
                return true;
            }
            return false;
        }
    }
}
