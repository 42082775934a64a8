/*
 * Shows a basketball match's statistics screen: a per-period score table, a two-team comparison
 * list and per-player lists, all built from one PbpBBCountData response. initViews binds the views
 * and asks BasketballCountPresenter to load data for itemId. The presenter answers through
 * showData, which stores the response in countData, fills the comparison, player and score
 * sections, and then lets updateLayoutState pick the default, empty or content layout. While the
 * fragment is visible and gameState resolves to TYPE_MEDIUM, a timer reloads the same item; the
 * timer is disposed when the fragment hides or is destroyed. EventBus match events can switch the
 * screen to the default layout.
 */
package com.fentaren.tips.event.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.common.rxjava.RxHelper;
import com.fentaren.common.rxjava.TaskObserver;
import com.fentaren.common.widget.InnerListView;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.PbpBBPkTeamAdapter;
import com.fentaren.tips.event.adapter.PbpBBcountAdapter;
import com.fentaren.tips.event.contract.BasketballMatchContract;
import com.fentaren.tips.event.contract.MatchTypeResolver;
import com.fentaren.tips.event.entity.BasketballMathch;
import com.fentaren.tips.event.entity.PbpBBCountData;
import com.fentaren.tips.event.entity.PbpBBPKData;
import com.fentaren.tips.event.presenter.BasketballCountPresenter;
import com.fentaren.tips.event.widget.TipsScrollView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves both as the MVP view that the presenter feeds through showData and handleException, and
 * as the scroll listener of the refreshView scroll view.
 */
public class PbpBBCountFragment extends BaseMVPFragment implements BasketballMatchContract.View<PbpBBCountData>, TipsScrollView.OnScrollToBottomListener {
    public static final String TAG = "PbpBBCountFragment";
    private TextView headerTitleView;
    private TextView firstQuarterLabel;
    private TextView secondQuarterLabel;
    private TextView thirdQuarterLabel;
    private TextView fourthQuarterLabel;
    private TextView overtimeLabel1;
    private TextView overtimeLabel2;
    private TextView overtimeLabel3;
    private TextView guestQ1Score;
    private TextView guestQ2Score;
    private TextView guestQ3Score;
    private TextView guestQ4Score;
    private TextView guestOt1Score;
    private TextView guestOt2Score;
    private TextView guestOt3Score;
    private TextView homeQ1Score;
    private TextView homeQ2Score;
    private TextView homeQ3Score;
    private TextView homeQ4Score;
    private TextView homeOt1Score;
    private TextView homeOt2Score;
    private TextView homeOt3Score;
    /**
     * Resolved once in initViews. winColor marks the period column whose status matches
     * currentStatus, and defaultColor is used for every other score cell.
     */
    private int winColor;
    private int defaultColor;
    private LinearLayout overtime1Layout;
    private LinearLayout overtime2Layout;
    private LinearLayout overtime3Layout;
    private LinearLayout thirdQuarterLayout;
    private LinearLayout fourthQuarterLayout;
    /**
     * Compared against the period constants. Each bind method first copies it from the response
     * and may then replace it with a value derived from the number of header columns.
     */
    private String currentStatus;
    private LinearLayout countLayout;

    private LinearLayout defaultMatchLayout;
    private LinearLayout contentLayout;
    private View rootView;
    /**
     * Handle of the periodic reload. At most one is held, because startRefreshTimer disposes the
     * previous one before it subscribes again.
     */
    private Disposable refreshDisposable;
    /**
     * Raw state passed through newInstance. MatchTypeResolver resolves it to decide whether
     * polling runs, and a value of 0 also forces the default layout.
     */
    private int gameState;
    /**
     * Latest presenter response. It is null until the first showData and is replaced on every
     * reload; every update method and every isXEmpty check reads it.
     */
    private PbpBBCountData countData;
    /**
     * Item id passed to every loadAnalysis call, both the first one in initViews and each timer
     * tick.
     */
    private String itemId;
    private InnerListView teamListView;
    private InnerListView leftHomeList;
    private InnerListView leftGuestList;
    private InnerListView rightHomeList;
    private InnerListView rightGuestList;
    private PbpBBPkTeamAdapter teamAdapter;
    private TextView playerPkTitle;
    private TextView playerTimeTitle;
    private LinearLayout playerLayout;
    private TextView homeTeamTitle;
    private TextView guestTeamTitle;
    private PlayerListAdapter homePlayerAdapter;
    private PlayerListAdapter guestPlayerAdapter;
    private PbpBBcountAdapter homeStatAdapter;
    private PbpBBcountAdapter guestStatAdapter;
    private TextView guestNameView;
    private TextView homeNameView;
    private TextView teamTitle;
    private LinearLayout scoreLayout;

    private boolean visibleFlag = true;
    /**
     * Section switches. initViews resets all three to true; when a switch is false, its section
     * and its hint are both hidden.
     */
    private boolean playerPkEnabled = true;
    private boolean latestEnabled = true;
    private boolean scoreEnabled = true;
    /**
     * Score status values that isFinishedStatus treats as finished, alongside an empty status.
     */
    private final String statusFinished = "100";
    private final String statusFinishedOt = "110";

