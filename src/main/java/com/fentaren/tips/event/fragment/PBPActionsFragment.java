/*
 * Shows one football match's play-by-play timeline, technical statistics and lineups in a
 * scrolling fragment, and refreshes the timeline and statistics every 10 seconds while the match
 * is live. Arguments from newInstance supply an id, an initial state and a FootballPath, and
 * loadData hands that path's three request paths to the presenter. Results come back through
 * showData, which sends request codes 0, 1 and 2 to the event, statistics and lineup renderers.
 * Match status arrives as FootballMatch objects over the event bus, and onMatchStatusChanged turns
 * it into the isMatchLive flag, the pre-match or content layout, and the start or stop of the
 * polling timer. Visibility changes and view destruction also stop the timer, and every stop goes
 * through cancelPolling, so timerDisposable and pollingActive change together.
 */
package com.fentaren.tips.event.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.entity.FootballMatchStatus;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.common.rxjava.RxHelper;
import com.fentaren.common.rxjava.TaskObserver;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.MatchTechniqueAdapter;
import com.fentaren.tips.event.contract.FootballMatchContract;
import com.fentaren.tips.event.entity.FootballMatch;
import com.fentaren.tips.event.entity.FootballPath;
import com.fentaren.tips.event.entity.FootballTeamPkData;
import com.fentaren.tips.event.entity.PBPBattleArrayData;
import com.fentaren.tips.event.entity.PBPEvent;
import com.fentaren.tips.event.entity.PBPTechnicalStatistics;
import com.fentaren.tips.event.presenter.FootballMatchPresenter;
import com.fentaren.tips.event.utils.EventUtils;
import com.fentaren.tips.event.widget.TipsScrollView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the FootballMatchContract.View for the presenter built in createFootballPresenter. View
 * fields stay null until initViews runs, and the data callbacks check isAdded before touching
 * them.
 */
public class PBPActionsFragment extends BaseMVPFragment implements FootballMatchContract.View {

    public static final int REQUEST_CODE_FIRST = 101;
    public static final int REQUEST_CODE_SECOND = 102;
    private static final int MESSAGE_CODE = 1002;

    private final int baseSpacing = 136;
    private final int extraSpacing = 138;
    /**
     * Copy of the latest non-empty event list that renderEvents draws. onEventsLoaded clears and
     * refills it, so each render starts from the newest list.
     */
    ArrayList<PBPEvent> events = new ArrayList<>();
    private String itemId;
    private String defaultTime = "00:00:00";
    private String defaultType = "0";
    /**
     * Buffer that showData fills from each events response. An empty or null response leaves the
     * previous contents in place, so the last non-empty timeline is drawn again instead of the
     * no-data text.
     */
    private ArrayList<PBPEvent> eventList = new ArrayList<>();
    private LinearLayout defaultMatchLayout;
    private LinearLayout contentLayout;
    private ProgressBar eventLoading;
    private ProgressBar technicLoading;
    private TextView noEventText;
    private TextView noTechnicalText;
    private LinearLayout actionsInfoLayout;
    private RecyclerView techStatsList;
    private MatchTechniqueAdapter techniqueAdapter;
    private PBPTechnicalStatistics technicalStatistics;
    private FootballPath path;
    /**
     * Both flags are set when the first statistics and events responses arrive and are never
     * cleared. showData uses them to tell whether both payloads have been seen.
     */
    private boolean technicalLoaded = false;
    private boolean eventsLoaded = false;

    @Override
    protected MvpPresenter createPresenter() {
        // The casts of getPresenter() elsewhere in this class depend on this returning a
        // FootballMatchPresenter.
        return createFootballPresenter();
    }

    /**
     * Handle on the 10-second interval subscription. It is non-null only between startPolling and
     * the next cancelPolling.
     */
    private Disposable timerDisposable;
    /**
     * Becomes true on the first timer tick, not when the timer is subscribed, so it stays false
     * until that tick arrives. cancelPolling resets it.
     */
    public boolean pollingActive = false;


    private LinearLayout bottomLayout;
    private LinearLayout actionsInfoBottom;
    private LinearLayout actionIcons;
    /**
     * Initial state from the arguments: initViews shows the pre-match layout when it is 0 and
     * loads data otherwise. Later status changes come in through the event bus instead.
     */
    private int gameState = 0;
    /**
     * Gates polling. startPolling only cancels while this is false, so callers must set it before
     * calling startPolling.
     */
    private boolean isMatchLive = false;

    private int screenHeight;

    /**
     * Splits a lineup entry into two views. For "9 - Player X" all spaces are removed first,
     * giving "9-PlayerX", so the first view gets "9" and the second "PlayerX". Empty text, text
     * without a dash, and a trailing dash such as "10-" (split drops the empty tail, leaving one
     * part) all leave both views untouched. With extra dashes only the first two parts are shown.
     */
    private void fillScoreViews(String text, TextView textView, TextView tvSf) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!text.contains("-")) {
            return;
        }
        String s = text.replaceAll(" ", "");
        String[] score = s.split("\\-");
        if (score.length > 1) {
            textView.setText(score[0]);
            tvSf.setText(score[1]);
        }

    }

    /**
     * Root container returned by getContentView; it is null until initViews looks it up.
     */
    private FrameLayout llContentView;

    /**
     * Stores the id, initial state and FootballPath under the keys that onCreate reads back; the
     * path travels as a Serializable.
     */
    public static PBPActionsFragment newInstance(@NonNull String id, int gameState, FootballPath path) {
        PBPActionsFragment fragment = new PBPActionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", id);
        bundle.putInt("game_state", gameState);
        bundle.putSerializable("path", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBusHelper.register(this);
        if (getArguments() != null) {
            itemId = getArguments().getString("item_id");
            gameState = getArguments().getInt("game_state");
            path = (FootballPath) getArguments().getSerializable("path");
        }
        // Uses the same default logo for both image options; the logo loads in onEventMainThread
        // use these options.
        logoOptions = ImageOptions.withPlaceholders(R.drawable.icon_match_default_logo, R.drawable.icon_match_default_logo);
    }

    @Override
    protected View getContentView() {
        return llContentView;
    }

    /**
     * Disposes the timer only if it is still running, but always clears both the handle and
     * pollingActive, so repeated calls just reset the same state.
     */
    private void cancelPolling() {
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = null;
        }
        pollingActive = false;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.pbp_actions;
    }

    private TextView noSfBattleText;
    private TextView noTbBattleText;
    private LinearLayout sfLayout;
    private LinearLayout zrLayout;
    private LinearLayout tbLayout;
    // 球队名称和队徽逻辑
    private ImageView sfLogoImage;
    private ImageView tbLogoImage;
    private TextView sfNameText;
    private TextView tbNameText;
    private ImageOptions logoOptions;

    @Override
    protected void initViews(@NonNull View rootView) {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Full display height in pixels, compared in renderEvents against the on-screen position
        // of bottomLayout.
        screenHeight = wm.getDefaultDisplay().getHeight();


        scrollView = (TipsScrollView) rootView.findViewById(R.id.scrollview);
        // 未开赛状态显示
        defaultMatchLayout = (LinearLayout) rootView.findViewById(R.id.ly_default_match);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ly_content);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ly_bottom);

        // The listener reads actionsInfoBottom, which is looked up further down this method. That
        // works because scroll callbacks arrive only after initViews has returned.
        scrollView.setOnScrollLintener(new TipsScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int scrollY) {
                // 底部固定区域
                int[] actionInfoLocation = new int[2];
                bottomLayout.getLocationOnScreen(actionInfoLocation);
                // 比赛详情信息
                int[] actionsInfo = new int[2];
                actionsInfoBottom.getLocationOnScreen(actionsInfo);

                // Screen y grows downward. Once the top of actionsInfoBottom is above the top of
                // bottomLayout, for example 900 against 1700, the fixed bar is hidden. INVISIBLE
                // keeps the bar's space reserved.
                if (actionsInfo[1] < actionInfoLocation[1]) {
                    bottomLayout.setVisibility(View.INVISIBLE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);

                }
            }
        });

        sfLogoImage = (ImageView) rootView.findViewById(R.id.img_sf);
        tbLogoImage = (ImageView) rootView.findViewById(R.id.img_tb);

        sfNameText = (TextView) rootView.findViewById(R.id.tv_sf);
        tbNameText = (TextView) rootView.findViewById(R.id.tv_tb);

        actionsInfoBottom = (LinearLayout) rootView.findViewById(R.id.actions_info_bottom);
        llContentView = (FrameLayout) rootView.findViewById(R.id.ll_content_view);
        actionsInfoLayout = (LinearLayout) rootView.findViewById(R.id.actions_info);
        techStatsList = (RecyclerView) rootView.findViewById(R.id.ts_info);
        eventLoading = (ProgressBar) rootView.findViewById(R.id.event_loading);
        technicLoading = (ProgressBar) rootView.findViewById(R.id.technic_loading);
        noEventText = (TextView) rootView.findViewById(R.id.no_event);
        noTechnicalText = (TextView) rootView.findViewById(R.id.no_technical);
        noSfBattleText = (TextView) rootView.findViewById(R.id.no_sf_battle);
        noTbBattleText = (TextView) rootView.findViewById(R.id.no_tb_battle);
        sfLayout = (LinearLayout) rootView.findViewById(R.id.lySf);
        zrLayout = (LinearLayout) rootView.findViewById(R.id.ly_zr);
        tbLayout = (LinearLayout) rootView.findViewById(R.id.lyTb);
        actionIcons = (LinearLayout) rootView.findViewById(R.id.action_icons);

        techniqueAdapter = new MatchTechniqueAdapter(getContext());
        techStatsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        techStatsList.setHasFixedSize(true);
        // With nested scrolling off, the list scrolls along with the outer TipsScrollView rather
        // than on its own.
        techStatsList.setNestedScrollingEnabled(false);
        techStatsList.setAdapter(techniqueAdapter);

        // A gameState of 0 shows the pre-match placeholder without sending any request; any other
        // value requests all three payloads. An empty itemId skips both and shows the empty
        // layout.
        if (!TextUtils.isEmpty(itemId)) {
            if (gameState == 0) {
                // 展示未开赛
                showPreMatchLayout();
            } else {
                // 比赛开始
                loadData();
            }
        }
        if (TextUtils.isEmpty(itemId)) {
            onEmpty();
        }
    }

    protected FootballMatchPresenter createFootballPresenter() {
        FootballMatchPresenter mPresenter = new FootballMatchPresenter();
        // The view is attached before the presenter is returned, so the presenter already has its
        // view when loadData first runs.
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    public void handleException(HttpException e) {
    }

    @Override
    public void onRetryAction(View view) {
        super.onRetryAction(view);
        // After the base retry handling, all three requests are sent again.
        loadData();
    }


    /**
     * Any running timer is cancelled first, so at most one interval subscription exists. While
     * pollingActive is still false, a second live-status event calls this again and the timer
     * restarts from zero.
     */
    private void startPolling() {
        if(!isMatchLive){
            this.cancelPolling();
            return;
        }
        this.cancelPolling();
        // Each tick refreshes the events and statistics but not the lineup. If the fragment is
        // hidden, the tick cancels the timer instead, which also stops a timer that was hidden
        // before its first tick.
        this.timerDisposable = RxHelper.subscribeInterval(10L, TimeUnit.SECONDS, new TaskObserver() {
            @Override
            public void onNext(Object o) {
                tick((Long) o);
            }

            public void tick(Long id) {
                pollingActive = true;
                if (isFragmentVisible()) {
                    ((FootballMatchPresenter) getPresenter()).loadAnalysis(path.getMatchEventPath());
                    ((FootballMatchPresenter) getPresenter()).loadTrend(path.getTechnicalStatisticsPath());
                } else {
                    cancelPolling();
                }
            }
        });
    }


    @Override
    protected void loadData() {
        // An empty itemId sends nothing. path is read without a null check, so a non-empty id
        // needs a FootballPath in the arguments.
        if (!TextUtils.isEmpty(itemId)) {
            ((FootballMatchPresenter) getPresenter()).loadAnalysis(path.getMatchEventPath());
            ((FootballMatchPresenter) getPresenter()).loadTrend(path.getTechnicalStatisticsPath());
            ((FootballMatchPresenter) getPresenter()).loadLineup(path.getStartingLineupPath());
        }
    }

    /**
     * Maps the numeric status to a FootballMatchStatus and sets the layout, isMatchLive and
     * polling from it. Statuses outside the listed cases change nothing.
     */
    private void onMatchStatusChanged(int status) {
        FootballMatchStatus stage = FootballMatchStatus.getMatchStatus(status);
        switch (stage){
            case 未开赛:
                isMatchLive = false;
                showPreMatchLayout();
                break;
            case 上半场:
            case 中场:
            case 下半场:
            case 加时:
            case 点球:
                // This branch runs on every live status event, so each event also triggers a full
                // load, lineup included. isMatchLive is set before startPolling, which returns
                // early while it is false.
                defaultMatchLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                loadData();
                isMatchLive = true;
                if (!pollingActive)
                    startPolling();
                break;
            // isMatchLive is cleared before loadData, so the next render of the timeline ends with
            // pbp_over_action_item, not the live closing view.
            case 已完赛:
                isMatchLive = false;
                if (pollingActive) {
                    cancelPolling();
                }
                this.restoreLayout();
                defaultMatchLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                loadData();
                break;
            default:
                break;
        }
    }


    /**
     * Shows the pre-match block and hides the content after restoreLayout runs. Polling is
     * cancelled only when pollingActive is set, that is, once a tick has already run.
     */
    private void showPreMatchLayout() {
        this.restoreLayout();
        defaultMatchLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        if (pollingActive) {
            this.cancelPolling();
        }
    }

    /**
     * Stores the list even when the fragment is detached, but draws it only while it is attached
     * to an activity. A null or empty list shows the no-data state; otherwise the list is copied
     * into events and rendered.
     */
    public void onEventsLoaded(ArrayList<PBPEvent> events) {
        this.eventList = events;
        if (!this.isAdded() || getActivity() == null) {
            return;
        }
        if (events == null || events.size() <= 0) {
            this.showNoEvents();
        } else {
            noEventText.setVisibility(View.GONE);
            actionIcons.setVisibility(View.VISIBLE);
            this.events.clear();
            this.events.addAll(events);
            renderEvents();
        }
    }

    /**
     * bottomLayout goes GONE here, but the scroll listener sets it to VISIBLE or INVISIBLE again
     * on the next scroll.
     */
    private void showNoEvents() {
        // 显示无事件摘要
        eventLoading.setVisibility(View.GONE);
        noEventText.setText("暂无数据");
        noEventText.setVisibility(View.VISIBLE);
        actionIcons.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the timeline from scratch: a header view, one row per event whose tType is "0" or
     * "-1", then a closing view. Rows with any other tType are skipped.
     */
    private void renderEvents() {
        if (!this.isAdded() || getActivity() == null) {
            return;
        }
        eventLoading.setVisibility(View.GONE);
        ArrayList<PBPEvent> events = this.events;
        if (events != null && events.size() > 0) {
            noEventText.setVisibility(View.GONE);
            actionsInfoBottom.setVisibility(View.VISIBLE);
            // Clearing first stops repeated polling results from stacking duplicate rows.
            actionsInfoLayout.removeAllViews();
            //1. add over top view
            View overTopView = LayoutInflater.from(this.requireContext()).inflate(R.layout.pbp_over_top_item, null);
            actionsInfoLayout.addView(overTopView);
            //2. gen view with data
            for (PBPEvent item : this.events) {
                String type = item.gettType();
                if ("0".equals(type)) {
                }
                View itemView = inflateEventItem(type);
                if (itemView == null)//can't find item
                    continue;
                LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.ly_content);
                TextView timeText = (TextView) itemView.findViewById(R.id.time);
                TextView nameText = (TextView) itemView.findViewById(R.id.name);
                TextView nextText = (TextView) itemView.findViewById(R.id.next);
                // eType 6 rows show two names. A pName such as "A,B" is split, so A goes on the
                // first line and B on the second. Without a comma, the item's existing up and down
                // players are shown.
                if (6 == NumberUtils.parseIntOrDefault(item.geteType(), -1)) { //eType=6:换人
                    if (!TextUtils.isEmpty(item.getpName()) && item.getpName().contains(",")) {
                        String[] split = item.getpName().split(",");
                        if (split.length > 1) {
                            // These setters write into the PBPEvent itself, so the split values
                            // stay on the items held in events.
                            item.setUpPlayer(split[0]);
                            item.setDownPlayer(split[1]);
                        }
                    }
                    nextText.setVisibility(View.VISIBLE);
                    timeText.setText(item.getTime());
                    nameText.setText(item.getUpPlayer());
                    nextText.setText(item.getDownPlayer());
                    // tType "0" rows put their icons to the right of the text and "-1" rows put
                    // them to the left, each with its own background.
                    if ("0".equals(type)) {
                        contentLayout.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_match_zd_2));
                        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_match_top), null);
                        nextText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_match_down), null);
                    } else if ("-1".equals(type)) {
                        contentLayout.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_match_kd_2));
                        nameText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_match_top), null, null, null);
                        nextText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_match_down), null, null, null);
                    }
                } else {
                    nextText.setVisibility(View.GONE);
                    timeText.setText(item.getTime());
                    nameText.setText(item.getpName());
                    if ("0".equals(type)) {
                        contentLayout.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_match_zd_1));
                        // Single-name rows get their icon from EventUtils, chosen by eType.
                        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, EventUtils.getMatchIcon(this.requireContext(), item.geteType()), null);
                    } else if ("-1".equals(type)) {
                        contentLayout.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_match_kd_1));
                        nameText.setCompoundDrawablesWithIntrinsicBounds(EventUtils.getMatchIcon(this.requireContext(), item.geteType()), null, null, null);
                    }
                }
                actionsInfoLayout.addView(itemView);
            }
            //3. end
            View overEndView = isMatchLive
                    ? LayoutInflater.from(this.requireContext()).inflate(R.layout.pbp_over_action_item2, null)
                    : LayoutInflater.from(this.requireContext()).inflate(R.layout.pbp_over_action_item, null);
            // The closing view is chosen from isMatchLive at render time, so a live match and a
            // finished one end with different layouts.
            actionsInfoLayout.addView(overEndView);

            actionsInfoLayout.invalidate();

            int[] userInfo = new int[2];
            bottomLayout.getLocationOnScreen(userInfo);
            LogUtils.error(TAG, "initEventLayout:screenHeight " + screenHeight);

            // bottomLayout is hidden when its top lies above the bottom of the screen, for example
            // a top of 1500 with a screenHeight of 1920. It is shown when its top is at or below
            // that edge, and the scroll listener keeps adjusting it afterwards.
            if (screenHeight > userInfo[1]) {
                bottomLayout.setVisibility(View.INVISIBLE);
            } else {
                LogUtils.error(TAG, "initEventLayout: 显示底部");
                bottomLayout.setVisibility(View.VISIBLE);
            }

        } else {
            noEventText.setText("暂无数据");
            noEventText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Maps tType "0" and "-1" to their row layouts and returns null for anything else, and
     * renderEvents skips null rows.
     */
    private View inflateEventItem(String type) {
        View item = null;
        if ("0".equals(type))
            item = LayoutInflater.from(this.getActivity()).inflate(R.layout.pbp_zd_action_item, null);
        else if ("-1".equals(type)) {
            item = LayoutInflater.from(this.getActivity()).inflate(R.layout.pbp_kd_action_item, null);
        }
        return item;
    }


    /**
     * Stores the statistics, then turns the comma-separated title, teamA and teamB strings into
     * one row per title. Missing values default to "0" and extra values are dropped: title
     * "Shots,Corners", teamA "5" and teamB "3,2" give Shots 5 vs 3 and Corners 0 vs 2.
     */
    public void onTechnicalStatisticsLoaded(PBPTechnicalStatistics data) {
        this.technicalStatistics = data;
        if (!this.isAdded() || getActivity() == null) {
            return;
        } else if (!this.isAdded()) {
            return;
        }
        // Covers a response that arrives before initViews has looked up the views.
        if (this.technicLoading == null) {
            return;
        }
        this.technicLoading.setVisibility(View.GONE);
        if (data == null) {
            this.showNoTechnical();
        } else {
            noTechnicalText.setVisibility(View.GONE);
            techStatsList.setVisibility(View.VISIBLE);
            ArrayList<FootballTeamPkData> list = new ArrayList<>();
            // An empty title produces no rows and shows the no-data text, even when the team
            // strings hold values.
            if (!TextUtils.isEmpty(data.getTitle())) {
                String[] title = data.getTitle().split(",");
                String[] teamA = data.getTeamA().split(",");
                String[] teamB = data.getTeamB().split(",");
                for (int i = 0; i < title.length; i++) {
                    FootballTeamPkData info = new FootballTeamPkData();
                    info.setTitle(title[i]);
                    if (i < teamA.length) {
                        info.setHvalue(teamA[i]);
                    } else {
                        info.setHvalue("0");
                    }
                    if (i < teamB.length) {
                        info.setGvalue(teamB[i]);
                    } else {
                        info.setGvalue("0");
                    }
                    list.add(info);
                }
                techniqueAdapter.setData(list);
            } else {
                this.showNoTechnical();
            }
        }
    }

    private void showNoTechnical() {
        noTechnicalText.setText("暂无数据");
        noTechnicalText.setVisibility(View.VISIBLE);
        techStatsList.setVisibility(View.GONE);
    }

    /**
     * Holds the latest request code 2 payload.
     */
    private PBPBattleArrayData battleArrayData;

    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Events whose object is not a FootballMatch are ignored. type is parsed as the numeric
        // status for onMatchStatusChanged.
        if (event != null && event.getEventObject() instanceof FootballMatch) {
            FootballMatch footballMatch = (FootballMatch) event.getEventObject();
            if (footballMatch != null) {

                String type = footballMatch.type;
                if (!TextUtils.isEmpty(type)) {
                    onMatchStatusChanged(Integer.parseInt(type));
                }

                // Logos load only for non-empty URLs, so an empty URL keeps the current image.
                if (!TextUtils.isEmpty(footballMatch.hnLogourl)) {
                    ImageLoaderFacade.loadEncodedUrl(sfLogoImage, footballMatch.hnLogourl, logoOptions);
                }

                if (!TextUtils.isEmpty(footballMatch.gnLogourl)) {
                    ImageLoaderFacade.loadEncodedUrl(tbLogoImage, footballMatch.gnLogourl, logoOptions);
                }
            }
        }

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            LogUtils.log(TAG, (Object) "开始加载 ");
            if (!pollingActive && isMatchLive) {
                LogUtils.log(TAG, (Object) "onFragmentVisibleChange: ");
                this.startPolling();
            } else {
                cancelPolling();
            }
        } else {
            LogUtils.log(TAG, (Object) "取消加载");
            if (pollingActive) {
                cancelPolling();
            }
        }
    }


    @Override
    public void showData(Object data, int requestCode) {
        if (requestCode == 0) {
            ArrayList<PBPEvent> pbpEvents = (ArrayList<PBPEvent>) data;
            if (pbpEvents != null && pbpEvents.size() > 0) {
                eventList.clear();
                eventList.addAll(pbpEvents);
            }
            eventsLoaded = true;
            onEventsLoaded(eventList);
            // eventsLoaded and technicalLoaded are never reset. Once both responses have arrived,
            // a later response stops active polling only when the match is no longer live.
            if (technicalLoaded && pollingActive && !isMatchLive) {
                cancelPolling();
            }
        } else if (requestCode == 1) {
            technicalStatistics = (PBPTechnicalStatistics) data;
            technicalLoaded = true;
            onTechnicalStatisticsLoaded(technicalStatistics);
            // This mirrors the check above. The second of the two payloads to arrive, and every
            // one after it, cancels a running poll once the match is no longer live.
            if (eventsLoaded && pollingActive && !isMatchLive) {
                cancelPolling();
            }
        } else if (requestCode == 2) {
            battleArrayData = (PBPBattleArrayData) data;
            if (battleArrayData != null && !battleArrayData.isEmpty()) {
                zrLayout.setVisibility(View.VISIBLE);

                // 取俩支队伍最大的球员数量进行初始化
                int maxCount = Math.max(battleArrayData.getHsfData().length, battleArrayData.getGsfData().length);
                // The starter column is cleared before refilling, so a repeated lineup response
                // replaces the rows rather than appending to them.
                sfLayout.removeAllViews();
                // 主队阵型
                if (!TextUtils.isEmpty(battleArrayData.getZxPlayerA())) {
                    sfNameText.setText(battleArrayData.getZxPlayerA());
                } else {
                    sfNameText.setText("暂无阵型");
                }

                if (!TextUtils.isEmpty(battleArrayData.getZxPlayerB())) {
                    tbNameText.setText(battleArrayData.getZxPlayerB());
                } else {
                    tbNameText.setText("暂无阵型");
                }

                // Home entries fill the left half of each row and away entries the right. With 11
                // home and 9 away starters there are 11 rows, and the right half of rows 10 and 11
                // is INVISIBLE so the two columns stay aligned.
                for (int i = 0; i < maxCount; i++) {
                    View sfView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lineup_sf, sfLayout, false);
                    // 主队
                    LinearLayout lyZhuDui = (LinearLayout) sfView.findViewById(R.id.ly_left);
                    LinearLayout lyKeDui = (LinearLayout) sfView.findViewById(R.id.ly_right);

                    TextView zhuDuiNum = (TextView) sfView.findViewById(R.id.zhudui_num);
                    TextView zhuDuiName = (TextView) sfView.findViewById(R.id.zhudui_name);

                    TextView keDuiNum = (TextView) sfView.findViewById(R.id.kedui_num);
                    TextView keDuiName = (TextView) sfView.findViewById(R.id.kedui_name);

                    if (i < battleArrayData.getHsfData().length) {
                        lyZhuDui.setVisibility(View.VISIBLE);
                        // 取主队第i个球员
                        fillScoreViews(battleArrayData.getHsfData()[i], zhuDuiNum, zhuDuiName);
                    } else {
                        lyZhuDui.setVisibility(View.INVISIBLE);
                    }

                    if (i < battleArrayData.getGsfData().length) {
                        lyKeDui.setVisibility(View.VISIBLE);
                        // 取客队第i个球员
                        fillScoreViews(battleArrayData.getGsfData()[i], keDuiNum, keDuiName);
                    } else {
                        lyKeDui.setVisibility(View.INVISIBLE);
                    }

                    sfLayout.addView(sfView);

                    // Dividers go only between rows, so n rows get n - 1 dividers, for example 10
                    // for 11 rows.
                    if (i < maxCount - 1) {
                        // 添加分割线
                        View dividerView = LayoutInflater.from(getActivity()).inflate(R.layout.divider_lineup_sf, sfLayout, false);
                        sfLayout.addView(dividerView);
                    }
                }

                // With no starters on either side the loop adds nothing, and the placeholder text
                // shows instead.
                if (maxCount == 0) {
                    noSfBattleText.setVisibility(View.VISIBLE);
                } else {
                    noSfBattleText.setVisibility(View.GONE);
                }
                sfLayout.invalidate();

                // 替补
                tbLayout.removeAllViews();

                // Substitutes follow the same row and divider rules. Unlike the starters, tbLayout
                // itself is hidden when both lists are empty.
                int maxCountTb = Math.max(battleArrayData.getHtbData().length, battleArrayData.getGtbData().length);
                for (int i = 0; i < maxCountTb; i++) {
                    View tbView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lineup_tb, tbLayout, false);
                    // 主队
                    LinearLayout lyZhuDui = (LinearLayout) tbView.findViewById(R.id.ly_left);
                    LinearLayout lyKeDui = (LinearLayout) tbView.findViewById(R.id.ly_right);

                    TextView zhuDuiNum = (TextView) tbView.findViewById(R.id.zhudui_num);
                    TextView zhuDuiName = (TextView) tbView.findViewById(R.id.zhudui_name);

                    TextView keDuiNum = (TextView) tbView.findViewById(R.id.kedui_num);
                    TextView keDuiName = (TextView) tbView.findViewById(R.id.kedui_name);

                    if (i < battleArrayData.getHtbData().length) {
                        lyZhuDui.setVisibility(View.VISIBLE);
                        fillScoreViews(battleArrayData.getHtbData()[i], zhuDuiNum, zhuDuiName);
                    } else {
                        lyZhuDui.setVisibility(View.INVISIBLE);

                    }

                    if (i < battleArrayData.getGtbData().length) {
                        lyKeDui.setVisibility(View.VISIBLE);
                        // 取客队第i个球员
                        fillScoreViews(battleArrayData.getGtbData()[i], keDuiNum, keDuiName);
                    } else {
                        lyKeDui.setVisibility(View.INVISIBLE);
                    }


                    tbLayout.addView(tbView);

                    if (i < maxCountTb - 1) {
                        // 添加分割线
                        View dividerView = LayoutInflater.from(getActivity()).inflate(R.layout.divider_lineup_sf, tbLayout, false);
                        tbLayout.addView(dividerView);
                    }
                }

                if (maxCountTb == 0) {
                    tbLayout.setVisibility(View.GONE);
                    noTbBattleText.setVisibility(View.VISIBLE);
                } else {
                    tbLayout.setVisibility(View.VISIBLE);
                    noTbBattleText.setVisibility(View.GONE);
                }

            } else {
                // Null or empty data hides the whole lineup block. The placeholder texts get their
                // wording here, but their visibility is left as it was.
                zrLayout.setVisibility(View.GONE);
                noSfBattleText.setText("暂无数据");
                noTbBattleText.setText("暂无数据");
            }
        }
    }

    @Override
    public void onEmpty() {
        showEmptyLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing isMatchLive makes any later startPolling return early until a live status sets
        // it again.
        isMatchLive = false;
        this.cancelPolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that onCreate registered.
        EventBusHelper.unregister(this);
    }

    private TipsScrollView scrollView;
}