    /**
     * Compared with currentStatus to colour the first four period columns of the full header with
     * winColor.
     */
    private final String quarter1Status = "13";
    private final String quarter2Status = "14";
    private final String quarter3Status = "15";
    private final String quarter4Status = "16";
    /**
     * When true, the default match layout takes precedence over data in updateLayoutState,
     * handleException and onFragmentVisibleChange. setGameState sets it for game state 0, and
     * applyMatchState both sets and clears it.
     */
    private boolean showingDefaultLayout = false;


    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to createCountPresenter, which attaches this fragment, so the presenter's
        // callbacks reach showData and handleException.
        return createCountPresenter();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_pbp_bbcount;
    }

    /**
     * Stores the item id and game state under the keys that onCreate reads back, so both travel
     * with the fragment's arguments bundle.
     */
    public static PbpBBCountFragment newInstance(String itemId, int gameState) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putInt("game_state", gameState);
        PbpBBCountFragment fragment = new PbpBBCountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected BasketballCountPresenter createCountPresenter() {
        BasketballCountPresenter presenter = new BasketballCountPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected View getContentView() {
        return contentLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the arguments into fields for later callbacks. setGameState can also turn on
        // showingDefaultLayout here.
        if (getArguments() != null) {
            setItemId(getArguments().getString("item_id"));
            setGameState(getArguments().getInt("game_state"));
        }
        // Registered here and unregistered in onDestroy, so onEventMainThread receives match
        // events from creation until destruction.
        EventBusHelper.register(this);
    }

    @Override
    protected void initViews(@NonNull View root) {
        rootView = root;
        final Context context = this.requireContext();
        winColor = ContextCompat.getColor(context, R.color.basket_playerpk_win);
        defaultColor = ContextCompat.getColor(context, R.color.score_credit_title_color);
        // Resets the three section switches each time the views are bound.
        playerPkEnabled = true;
        latestEnabled = true;
        scoreEnabled = true;

        TipsScrollView scrollView = root.findViewById(R.id.refreshView);
        // Scroll-to-bottom callbacks from this view arrive in onBottomReached.
        scrollView.setOnScrollToBottomLintener(this);

        teamListView = root.findViewById(R.id.pbp_bb_content_team);
        // The team comparison list receives its rows from buildTechData through
        // updatePlayerPkView.
        teamAdapter = new PbpBBPkTeamAdapter(LayoutInflater.from(this.getContext()));
        teamListView.setAdapter(teamAdapter);

        scoreLayout = root.findViewById(R.id.bifen_layout);


        teamTitle = root.findViewById(R.id.pbp_bb_pk_teamtitle);
        playerPkTitle = root.findViewById(R.id.pbp_bb_pk_playertitle);
        playerTimeTitle = root.findViewById(R.id.pbp_bb_pk_shangtingtitle);
        playerLayout = root.findViewById(R.id.pbp_bb_count_playerlayout);

        guestTeamTitle = root.findViewById(R.id.pbp_bb_count_teamg);
        homeTeamTitle = root.findViewById(R.id.pbp_bb_count_teamh);

        leftHomeList = root.findViewById(R.id.pbp_bb_content_playlefth);
        leftGuestList = root.findViewById(R.id.pbp_bb_content_playleftg);
        rightHomeList = root.findViewById(R.id.pbp_bb_content_playrighth);
        rightGuestList = root.findViewById(R.id.pbp_bb_content_playrightg);


        // The right-hand lists show per-player stat values from buildStatValues, and the left-hand
        // lists show names through the inner PlayerListAdapter. updateLatestView feeds Pcount
        // entry 0 to the home adapters and entry 1 to the guest adapters.
        homeStatAdapter = new PbpBBcountAdapter(this.getContext());
        guestStatAdapter = new PbpBBcountAdapter(this.getContext());

        rightHomeList.setAdapter(homeStatAdapter);
        rightGuestList.setAdapter(guestStatAdapter);

        homePlayerAdapter = new PlayerListAdapter();
        leftHomeList.setAdapter(homePlayerAdapter);
        guestPlayerAdapter = new PlayerListAdapter();
        leftGuestList.setAdapter(guestPlayerAdapter);

        this.guestNameView = root.findViewById(R.id.kedui_name);
        this.homeNameView = root.findViewById(R.id.zhudui_name);


        this.contentLayout = root.findViewById(R.id.ll_content_view);

        this.headerTitleView = root.findViewById(R.id.qiudui);
        this.firstQuarterLabel = root.findViewById(R.id.diyijie);
        this.secondQuarterLabel = root.findViewById(R.id.dierjie);
        this.thirdQuarterLabel = root.findViewById(R.id.disanjie);
        this.fourthQuarterLabel = root.findViewById(R.id.disijie);
        this.overtimeLabel1 = root.findViewById(R.id.jishiyi);
        this.overtimeLabel2 = root.findViewById(R.id.jishier);
        this.overtimeLabel3 = root.findViewById(R.id.jiashi);

        this.guestQ1Score = root.findViewById(R.id.kebifei1);
        this.guestQ2Score = root.findViewById(R.id.kebifen2);
        this.guestQ3Score = root.findViewById(R.id.kebifen3);
        this.guestQ4Score = root.findViewById(R.id.kebifen4);
        this.guestOt1Score = root.findViewById(R.id.kebifenj1);
        this.guestOt2Score = root.findViewById(R.id.kebifenj2);
        this.guestOt3Score = root.findViewById(R.id.kebifenj);

        this.homeQ1Score = root.findViewById(R.id.zhubifen1);
        this.homeQ2Score = root.findViewById(R.id.zhubifen2);
        this.homeQ3Score = root.findViewById(R.id.zhubifen3);
        this.homeQ4Score = root.findViewById(R.id.zhubifen4);
        this.homeOt1Score = root.findViewById(R.id.zhubifenj1);
        this.homeOt2Score = root.findViewById(R.id.zhubifenj2);
        this.homeOt3Score = root.findViewById(R.id.zhubifenj);

        this.overtime1Layout = root.findViewById(R.id.layout_jiashiyi);
        this.overtime2Layout = root.findViewById(R.id.layout_jiashier);
        this.overtime3Layout = root.findViewById(R.id.layout_jiashi);

        this.thirdQuarterLayout = root.findViewById(R.id.layout_disanjie);
        this.fourthQuarterLayout = root.findViewById(R.id.layout_disijie);

        this.countLayout = root.findViewById(R.id.layoutcount);
        this.defaultMatchLayout = root.findViewById(R.id.ly_default_match);


        // An empty item id shows the empty layout, but the load below still runs with that id.
        if (TextUtils.isEmpty(this.itemId)) {
            this.onEmpty();
        }

        ((BasketballCountPresenter) this.getPresenter()).loadAnalysis(this.itemId);
    }

    @Override
    public void onRetryAction(View view) {
        // After the base retry handling, polling is restarted. startRefreshTimer does nothing
        // unless the game state resolves to TYPE_MEDIUM.
        super.onRetryAction(view);
        startRefreshTimer();
    }

    /**
     * Fills the score table from countData.getScore(). The hint replaces the table when there is
     * no score or when only one team is present. An st of "0" binds the full header and "1" binds
     * the half header; any other st keeps the previous header text but still shows the table.
     */
    private void updateScoreView() {

        View hintView = this.rootView.findViewById(R.id.pbp_bb_pk_teamhint);
        if (this.scoreEnabled) {
            if (this.isScoreEmpty()) {
                this.scoreLayout.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
            } else if (!this.isScoreEmpty() && null != this.countData.getScore().getgTeam()
                    && null != this.countData.getScore().gethTeam()) {
                // isScoreEmpty is false as soon as one team is present, so both teams are checked
                // before getgTeam() and gethTeam() are dereferenced here.
                String guestName = this.countData.getScore().getgTeam().gettName();
                String homeName = this.countData.getScore().gethTeam().gettName();

                // Names longer than five characters are cut to their first five; for example, a
                // seven-character name loses its last two. The length is counted in UTF-16 units.
                if (guestName.length() > 5) {
                    this.guestNameView.setText(guestName.substring(0, 5));
                } else {
                    this.guestNameView.setText(guestName);
                }

                if (homeName.length() > 5) {
                    this.homeNameView.setText(homeName.substring(0, 5));
                } else {
                    this.homeNameView.setText(homeName);
                }


                if ("0".equals(this.countData.getScore().getSt())) {
                    this.bindFullScoreHeader();
                } else if ("1".equals(this.countData.getScore().getSt())) {
                    this.bindHalfScoreHeader();
                }

                this.scoreLayout.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
            } else {
                this.scoreLayout.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
            }
        } else {
            hintView.setVisibility(View.GONE);
            this.scoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the team comparison list. The Jcount head is split on commas into the column titles
     * that buildTechData uses. When the head is empty, the hint is shown and the method returns
     * before touching the list, so the list keeps its previous visibility.
     */
    private void updatePlayerPkView() {
        View hintView = this.rootView.findViewById(R.id.pbp_bb_playerpk_hint);
        if (this.playerPkEnabled) {
            if (this.countData != null) {
                if (!this.isJcountEmpty()) {
                    final String head = this.countData.getJcount().getHead();
                    if (TextUtils.isEmpty(head)) {
                        hintView.setVisibility(View.VISIBLE);
                        return;
                    }
                    String[] heads = head.split(",");
                    // isJcountEmpty only checks for zero entries. With exactly one counts entry,
                    // buildTechData returns an empty list, and the list is still made visible.
                    teamAdapter.updateData(this.buildTechData(heads));
                    this.teamListView.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.GONE);
                } else {
                    this.teamListView.setVisibility(View.GONE);
                    hintView.setVisibility(View.VISIBLE);
                }
            } else {
                hintView.setVisibility(View.VISIBLE);
                this.teamListView.setVisibility(View.GONE);
            }
        } else {
            this.teamListView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the per-player section from the first two Pcount entries: index 0 goes to the home
     * title and adapters, and index 1 to the guest ones. The hint is shown instead when there are
     * fewer than two entries, either entry is null, or either entry has no player rows.
     */
    private void updateLatestView() {
        View hintView = this.rootView.findViewById(R.id.pbp_bb_latest_hint);
        if (this.latestEnabled) {
            if (this.countData != null) {
                if (!this.isPcountEmpty() && this.countData.getPcount().getPcounts().size() > 1) {
                    PbpBBCountData.Pcount.EvPcount homePcount = this.countData.getPcount().getPcounts().get(0);
                    PbpBBCountData.Pcount.EvPcount guestPcount = this.countData.getPcount().getPcounts().get(1);

                    if (homePcount == null || guestPcount == null
                            || homePcount.getPdata() == null
                            || guestPcount.getPdata() == null
                            || homePcount.getPdata().size() == 0
                            || guestPcount.getPdata().size() == 0) {
                        // In this branch only the hint changes. playerLayout keeps whatever
                        // visibility it had from the previous response.
                        hintView.setVisibility(View.VISIBLE);
                    } else {
                        this.homeTeamTitle.setText(homePcount.getDesc());
                        this.guestTeamTitle.setText(guestPcount.getDesc());

                        // The name lists and value lists are built from the same rows, so row n of
                        // the left list lines up with row n of the right list; each list's header
                        // sits at position 0.
                        this.homePlayerAdapter.replaceItems(buildPlayerList(homePcount));
                        this.guestPlayerAdapter.replaceItems(buildPlayerList(guestPcount));
                        this.playerLayout.setVisibility(View.VISIBLE);

                        this.homeStatAdapter.updateData(this.buildStatValues(homePcount));
                        this.guestStatAdapter.updateData(this.buildStatValues(guestPcount));

                        hintView.setVisibility(View.GONE);
                    }

                } else {
                    hintView.setVisibility(View.VISIBLE);
                    this.playerLayout.setVisibility(View.GONE);
                }
            } else {
                hintView.setVisibility(View.VISIBLE);
                this.playerLayout.setVisibility(View.GONE);
            }
        } else {
            hintView.setVisibility(View.GONE);
            this.playerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the full-game header from getHead(). Column 0 is the table title, columns 1 to 4 are
     * the four periods (getFirst to getFour), and columns 5 to 7 are the extra columns (getJiashi1
     * to getJiashi3). An empty score is shown as "-".
     */
    private void bindFullScoreHeader() {
        String head = this.countData.getScore().getHead();

        this.currentStatus = this.countData.getScore().getStatus();

        String[] headData = head.split(",");

        PbpBBCountData.Score.TeamData guestTeamData = this.countData.getScore().getgTeam();
        PbpBBCountData.Score.TeamData homeTeamData = this.countData.getScore().gethTeam();

        // The column count overrides the status: 6 columns give "5", 7 give "6" and 8 give "7".
        // Once any extra column exists, the quarter constants cannot match, so all four period
        // columns use defaultColor. With 5 columns, the server status is kept and compared against
        // quarter1Status to quarter4Status.
        if (headData.length == 6) {
            this.currentStatus = "5";
        } else if (headData.length == 7) {
            this.currentStatus = "6";
        } else if (headData.length == 8) {
            this.currentStatus = "7";
        }


        // Each index sets its own label, both scores and a colour. Columns beyond index 7 are
        // ignored, and a shorter header leaves the later views with their previous content.
        for (int i = 0; i < headData.length; i++) {
            if (i == 0) {
                this.headerTitleView.setText(headData[i]);
            }
            if (i == 1) {
                this.firstQuarterLabel.setText(headData[i]);

                if (!TextUtils.isEmpty(guestTeamData.getFirst())) {
                    this.guestQ1Score.setText(guestTeamData.getFirst());
                } else {
                    this.guestQ1Score.setText("-");
                }

                if (!TextUtils.isEmpty(homeTeamData.getFirst())) {
                    this.homeQ1Score.setText(homeTeamData.getFirst());
                } else {
                    this.homeQ1Score.setText("-");
                }


                // With a 5-column header, this column is highlighted when the server status equals
                // quarter1Status. The same rule applies to the next three columns with their own
                // constants.
                if (quarter1Status.equals(this.currentStatus)) {
                    this.guestQ1Score.setTextColor(this.winColor);
                    this.homeQ1Score.setTextColor(this.winColor);
                } else {
                    this.guestQ1Score.setTextColor(this.defaultColor);
                    this.homeQ1Score.setTextColor(this.defaultColor);
                }

            } else if (i == 2) {
                this.secondQuarterLabel.setText(headData[i]);
                if (!TextUtils.isEmpty(guestTeamData.getSecond())) {
                    this.guestQ2Score.setText(guestTeamData.getSecond());
                } else {
                    this.guestQ2Score.setText("-");
                }
                if (!TextUtils.isEmpty(homeTeamData.getSecond())) {
                    this.homeQ2Score.setText(homeTeamData.getSecond());
                } else {
                    this.homeQ2Score.setText("-");
                }

                if (this.quarter2Status.equals(this.currentStatus)) {
                    this.guestQ2Score.setTextColor(this.winColor);
                    this.homeQ2Score.setTextColor(this.winColor);
                } else {
                    this.guestQ2Score.setTextColor(this.defaultColor);
                    this.homeQ2Score.setTextColor(this.defaultColor);
                }

            } else if (i == 3) {
                this.thirdQuarterLabel.setText(headData[i]);
                if (!TextUtils.isEmpty(guestTeamData.getThird())) {
                    this.guestQ3Score.setText(guestTeamData.getThird());
                } else {
                    this.guestQ3Score.setText("-");
                }
                if (!TextUtils.isEmpty(homeTeamData.getThird())) {
                    this.homeQ3Score.setText(homeTeamData.getThird());
                } else {
                    this.homeQ3Score.setText("-");
                }

                if (this.quarter3Status.equals(this.currentStatus)) {
                    this.guestQ3Score.setTextColor(this.winColor);
                    this.homeQ3Score.setTextColor(this.winColor);
                } else {
                    this.guestQ3Score.setTextColor(this.defaultColor);
                    this.homeQ3Score.setTextColor(this.defaultColor);
                }

            } else if (i == 4) {
                this.fourthQuarterLabel.setText(headData[i]);
                if (!TextUtils.isEmpty(guestTeamData.getFour())) {
                    this.guestQ4Score.setText(guestTeamData.getFour());
                } else {
                    this.guestQ4Score.setText("-");
                }
                if (!TextUtils.isEmpty(homeTeamData.getFour())) {
                    this.homeQ4Score.setText(homeTeamData.getFour());
                } else {
                    this.homeQ4Score.setText("-");
                }

                if (this.quarter4Status.equals(this.currentStatus)) {
                    this.guestQ4Score.setTextColor(this.winColor);
                    this.homeQ4Score.setTextColor(this.winColor);
                } else {
                    this.guestQ4Score.setTextColor(this.defaultColor);
                    this.homeQ4Score.setTextColor(this.defaultColor);
                }
            } else if (i == 5) {
                this.overtimeLabel1.setText(headData[i]);
                if (!TextUtils.isEmpty(guestTeamData.getJiashi1())) {
                    this.guestOt1Score.setText(guestTeamData.getJiashi1());
                } else {
                    this.guestOt1Score.setText("-");
                }

                if (!TextUtils.isEmpty(homeTeamData.getJiashi1())) {
                    this.homeOt1Score.setText(homeTeamData.getJiashi1());
                } else {
                    this.homeOt1Score.setText("-");
                }

                // Only the last extra column can match, because currentStatus came from the column
                // count. It is highlighted only when the game is not finished and both teams have
                // a value. Example: 6 columns, status "16" and both values present give winColor;
                // status "100" or an empty status gives defaultColor.
                if ("5".equals(this.currentStatus)) {
                    if (!this.isFinishedStatus(this.countData.getScore().getStatus()) && !TextUtils.isEmpty(homeTeamData.getJiashi1()) && !TextUtils.isEmpty(guestTeamData.getJiashi1())) {
                        this.guestOt1Score.setTextColor(this.winColor);
                        this.homeOt1Score.setTextColor(this.winColor);
                    } else {
                        this.guestOt1Score.setTextColor(this.defaultColor);
                        this.homeOt1Score.setTextColor(this.defaultColor);
                    }
                } else {
                    this.guestOt1Score.setTextColor(this.defaultColor);
                    this.homeOt1Score.setTextColor(this.defaultColor);
                }

                // The extra-column row is made visible whenever its header column exists.
                this.overtime1Layout.setVisibility(View.VISIBLE);
            } else if (i == 6) {
                this.overtimeLabel2.setText(headData[i]);

                if (!TextUtils.isEmpty(guestTeamData.getJiashi2())) {
                    this.guestOt2Score.setText(guestTeamData.getJiashi2());
                } else {
                    this.guestOt2Score.setText("-");
                }

                if (!TextUtils.isEmpty(homeTeamData.getJiashi2())) {
                    this.homeOt2Score.setText(homeTeamData.getJiashi2());
                } else {
                    this.homeOt2Score.setText("-");
                }

                if ("6".equals(this.currentStatus)) {
                    if (!this.isFinishedStatus(this.countData.getScore().getStatus()) && !TextUtils.isEmpty(homeTeamData.getJiashi2()) && !TextUtils.isEmpty(guestTeamData.getJiashi2())) {
                        this.guestOt2Score.setTextColor(this.winColor);
                        this.homeOt2Score.setTextColor(this.winColor);
                    } else {
                        this.guestOt2Score.setTextColor(this.defaultColor);
                        this.homeOt2Score.setTextColor(this.defaultColor);
                    }
                } else {
                    this.guestOt2Score.setTextColor(this.defaultColor);
                    this.homeOt2Score.setTextColor(this.defaultColor);
                }

                this.overtime2Layout.setVisibility(View.VISIBLE);

            } else if (i == 7) {
                this.overtimeLabel3.setText(headData[i]);
                if (!TextUtils.isEmpty(guestTeamData.getJiashi3())) {
                    this.guestOt3Score.setText(guestTeamData.getJiashi3());
                } else {
                    this.guestOt3Score.setText("-");
                }

                if (!TextUtils.isEmpty(homeTeamData.getJiashi3())) {
                    this.homeOt3Score.setText(homeTeamData.getJiashi3());
                } else {
                    this.homeOt3Score.setText("-");
                }

                if ("7".equals(this.currentStatus)) {
                    if (!this.isFinishedStatus(this.countData.getScore().getStatus()) && !TextUtils.isEmpty(homeTeamData.getJiashi3()) && !TextUtils.isEmpty(guestTeamData.getJiashi3())) {
                        this.guestOt3Score.setTextColor(this.winColor);
                        this.homeOt3Score.setTextColor(this.winColor);
                    } else {
                        this.guestOt3Score.setTextColor(this.defaultColor);
                        this.homeOt3Score.setTextColor(this.defaultColor);
                    }
                } else {
                    this.guestOt3Score.setTextColor(this.defaultColor);
                    this.homeOt3Score.setTextColor(this.defaultColor);
                }
                this.overtime3Layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds the half-game header from getHead1() and getStatus1(). The first two period views are
     * reused for getUp and getDown, and the third and fourth period rows are hidden. Header
     * columns 3 to 5 map to the three extra columns.
     */
    private void bindHalfScoreHeader() {
        String head = this.countData.getScore().getHead1();

        this.currentStatus = this.countData.getScore().getStatus1();

        this.thirdQuarterLayout.setVisibility(View.GONE);
        this.fourthQuarterLayout.setVisibility(View.GONE);


        String[] headData = head.split(",");

        PbpBBCountData.Score.TeamData guestTeamData = this.countData.getScore().getgTeam();
        PbpBBCountData.Score.TeamData homeTeamData = this.countData.getScore().gethTeam();

        // As in the full header, the column count overrides the status: 4 columns give "3", 5 give
        // "4" and 6 give "5". With exactly 3 columns, the getStatus1 value is kept and compared
        // against quarter1Status and "18".
        if (headData.length == 4) {
            this.currentStatus = "3";
        } else if (headData.length == 5) {
            this.currentStatus = "4";
        } else if (headData.length == 6) {
            this.currentStatus = "5";
        }


        for (int i = 0; i < headData.length; i++) {
            if (i == 0) {
                this.headerTitleView.setText(headData[i]);
            }
            if (i == 1) {
                this.firstQuarterLabel.setText(headData[i]);

                if (!TextUtils.isEmpty(guestTeamData.getUp())) {
                    this.guestQ1Score.setText(guestTeamData.getUp());
                } else {
                    this.guestQ1Score.setText("-");
                }

                if (!TextUtils.isEmpty(homeTeamData.getUp())) {
                    this.homeQ1Score.setText(homeTeamData.getUp());
                } else {
                    this.homeQ1Score.setText("-");
                }


                if (quarter1Status.equals(this.currentStatus)) {
                    this.guestQ1Score.setTextColor(this.winColor);
                    this.homeQ1Score.setTextColor(this.winColor);
                } else {
                    this.guestQ1Score.setTextColor(this.defaultColor);
                    this.homeQ1Score.setTextColor(this.defaultColor);
                }

            } else if (i == 2) {
                this.secondQuarterLabel.setText(headData[i]);
                if (!TextUtils.isEmpty(guestTeamData.getDown())) {
                    this.guestQ2Score.setText(guestTeamData.getDown());
                } else {
                    this.guestQ2Score.setText("-");
                }
                if (!TextUtils.isEmpty(homeTeamData.getDown())) {
                    this.homeQ2Score.setText(homeTeamData.getDown());
                } else {
                    this.homeQ2Score.setText("-");
                }

                // The second column here compares against the literal "18", not quarter2Status.
                if ("18".equals(this.currentStatus)) {
                    this.guestQ2Score.setTextColor(this.winColor);
                    this.homeQ2Score.setTextColor(this.winColor);
                } else {
                    this.guestQ2Score.setTextColor(this.defaultColor);
                    this.homeQ2Score.setTextColor(this.defaultColor);
                }

            } else if (i == 3) {
                this.overtimeLabel1.setText(headData[i]);

                if (!TextUtils.isEmpty(guestTeamData.getJiashi1())) {
                    this.guestOt1Score.setText(guestTeamData.getJiashi1());
                } else {
                    this.guestOt1Score.setText("-");
                }

                if (!TextUtils.isEmpty(homeTeamData.getJiashi1())) {
                    this.homeOt1Score.setText(homeTeamData.getJiashi1());
                } else {
                    this.homeOt1Score.setText("-");
                }


                // Highlighted only when this is the last column, status1 is not finished and both
                // teams have a value. The same rule holds for the next two columns with "4" and
                // "5".
                if ("3".equals(this.currentStatus)) {
                    if (!this.isFinishedStatus(this.countData.getScore().getStatus1()) && !TextUtils.isEmpty(homeTeamData.getJiashi1()) && !TextUtils.isEmpty(guestTeamData.getJiashi1())) {
                        this.guestOt1Score.setTextColor(this.winColor);
                        this.homeOt1Score.setTextColor(this.winColor);
                    } else {
                        this.guestOt1Score.setTextColor(this.defaultColor);
                        this.homeOt1Score.setTextColor(this.defaultColor);
                    }
                } else {
                    this.guestOt1Score.setTextColor(this.defaultColor);
                    this.homeOt1Score.setTextColor(this.defaultColor);
                }

                this.overtime1Layout.setVisibility(View.VISIBLE);

            } else if (i == 4) {

                this.overtimeLabel2.setText(headData[i]);
                if (!TextUtils.isEmpty(guestTeamData.getJiashi2())) {
                    this.guestOt2Score.setText(guestTeamData.getJiashi2());
                } else {
                    this.guestOt2Score.setText("-");
                }

                if (!TextUtils.isEmpty(homeTeamData.getJiashi2())) {
                    this.homeOt2Score.setText(homeTeamData.getJiashi2());
                } else {
                    this.homeOt2Score.setText("-");
                }

                if ("4".equals(this.currentStatus)) {
                    if (!this.isFinishedStatus(this.countData.getScore().getStatus1())&& !TextUtils.isEmpty(homeTeamData.getJiashi2()) && !TextUtils.isEmpty(guestTeamData.getJiashi2())) {
                        this.guestOt2Score.setTextColor(this.winColor);
                        this.homeOt2Score.setTextColor(this.winColor);
                    } else {
                        this.guestOt2Score.setTextColor(this.defaultColor);
                        this.homeOt2Score.setTextColor(this.defaultColor);
                    }
                } else {
                    this.guestOt2Score.setTextColor(this.defaultColor);
                    this.homeOt2Score.setTextColor(this.defaultColor);
                }

                this.overtime2Layout.setVisibility(View.VISIBLE);

            } else if (i == 5) {

                this.overtimeLabel3.setText(headData[i]);

                if (!TextUtils.isEmpty(guestTeamData.getJiashi3())) {
                    this.guestOt3Score.setText(guestTeamData.getJiashi3());
                } else {
                    this.guestOt3Score.setText("-");
                }

                if (!TextUtils.isEmpty(homeTeamData.getJiashi3())) {
                    this.homeOt3Score.setText(homeTeamData.getJiashi3());
                } else {
                    this.homeOt3Score.setText("-");
                }

                if ("5".equals(this.currentStatus)) {
                    if (!this.isFinishedStatus(this.countData.getScore().getStatus1()) && !TextUtils.isEmpty(homeTeamData.getJiashi3()) && !TextUtils.isEmpty(guestTeamData.getJiashi3())) {
                        this.guestOt3Score.setTextColor(this.winColor);
                        this.homeOt3Score.setTextColor(this.winColor);
                    } else {
                        this.guestOt3Score.setTextColor(this.defaultColor);
                        this.homeOt3Score.setTextColor(this.defaultColor);
                    }
                } else {
                    this.guestOt3Score.setTextColor(this.defaultColor);
                    this.homeOt3Score.setTextColor(this.defaultColor);
                }

                this.overtime3Layout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * TYPE_NORMAL switches to the default layout and hides the stats. Any other type only clears
     * the flag and hides the default layout; countLayout stays as it was until the next
     * updateLayoutState.
     */
    private void applyMatchState(int matchType) {
        switch (matchType) {
            case MatchTypeResolver.TYPE_NORMAL:
                this.showingDefaultLayout = true;
                this.defaultMatchLayout.setVisibility(View.VISIBLE);
                this.countLayout.setVisibility(View.GONE);
                break;
            default:
                this.showingDefaultLayout = false;
                this.defaultMatchLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Only events carrying a BasketballMathch are handled. Its type string is parsed as an
        // int, so a non-numeric type throws NumberFormatException, and the result is resolved
        // through MatchTypeResolver.
        if (event != null && event.getEventObject() instanceof BasketballMathch) {
            BasketballMathch match = (BasketballMathch) event.getEventObject();
            if (null != match) {
                int typeValue = Integer.parseInt(match.type);
                final int matchType = MatchTypeResolver.resolveType(typeValue);
                applyMatchState(matchType);
            }
        }
    }


    /**
     * A status counts as finished when it is null or empty, "100" or "110". For example, "" and
     * "110" give true, and "16" gives false.
     */
    private boolean isFinishedStatus(String status) {
        boolean isFinished = TextUtils.isEmpty(status);

        if (this.statusFinished.equals(status) || this.statusFinishedOt.equals(status)) {
            isFinished = true;
        }

        return isFinished;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Polling runs only when the game state resolves to TYPE_MEDIUM. Any earlier subscription is
     * disposed first, so repeated calls from visibility changes and retries do not stack timers.
     * Each tick reloads the same itemId through the presenter, and the response comes back through
     * showData.
     */
    private void startRefreshTimer() {
        final int matchType = MatchTypeResolver.resolveType(this.gameState);
        if (matchType == MatchTypeResolver.TYPE_MEDIUM) {
            this.stopRefreshTimer();
            this.refreshDisposable = RxHelper.subscribeIntervalRange(0L, 10L, TimeUnit.SECONDS, new TaskObserver() {
                @Override
                public void onNext(Object o) {
                    refresh((Long) o);
                }

                public void refresh(final Long time) {
                    ((BasketballCountPresenter) getPresenter()).loadAnalysis(itemId);
                }
            });
        }
    }

    /**
     * When visible, this starts polling and reapplies the default layout if that flag is set. When
     * hidden, it stops polling, so no reloads are requested while the fragment is hidden.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            this.startRefreshTimer();

            if (this.showingDefaultLayout) {
                this.restoreLayout();
                this.countLayout.setVisibility(View.GONE);
                this.defaultMatchLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.stopRefreshTimer();
        }
    }

    /**
     * Does nothing when no timer is held. The field is nulled so the next start creates a fresh
     * subscription.
     */
    private void stopRefreshTimer() {
        if (null != this.refreshDisposable) {
            if (!this.refreshDisposable.isDisposed()) {
                this.refreshDisposable.dispose();
            }
            this.refreshDisposable = null;
        }
    }

    /**
     * A state of 0 sets showingDefaultLayout; other values leave the flag unchanged. Only
     * applyMatchState clears it again.
     */
    public void setGameState(final int gameState) {
        this.gameState = gameState;

        if (this.gameState == 0) {
            this.showingDefaultLayout = true;
        }
    }

    /**
     * Chooses the visible layout after each response. The default layout comes first if flagged;
     * next, the empty layout appears when countData is null or all three sections are empty;
     * otherwise the content layout is shown. The three checks read the countData that showData has
     * just stored.
     */
    private void updateLayoutState() {

        boolean scoreEmptyFlag = this.isScoreEmpty();

        boolean jcountEmptyFlag = this.isJcountEmpty();

        boolean pcountEmptyFlag = this.isPcountEmpty();

        if (this.showingDefaultLayout) {
            this.restoreLayout();
            this.countLayout.setVisibility(View.GONE);
            this.defaultMatchLayout.setVisibility(View.VISIBLE);
        } else if (null == this.countData || (scoreEmptyFlag && jcountEmptyFlag && pcountEmptyFlag)) {
            this.showEmptyLayout();
            this.countLayout.setVisibility(View.GONE);
            this.defaultMatchLayout.setVisibility(View.GONE);
        } else {
            this.restoreLayout();
            this.countLayout.setVisibility(View.VISIBLE);
            this.defaultMatchLayout.setVisibility(View.GONE);

        }
    }

    private boolean isPcountEmpty() {
        // empty unless at least one team has player data
        if (null != this.countData && null != this.countData.getPcount() && null != this.countData.getPcount().getPcounts()) {
            if (this.countData.getPcount().getPcounts().size() > 0) {
                for (PbpBBCountData.Pcount.EvPcount evPcount : this.countData.getPcount().getPcounts()) {
                    if (null != evPcount && null != evPcount.getPdata() && evPcount.getPdata().size() > 0) {
                        return false;
                    }
                }
                return true;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Empty when countData, Jcount or its counts list is null, or when that list has no entries. A
     * single entry counts as non-empty.
     */
    private boolean isJcountEmpty() {
        if (null != this.countData) {
            if (null != this.countData.getJcount()) {
                if (null != this.countData.getJcount().getCounts()) {
                    if (this.countData.getJcount().getCounts().size() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Empty when there is no score or when neither team is present. One team alone is not empty,
     * which is why updateScoreView checks both teams again.
     */
    private boolean isScoreEmpty() {
        if (null != this.countData && null != this.countData.getScore()) {
            PbpBBCountData.Score score = this.countData.getScore();
            if (null == score.getgTeam() && null == score.gethTeam()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }


    /**
     * The result holds one row per stat column C1 to C10, each titled heads[0] to heads[9]. The
     * header therefore needs at least 10 comma-separated entries, and counts needs entries 0 and
     * 1. If counts is null or has fewer than two entries, the list is returned empty.
     */
    private List<PbpBBPKData.Tech.TechData> buildTechData(String[] heads) {
        // For each of the ten columns, counts entry 0 fills G and entry 1 fills H, paired with the
        // matching title from heads.
        List<PbpBBPKData.Tech.TechData> techDataList = new ArrayList<>();


        PbpBBPKData.Tech.TechData techData = new PbpBBPKData.Tech.TechData();
        if (this.countData.getJcount().getCounts() != null && this.countData.getJcount().getCounts().size() > 1) {
            techData.setG(this.countData.getJcount().getCounts().get(0).getC1());
            techData.setH(this.countData.getJcount().getCounts().get(1).getC1());
            techData.setTitle(heads[0]);
            techDataList.add(techData);

            techData = new PbpBBPKData.Tech.TechData();
            techData.setG(this.countData.getJcount().getCounts().get(0).getC2());
            techData.setH(this.countData.getJcount().getCounts().get(1).getC2());
            techData.setTitle(heads[1]);
            techDataList.add(techData);


            techData = new PbpBBPKData.Tech.TechData();
            techData.setG(this.countData.getJcount().getCounts().get(0).getC3());
            techData.setH(this.countData.getJcount().getCounts().get(1).getC3());
            techData.setTitle(heads[2]);
            techDataList.add(techData);

            techData = new PbpBBPKData.Tech.TechData();
            techData.setG(this.countData.getJcount().getCounts().get(0).getC4());
            techData.setH(this.countData.getJcount().getCounts().get(1).getC4());
            techData.setTitle(heads[3]);
            techDataList.add(techData);

            techData = new PbpBBPKData.Tech.TechData();
            techData.setG(this.countData.getJcount().getCounts().get(0).getC5());
            techData.setH(this.countData.getJcount().getCounts().get(1).getC5());
            techData.setTitle(heads[4]);
            techDataList.add(techData);


            techData = new PbpBBPKData.Tech.TechData();
            techData.setG(this.countData.getJcount().getCounts().get(0).getC6());
            techData.setH(this.countData.getJcount().getCounts().get(1).getC6());
            techData.setTitle(heads[5]);
            techDataList.add(techData);

            techData = new PbpBBPKData.Tech.TechData();
            techData.setG(this.countData.getJcount().getCounts().get(0).getC7());
            techData.setH(this.countData.getJcount().getCounts().get(1).getC7());
            techData.setTitle(heads[6]);
            techDataList.add(techData);


            techData = new PbpBBPKData.Tech.TechData();
            techData.setG(this.countData.getJcount().getCounts().get(0).getC8());
            techData.setH(this.countData.getJcount().getCounts().get(1).getC8());
            techData.setTitle(heads[7]);
            techDataList.add(techData);

            techData = new PbpBBPKData.Tech.TechData();
            techData.setG(this.countData.getJcount().getCounts().get(0).getC9());
            techData.setH(this.countData.getJcount().getCounts().get(1).getC9());
            techData.setTitle(heads[8]);
            techDataList.add(techData);


            techData = new PbpBBPKData.Tech.TechData();
            techData.setG(this.countData.getJcount().getCounts().get(0).getC10());
            techData.setH(this.countData.getJcount().getCounts().get(1).getC10());
            techData.setTitle(heads[9]);
            techDataList.add(techData);
        }

        return techDataList;
    }


    /**
     * Puts a fixed header label at position 0, then turns each player row into "first,last" by
     * keeping its first and last comma-separated fields. PlayerListAdapter later shows the first
     * field and chooses the colour from the second.
     */
    private List<String> buildPlayerList(final PbpBBCountData.Pcount.EvPcount eventPcount) {
        List<String> playerList = eventPcount.getPdata();
        List<String> nameList = new ArrayList<String>();
        nameList.add("球员");
        for (int i = 0; i < playerList.size(); i++) {
            final String[] parts = playerList.get(i).split(",");
            // Example: "A,12,3,1" becomes "A,1". A row without commas yields the row twice, so "A"
            // becomes "A,A".
            nameList.add(parts[0] + "," + parts[parts.length - 1]);
        }
        return nameList;
    }

    /**
     * Builds the value rows that pair with buildPlayerList. The header row is the Pcount head
     * without its first three characters, so a head shorter than three characters throws
     * StringIndexOutOfBoundsException.
     */
    private List<String> buildStatValues(final PbpBBCountData.Pcount.EvPcount eventPcount) {
        List<String> playerList = eventPcount.getPdata();
        final String head = this.countData.getPcount().getHead();
        List<String> valueList = new ArrayList<String>();
        valueList.add(head.substring(3));

        for (int i = 0; i < playerList.size(); i++) {
            // Drops everything up to and including the first comma; for example, "A,12,3,1"
            // becomes "12,3,1". A row without a comma is kept whole, because indexOf returns -1
            // and the substring starts at 0.
            valueList.add(playerList.get(i).substring(playerList.get(i).indexOf(",") + 1));
        }

        return valueList;
    }


    /**
     * Errors only change the screen while no response has been shown; once countData is set,
     * failed reloads leave the last data on screen. Otherwise the default layout takes precedence,
     * followed in order by the network error, poor network and generic error layouts.
     */
    @Override
    public void handleException(HttpException exp) {
        if (this.countData == null) {
            if (this.showingDefaultLayout) {
                this.restoreLayout();
                this.countLayout.setVisibility(View.GONE);
                this.defaultMatchLayout.setVisibility(View.VISIBLE);
            } else {
                if (exp.isNetworkError()) {
                    this.showNetworkErrorLayout();
                } else if (exp.isNetworkPoor()) {
                    this.showNetworkPoorLayout();
                } else {
                    this.showErrorLayout();
                }
            }
        }
    }

    /**
     * Stores the response before the update methods run, because they and the isXEmpty checks read
     * countData. The sections are filled first and updateLayoutState runs last, so its layout
     * choice overrides the countLayout visibility set here.
     */
    @Override
    public void showData(final PbpBBCountData data, int timestamp) {
        this.countData = data;
        if (null != this.countData) {
            this.countLayout.setVisibility(View.VISIBLE);
            this.updatePlayerPkView();


            this.updateLatestView();

            this.updateScoreView();
        } else {
            this.countLayout.setVisibility(View.GONE);
        }

        this.updateLayoutState();
    }

    @Override
    public void onEmpty() {
        this.showEmptyLayout();
    }

    /**
     * Records whether the scroll view last reported the bottom area.
     */
    @Override
    public void onBottomReached(boolean bottomArea) {
        this.visibleFlag = bottomArea;
    }

    /**
     * Ends the EventBus registration taken in onCreate and disposes any running poll, so the
     * presenter gets no further reload requests.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        this.stopRefreshTimer();
    }


    /**
     * Adapter for the player name columns. Position 0 is the header label in the title colour, and
     * later positions are "name,flag" strings from buildPlayerList. It keeps its own list, so
     * replaceItems copies the entries.
     */
    class PlayerListAdapter extends BaseAdapter {
        List<String> items = new ArrayList<String>();

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(final int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final View view;
            if (convertView == null) {
                // Rows are inflated without a parent the first time and reused through convertView
                // afterwards.
                view = LayoutInflater.from(PbpBBCountFragment.this.getContext()).inflate(R.layout.item_basket_pcount, null);
            } else {
                view = convertView;
            }
            final TextView dynaView = (TextView) view.findViewById(R.id.pbpbb_count_textview);
            if (position == 0) {
                final int color = ContextCompat.getColor(requireContext(), R.color.score_area_title_color);
                dynaView.setTextColor(color);
                dynaView.setText(this.items.get(0));
            } else {
                String[] parts = this.items.get(position).split(",");
                dynaView.setText(parts[0]);
                // A flag of "1" uses the win colour and "0" uses the name colour. Any other flag
                // leaves the text colour the recycled row already had.
                if ("1".equals(parts[1])) {
                    final int color = ContextCompat.getColor(requireContext(), R.color.basket_playerpk_win);
                    dynaView.setTextColor(color);
                } else if ("0".equals(parts[1])) {
                    final int color = ContextCompat.getColor(requireContext(), R.color.share_name_color);
                    dynaView.setTextColor(color);
                }
            }
            return view;
        }


        /**
         * Clears before copying, so each reload replaces the rows rather than appending to them. A
         * null argument leaves the list empty, and the list is always asked to redraw.
         */
        public void replaceItems(List<String> items) {
            this.items.clear();
            if (null != items) {
                this.items.addAll(items);
            }
            this.notifyDataSetChanged();
        }
    }
}
