/*
 * Shows a football match analysis screen with three tabs: basic (standings, head-to-head and
 * recent matches, upcoming fixtures), strength (a squad list for each side) and technical (a
 * comparison table plus strong points, weak points and traits). Each tab's data is requested
 * through FootballMatchPresenter with a path taken from the FootballPath argument. The result is
 * cached in jbsData, zrData or teachDataList, and later tab switches reuse the cache instead of
 * reloading. The presenter answers through showData with a whichData code; each branch stores the
 * data, calls refreshLayoutByTab to choose between the current tab's layout and the empty view,
 * and then fills the views. handleException applies the same layout rules on failure and separates
 * network errors from other errors.
 */
package com.fentaren.tips.event.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.activity.BaseMatchActivity;
import com.fentaren.tips.event.adapter.FootballTeamCharaAdapter;
import com.fentaren.tips.event.adapter.FootballTeamPkAdapter;
import com.fentaren.tips.event.adapter.MatchAnalyseAdapter;
import com.fentaren.tips.event.contract.FootballMatchContract;
import com.fentaren.tips.event.entity.CreditInfoData;
import com.fentaren.tips.event.entity.FootballJbsData;
import com.fentaren.tips.event.entity.FootballPath;
import com.fentaren.tips.event.entity.FootballTeachData;
import com.fentaren.tips.event.entity.FootballTeachDatas;
import com.fentaren.tips.event.entity.FootballZrData;
import com.fentaren.tips.event.entity.MatchHistoryDetialData;
import com.fentaren.tips.event.presenter.FootballMatchPresenter;
import com.fentaren.tips.event.widget.MatchAnalysePlayView;
import com.fentaren.tips.event.widget.MatchAnalysezrView;
import com.fentaren.tips.event.widget.MatchDetialDialog;
import com.fentaren.tips.event.widget.MatchFeatureView;
import com.fentaren.tips.event.widget.TipsScrollView;

import java.util.ArrayList;

/**
 * Acts as the presenter's view (showData, onEmpty, handleException), handles clicks on tabs,
 * filters and names, and receives item clicks from the match history views through
 * MatchClickListener.
 */
public class FootballAnalyseFragment extends BaseMVPFragment
		implements View.OnClickListener, MatchAnalyseAdapter.MatchClickListener, FootballMatchContract.View {

    /**
     * Index of the visible tab: 0 basic, 1 strength, 2 technical. loadData, refreshLayoutByTab and
     * handleException all branch on it, so set it before calling any of them.
     */
    private int currentTab = 0;

    private TextView basicTab, strengthTab, skillTab;
    /**
     *各个分析tab的容器
     */
    private View basicLayout, strengthLayout, teachLayout;

    private View rootView;
    /**
     * 分析标题及排名筛选
     */
    private TextView analyseTitle, allTab, homeAwayTab;

    /*基本面视图*/
    private TextView homeRank, homeName, homeSpf, homeGoals, homePoints, awayRank, awayName, awaySpf, awayGoals, awayPoints;

    private MatchAnalysePlayView historyPlayView, homeHistoryView, awayHistoryView;
    private MatchFeatureView homeFeatureView, awayFeatureView;
	/**
	 * Only one of these is visible once basic data arrives: the rank table when both teams have
	 * credit info, otherwise the no-data view.
	 */
	private View rankLayout,noDataRank;

    /**
     * Read back from the arguments in onCreate. loadData dereferences it on every uncached
     * request, so the fragment must be created through newInstance.
     */
    private FootballPath path;

    /**
     * Cached basic-tab response. While it is null, loadData requests it for tab 0. Once it is set,
     * switching back to tab 0 only refreshes the layout.
     */
    private FootballJbsData jbsData;

	/**
	 * Returned from getContentView, so this is the view the base class is given as this fragment's
	 * content.
	 */
	private View emptyView;
	/**
	 * Made visible whenever the current tab has no data to show, and hidden again when the tab's
	 * data is present.
	 */
	private TipsScrollView emptyScrollView;

	@Override
	protected MvpPresenter createPresenter() {
		// Delegates to buildPresenter, so a subclass can override that method to supply and attach
		// a different presenter.
		return buildPresenter();
	}

	/**
	 * Stores the path under the key "path", the same key onCreate reads, so both sides must change
	 * together.
	 */
	public static FootballAnalyseFragment newInstance(@NonNull FootballPath path) {
		FootballAnalyseFragment fragment = new FootballAnalyseFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("path", path);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments the path stays null, and the first uncached loadData call would then
		// fail on it.
		if (getArguments() != null) {
			path = (FootballPath) getArguments().getSerializable("path");
		}
	}

	@Override
	protected int getContentLayoutID() {
		return R.layout.fragment_football_analyse;
	}

	@Override
	protected void initViews(@NonNull View view) {
		rootView = view;
		basicTab = view.findViewById(R.id.jibenmian);
		strengthTab = view.findViewById(R.id.zhenrong);
		skillTab = view.findViewById(R.id.jishu);

		basicTab.setOnClickListener(this);
		strengthTab.setOnClickListener(this);
		skillTab.setOnClickListener(this);
		// All view fields are bound before loadData runs, so a presenter callback finds every view
		// that showData and refreshLayoutByTab touch already set.
		initRankViews();
		initTeachViews();
		initStrengthViews();

		emptyView = view.findViewById(R.id.emptyView);
		emptyScrollView = view.findViewById(R.id.empty_scrollview);
		// currentTab is still 0 here, so the first request is always for the basic data.
		loadData();
	}

	protected FootballMatchPresenter buildPresenter() {
		FootballMatchPresenter presenter = new FootballMatchPresenter();
		presenter.attachView(this);
		return presenter;
	}

	@Override
	protected View getContentView() {
		return emptyView;
	}

	@Override
	public void onRetryAction(View view) {
		super.onRetryAction(view);
		loadData();
	}

	private void initRankViews() {
		basicLayout = rootView.findViewById(R.id.jibenmian_layout);
		rankLayout = rootView.findViewById(R.id.rank);
		noDataRank = rootView.findViewById(R.id.nodata_rank);
        homeRank = rootView.findViewById(R.id.zhu_rank);
		homeName = rootView.findViewById(R.id.zhu_name);
		homeSpf = rootView.findViewById(R.id.zhu_spf);
		homeGoals = rootView.findViewById(R.id.zhu_jinqiu);
		homePoints = rootView.findViewById(R.id.zhu_jifen);

		awayRank = rootView.findViewById(R.id.ke_rank);
		awayName = rootView.findViewById(R.id.ke_name);
		awaySpf = rootView.findViewById(R.id.ke_spf);
		awayGoals = rootView.findViewById(R.id.ke_jinqiu);
		awayPoints = rootView.findViewById(R.id.ke_jifen);

		analyseTitle = rootView.findViewById(R.id.tv_analyse_title);
		allTab = rootView.findViewById(R.id.tv_all);
		homeAwayTab = rootView.findViewById(R.id.tv_zhuke);

		analyseTitle.setOnClickListener(this);
		allTab.setOnClickListener(this);
		homeAwayTab.setOnClickListener(this);

		historyPlayView = rootView.findViewById(R.id.history);
        historyPlayView.setDetialcallback(this);
        homeHistoryView = rootView.findViewById(R.id.zhu_history);
        homeHistoryView.setDetialcallback(this);
        awayHistoryView = rootView.findViewById(R.id.ke_history);
        awayHistoryView.setDetialcallback(this);

        homeFeatureView = rootView.findViewById(R.id.zhu_feature);
        awayFeatureView = rootView.findViewById(R.id.ke_feature);

    }

    /**
     * Standings filter: 0 shows overall figures, 1 shows home/away figures. It is set by the
     * tv_all and tv_zhuke clicks and read only by updateRankViews.
     */
    private int selectedFilter = 0;

    /**
     * Fills the two standings rows from jbsData's credit info by splitting a comma-separated
     * string in which index 0 is not shown. With filter 0 and getAll "x,10,5,3,30,18", spf reads
     * "10/5/3", goals read "30/18", and rank and points come from getRank and getPoints. It does
     * nothing while jbsData is null.
     */
    private void updateRankViews() {
        if (jbsData != null) {
            CreditInfoData home = jbsData.getmZhuCredit();
            CreditInfoData away = jbsData.getmKeCredit();

            // If either team lacks credit info, the whole rank table is replaced by the no-data
            // view, even when the other team has data.
            if(home==null||away==null){
                rankLayout.setVisibility(View.GONE);
                noDataRank.setVisibility(View.VISIBLE);
            }else {
                LogUtils.error(TAG,home.toString());
                LogUtils.error(TAG,away.toString());
                rankLayout.setVisibility(View.VISIBLE);
                noDataRank.setVisibility(View.GONE);
                String[] homeItems = null, awayItems = null;
                homeName.setText(home.getTeamName());
                awayName.setText(away.getTeamName());

                if (selectedFilter == 0) {
                    homeItems = home.getAll() == null ? null : home.getAll().split(",");
                    awayItems =  away.getAll() == null ? null : away.getAll().split(",");

                    // Fewer than six fields would index past the array, so each row falls back to
                    // dashes. Each side is checked on its own, so one side can show dashes while
                    // the other shows figures.
                    if (homeItems == null || homeItems.length < 6) {
                        homeRank.setText("-");
                        homeSpf.setText("-");
                        homeGoals.setText("-");
                        homePoints.setText("-");
                    } else {
                        homeRank.setText(home.getRank());
                        homeSpf.setText(homeItems[1] + "/" + homeItems[2] + "/" + homeItems[3]);
                        homeGoals.setText(homeItems[4] + "/" + homeItems[5]);
                        homePoints.setText(home.getPoints());
                    }

                    if (awayItems == null || awayItems.length < 6) {
                        awayRank.setText("-");
                        awaySpf.setText("-");
                        awayGoals.setText("-");
                        awayPoints.setText("-");
                    } else {
                        awayRank.setText(away.getRank());
                        awaySpf.setText(awayItems[1] + "/" + awayItems[2] + "/" + awayItems[3]);
                        awayGoals.setText(awayItems[4] + "/" + awayItems[5]);
                        awayPoints.setText(away.getPoints());
                    }


                } else if (selectedFilter == 1) {
                    // The home side uses its host string and the away side its guest string, so
                    // each team is shown in the role it plays in this match.
                    homeItems = home.getHost() == null ? null : home.getHost().split(",");
                    awayItems = away.getGuest() == null ? null : away.getGuest().split(",");

                    if (homeItems == null || homeItems.length < 6) {
                        homeRank.setText("-");
                        homeSpf.setText("-");
                        homeGoals.setText("-");
                        homePoints.setText("-");
                    } else {
                        // In this mode rank and points are the last and second-to-last fields
                        // rather than getRank and getPoints. For "x,6,2,1,18,9,20,3", rank is "3"
                        // and points are "20".
                        homeRank.setText(homeItems[homeItems.length - 1]);
                        homeSpf.setText(homeItems[1] + "/" + homeItems[2] + "/" + homeItems[3]);
                        homeGoals.setText(homeItems[4] + "/" + homeItems[5]);
                        homePoints.setText(homeItems[homeItems.length - 2]);
                    }

                    if (awayItems == null || awayItems.length < 6) {
                        awayRank.setText("-");
                        awaySpf.setText("-");
                        awayGoals.setText("-");
                        awayPoints.setText("-");
                    } else {
                        awayRank.setText(awayItems[awayItems.length - 1]);
                        awaySpf.setText(awayItems[1] + "/" + awayItems[2] + "/" + awayItems[3]);
                        awayGoals.setText(awayItems[4] + "/" + awayItems[5]);
                        awayPoints.setText(awayItems[awayItems.length - 2]);
                    }

                }

            }



        }
    }

    /*正容视图区域*/
    private TextView strengthHomeName, strengthAwayName;
    /**
     * One squad view per side. Clicking a team name shows that side's view and hides the other;
     * the data for both is set together in updateStrengthViews.
     */
    private MatchAnalysezrView strengthHomeView, strengthAwayView;
    /*正容数据对象*/
    private FootballZrData zrData = null;

    private void initStrengthViews() {
        strengthLayout = rootView.findViewById(R.id.zhengrong_layout);
        strengthHomeName = rootView.findViewById(R.id.zr_zhuname);
        strengthAwayName = rootView.findViewById(R.id.zr_kename);
        strengthHomeView = rootView.findViewById(R.id.zhengrong_zhu);
        strengthAwayView = rootView.findViewById(R.id.zhengrong_ke);
        strengthHomeName.setOnClickListener(this);
        strengthAwayName.setOnClickListener(this);
    }

    /**
     * When zrData is null the strength layout is hidden and the empty scroll view shown; otherwise
     * each side's view gets its full player list and its weak-player list.
     */
    private void updateStrengthViews() {
        if (zrData != null) {
			strengthHomeName.setText("" + zrData.getPlayAname());
			strengthAwayName.setText("" + zrData.getPlayBname());
			strengthHomeView.updateAlldata(zrData.getAllPlayerA(),  zrData.getWeakPlayerA());
			strengthAwayView.updateAlldata(zrData.getAllPlayerB(),  zrData.getWeakPlayerB());
		} else {
			strengthLayout.setVisibility(View.GONE);
			emptyScrollView.setVisibility(View.VISIBLE);
        }
    }

	/*技术视图*/
	private int matchTab = 0;
	/**
	 * Technical data: null means not loaded yet. Every check below requires exactly two entries
	 * and reads index 0 and index 1, so any other size is treated as no data.
	 */
	private ArrayList<FootballTeachData> teachDataList = null;
	private View pkLayout, pkNoData;
	private TextView allNoDataText;
	private RecyclerView teamPkView;
	private FootballTeamPkAdapter pkAdapter;
	private RecyclerView strongView;
	private View strongNoData;
	private FootballTeamCharaAdapter strongAdapter;
    private RecyclerView weakView;
	private TextView weakNoData;
	private FootballTeamCharaAdapter weakAdapter;
	private RecyclerView traitView;
	private View traitNoData;
	private FootballTeamCharaAdapter traitAdapter;
	private LinearLayout teachDescLayout, matchTeachLayout;
	private void initTeachViews(){
		teachLayout = rootView.findViewById(R.id.teach_layout);
		matchTeachLayout = rootView.findViewById(R.id.match_te_layout);
		allNoDataText = rootView.findViewById(R.id.all_nodata);

		pkLayout = rootView.findViewById(R.id.pk_layout);
		teamPkView = rootView.findViewById(R.id.team_pk);
		pkAdapter = new FootballTeamPkAdapter(getContext());
		teamPkView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
		teamPkView.setAdapter(pkAdapter);
		// Nested scrolling is disabled on each list so they scroll with the enclosing page rather
		// than on their own.
		teamPkView.setHasFixedSize(false);
		teamPkView.setNestedScrollingEnabled(false);
		pkNoData = rootView.findViewById(R.id.nodata_pk);

		strongView = rootView.findViewById(R.id.shanchang_view);
		strongView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
		strongView.setHasFixedSize(true);
		strongView.setNestedScrollingEnabled(false);
		strongAdapter = new FootballTeamCharaAdapter(getContext());
		strongView.setAdapter(strongAdapter);
		strongNoData = rootView.findViewById(R.id.shangchang_nodata);

		weakView = rootView.findViewById(R.id.ruodian_view);
		weakView.setHasFixedSize(true);
        weakView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        weakView.setNestedScrollingEnabled(false);
        weakNoData = rootView.findViewById(R.id.ruodian_nodata);
		weakAdapter = new FootballTeamCharaAdapter(getContext());
		weakView.setAdapter(weakAdapter);

		traitView = rootView.findViewById(R.id.tezhen_view);
		traitView.setHasFixedSize(true);
		traitView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
		traitView.setNestedScrollingEnabled(false);
		traitAdapter = new FootballTeamCharaAdapter(getContext());
		traitView.setAdapter(traitAdapter);
		traitNoData = rootView.findViewById(R.id.tezhen_nodata);
		teachDescLayout = rootView.findViewById(R.id.teach_shuoming_layout);

	}

	/**
	 * Shows the comparison table only when the response carries non-empty titles; otherwise its
	 * no-data view replaces it.
	 */
	private void showPkData(FootballTeachDatas teachDatas){
		if(teachDatas!=null&&!TextUtils.isEmpty(teachDatas.getTitles())){
			pkLayout.setVisibility(View.VISIBLE);
			pkNoData.setVisibility(View.GONE);
			pkAdapter.loadItems(teachDatas);
		}else{
			pkLayout.setVisibility(View.GONE);
			pkNoData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * When every good, weak and character field of both entries is empty, the whole technical
	 * match layout is swapped for the single all-no-data text. The method never restores that
	 * layout, and a list that is not exactly two entries leaves it unchanged.
	 */
	private void checkTeachEmpty(){
		if(teachDataList!=null&&teachDataList.size()==2){
			if(TextUtils.isEmpty(teachDataList.get(0).getGood1())&&TextUtils.isEmpty(teachDataList.get(0).getGood2())
					&&TextUtils.isEmpty(teachDataList.get(1).getGood1())&&TextUtils.isEmpty(teachDataList.get(1).getGood2())
					&&TextUtils.isEmpty(teachDataList.get(0).getWeak1())&&TextUtils.isEmpty(teachDataList.get(0).getWeak2())
					&&TextUtils.isEmpty(teachDataList.get(1).getWeak1())&&TextUtils.isEmpty(teachDataList.get(1).getWeak2())
					&&TextUtils.isEmpty(teachDataList.get(0).getCharacter())&&TextUtils.isEmpty(teachDataList.get(1).getCharacter())){
				matchTeachLayout.setVisibility(View.GONE);
				allNoDataText.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * The strong list shows when any of the four good fields across the two entries is non-empty;
     * otherwise its no-data view is shown.
     */
    private void updateStrongView(){
        if(teachDataList!=null&&teachDataList.size()==2&&(!TextUtils.isEmpty(teachDataList.get(0).getGood1())||
            !TextUtils.isEmpty(teachDataList.get(0).getGood2())||
            !TextUtils.isEmpty(teachDataList.get(1).getGood1())||
            !TextUtils.isEmpty(teachDataList.get(1).getGood2()))){
            strongNoData.setVisibility(View.GONE);
			strongView.setVisibility(View.VISIBLE);
			strongAdapter.loadGoodItems(teachDataList);
        }else{
            strongNoData.setVisibility(View.VISIBLE);
			strongView.setVisibility(View.GONE);
        }
    }

	/**
	 * Same rule as updateStrongView, applied to the four weak fields and feeding the weak adapter.
	 */
	private void updateWeakView(){
		if(teachDataList!=null&&teachDataList.size()==2&&(!TextUtils.isEmpty(teachDataList.get(0).getWeak1())||
				!TextUtils.isEmpty(teachDataList.get(0).getWeak2())||
				!TextUtils.isEmpty(teachDataList.get(1).getWeak1())||
				!TextUtils.isEmpty(teachDataList.get(1).getWeak2()))){
			weakNoData.setVisibility(View.GONE);
			weakView.setVisibility(View.VISIBLE);
			weakAdapter.loadWeakItems(teachDataList);
		}else{
			weakNoData.setVisibility(View.VISIBLE);
			weakView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows traits when either entry has a non-empty character field.
	 */
	private void updateTraitView(){
		if(teachDataList!=null&&teachDataList.size()==2&&(!TextUtils.isEmpty(teachDataList.get(0).getCharacter())||
				!TextUtils.isEmpty(teachDataList.get(1).getCharacter()))){
			traitNoData.setVisibility(View.GONE);
			traitView.setVisibility(View.VISIBLE);
			traitAdapter.loadCharacterItems(teachDataList);
		}else{
			traitNoData.setVisibility(View.VISIBLE);
			traitView.setVisibility(View.GONE);
		}
	}

    /**
     * Reads the visibility left by the three update methods above, so it must run after them, as
     * showData does. The description is hidden only when all three lists are hidden.
     */
    public void updateTeachDescVisibility(){
        if(traitView.getVisibility()==View.GONE&&weakView.getVisibility()==View.GONE&&strongView.getVisibility()==View.GONE){
            teachDescLayout.setVisibility(View.GONE);
        }else{
            teachDescLayout.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * For the current tab, refreshes from the cache if its data is set; otherwise asks the
	 * presenter, using the path for that tab. Tab 0 uses getFundamentalPath, tab 1 getLineupPath
	 * and tab 2 getTechnicalSidePath. The answer comes back later through showData or
	 * handleException.
	 */
	@Override
	protected void loadData() {
		if (currentTab == 0) {
			if (jbsData != null) {
				refreshLayoutByTab();
				return;
			}
			((FootballMatchPresenter) getPresenter()).loadInjuries(path.getFundamentalPath());
		} else if (currentTab == 1) {
			if (zrData != null) {
				refreshLayoutByTab();
				return;
			}
			((FootballMatchPresenter) getPresenter()).loadHeadToHead(path.getLineupPath());
		}else if (currentTab == 2) {
			if (teachDataList != null) {
				refreshLayoutByTab();
				return;
			}
			((FootballMatchPresenter) getPresenter()).loadStats(path.getTechnicalSidePath());
		}
	}

    private int previousTab = 0;

	/**
	 * Resets all three tab headers to their normal background and color, then highlights the
	 * chosen one. It shows that tab's layout only if its cache is set; the empty view is left for
	 * the following loadData to handle.
	 */
	private void selectTab(int current) {
		basicTab.setBackgroundResource(R.drawable.bg_boder_left_white);
		strengthTab.setBackgroundResource(R.drawable.bg_boder_middle_white);
		skillTab.setBackgroundResource(R.drawable.bg_boder_right_white);
		basicTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.title_odds_normal_color));
		strengthTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.title_odds_normal_color));
		skillTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.title_odds_normal_color));
		switch (current) {
			case 0:
				basicTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.title_odds_sel_color));
				basicTab.setBackgroundResource(R.drawable.bg_boder_left_gray);
				if (jbsData != null) {
					basicLayout.setVisibility(View.VISIBLE);
				} else {
					basicLayout.setVisibility(View.GONE);
				}
				teachLayout.setVisibility(View.GONE);
				strengthLayout.setVisibility(View.GONE);
				break;
			case 1:
				strengthTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.title_odds_sel_color));
				strengthTab.setBackgroundResource(R.drawable.bg_boder_middle_gray);
				if (zrData != null) {
					strengthLayout.setVisibility(View.VISIBLE);
				} else {
					strengthLayout.setVisibility(View.GONE);
				}
				teachLayout.setVisibility(View.GONE);
				basicLayout.setVisibility(View.GONE);
				break;
			case 2:
				skillTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.title_odds_sel_color));
				skillTab.setBackgroundResource(R.drawable.bg_boder_right_gray);
				if (teachDataList != null) {
					teachLayout.setVisibility(View.VISIBLE);
				} else {
					teachLayout.setVisibility(View.GONE);
				}
				basicLayout.setVisibility(View.GONE);
				strengthLayout.setVisibility(View.GONE);
				break;

		}
	}

	@Override
    public void onClick(View v) {
		// Tab clicks set currentTab, restyle the headers and then call loadData, which either
		// redraws from the cache or starts a request.
		int id = v.getId();

		if (id == R.id.jibenmian) {
			currentTab = 0;
			selectTab(currentTab);
			loadData();
			previousTab = currentTab;
		} else if (id == R.id.zhenrong) {
			currentTab = 1;
			selectTab(currentTab);
			loadData();
			previousTab = currentTab;

		}

		if (id == R.id.jishu) {
			currentTab = 2;
			selectTab(currentTab);
			loadData();
			previousTab = currentTab;

		} else if (id == R.id.tv_analyse_title) {
			if (getActivity() instanceof BaseMatchActivity) {
				((BaseMatchActivity) getActivity()).gotoLeagueDetailPage(0);
			}
		} else if (id == R.id.tv_all) {
			// Filter clicks swap the two label colors and redraw the rank rows from the cached
			// jbsData without a new request.
			allTab.setTextColor(Color.parseColor("#525252"));
			homeAwayTab.setTextColor(Color.parseColor("#999999"));
			selectedFilter = 0;
			updateRankViews();
		} else if (id == R.id.tv_zhuke) {
			allTab.setTextColor(Color.parseColor("#999999"));
			homeAwayTab.setTextColor(Color.parseColor("#525252"));
			selectedFilter = 1;
			updateRankViews();
		} else if (id == R.id.zr_zhuname) {
			strengthHomeName.setTextColor(Color.parseColor("#525252"));
			strengthHomeName.setBackgroundColor(Color.parseColor("#ffffff"));
			strengthAwayName.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.match_background));
			strengthAwayName.setTextColor(ContextCompat.getColor(requireContext(), R.color.common_black_999));
			strengthHomeView.setVisibility(View.VISIBLE);
			strengthAwayView.setVisibility(View.GONE);

		} else if (id == R.id.zr_kename) {
			strengthAwayName.setTextColor(Color.parseColor("#525252"));
			strengthAwayName.setBackgroundColor(Color.parseColor("#ffffff"));
			strengthHomeName.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.match_background));
			strengthHomeName.setTextColor(ContextCompat.getColor(requireContext(), R.color.common_black_999));
			strengthAwayView.setVisibility(View.VISIBLE);
			strengthHomeView.setVisibility(View.GONE);

		}
	}

	/**
	 * Chooses the layout for currentTab. If that tab's data is cached, its layout is shown,
	 * restoreLayout is called and the others are hidden; otherwise all three are hidden and
	 * onEmpty shows the empty state. Because it reads currentTab, a response for another tab still
	 * ends with the current tab's state.
	 */
	private void refreshLayoutByTab() {
		if (currentTab == 0) {
			if (jbsData != null) {
				basicLayout.setVisibility(View.VISIBLE);
				restoreLayout();
				emptyScrollView.setVisibility(View.GONE);
				teachLayout.setVisibility(View.GONE);
				strengthLayout.setVisibility(View.GONE);
			} else {
				basicLayout.setVisibility(View.GONE);
				teachLayout.setVisibility(View.GONE);
				strengthLayout.setVisibility(View.GONE);
				emptyScrollView.setVisibility(View.VISIBLE);
				onEmpty();
			}
		} else if (currentTab == 1) {
			if (zrData != null) {
				strengthLayout.setVisibility(View.VISIBLE);
				restoreLayout();
				emptyScrollView.setVisibility(View.GONE);
				teachLayout.setVisibility(View.GONE);
				basicLayout.setVisibility(View.GONE);
			} else {
				basicLayout.setVisibility(View.GONE);
				teachLayout.setVisibility(View.GONE);
				strengthLayout.setVisibility(View.GONE);
				emptyScrollView.setVisibility(View.VISIBLE);
				onEmpty();
			}
        }else if (currentTab==2){
            if(teachDataList!=null){
				teachLayout.setVisibility(View.VISIBLE);
				basicLayout.setVisibility(View.GONE);
				restoreLayout();
				emptyScrollView.setVisibility(View.GONE);
				strengthLayout.setVisibility(View.GONE);
			}else{
				teachLayout.setVisibility(View.GONE);
				basicLayout.setVisibility(View.GONE);
				strengthLayout.setVisibility(View.GONE);
				emptyScrollView.setVisibility(View.VISIBLE);
				onEmpty();
			}
		}
	}

	@Override
	public void onMatchClick(String s) {
		((FootballMatchPresenter) getPresenter()).loadForecast(s);
	}

	@Override
	public void showData(Object object, int whichData) {
		if (whichData == 0) {// 基本面
			if (object != null) {
				jbsData = (FootballJbsData) object;
				// The layout is chosen first, then the rank rows, history lists and fixtures are
				// filled from the same jbsData.
				refreshLayoutByTab();
				updateRankViews();

				historyPlayView.setTitle("历史交锋");
				// Each history view receives the whole jbsData plus its own list; the last flag is
				// true for the head-to-head and home lists and false for the away list.
				historyPlayView.setAllMatchData(jbsData, jbsData.getmHistoryData(), true);
				homeHistoryView.setTitle(jbsData.getHn());
				homeHistoryView.setAllMatchData(jbsData, jbsData.getmHData(), true);
				awayHistoryView.setTitle(jbsData.getGn());
				awayHistoryView.setAllMatchData(jbsData, jbsData.getmGData(), false);

				homeFeatureView.setTitle(jbsData.getHn());
				homeFeatureView.setMathdata(jbsData.getmCommingHData());
				awayFeatureView.setTitle(jbsData.getGn());
				awayFeatureView.setMathdata(jbsData.getmCommingGData());

			} else {
				refreshLayoutByTab();
            }
        } else if (whichData == 1) {//技术
			if (object != null) {
				FootballTeachDatas teachDatas = (FootballTeachDatas) object;
				teachDataList = teachDatas.getTeachDatas();
				// Order matters: checkTeachEmpty may hide the whole layout, the three update
				// methods set each list's visibility, and updateTeachDescVisibility reads those
				// visibilities last.
				refreshLayoutByTab();
				showPkData(teachDatas);
				checkTeachEmpty();
				updateStrongView();
                updateWeakView();
				updateTraitView();
                updateTeachDescVisibility();
			} else {
				refreshLayoutByTab();
            }
        } else if (whichData == 2) {//正容
			if (object != null) {
				zrData = (FootballZrData) object;
				refreshLayoutByTab();
				updateStrengthViews();
			} else {
				refreshLayoutByTab();
			}
		}else if(whichData==3){//交锋详情
			// A dialog opens only when the entity carries data and that data reports itself valid;
			// in every other case a short toast is shown instead.
			BaseEntity entity = (BaseEntity) object;
			if (object != null&&entity.getData()!=null) {
				MatchHistoryDetialData detialData = (MatchHistoryDetialData) entity.getData();
				if(detialData.isValidity()){
					MatchDetialDialog dialog = new MatchDetialDialog(getActivity());
					dialog.setData(detialData);
					dialog.show();
				}else{
					ToastUtils.show("暂无数据");
				}

			}else{
				ToastUtils.show("暂无数据");
			}
        }
    }

    @Override
    public void onEmpty() {
		emptyScrollView.setVisibility(View.VISIBLE);
		showEmptyLayout();
	}

	@Override
	public void handleException(HttpException e) {
		super.handleException(e);
		if (currentTab == 0) {
			if (jbsData != null) {
				basicLayout.setVisibility(View.VISIBLE);
				restoreLayout();
				emptyScrollView.setVisibility(View.GONE);
				teachLayout.setVisibility(View.GONE);
				strengthLayout.setVisibility(View.GONE);
			} else {
				basicLayout.setVisibility(View.GONE);
				teachLayout.setVisibility(View.GONE);
				strengthLayout.setVisibility(View.GONE);
				emptyScrollView.setVisibility(View.VISIBLE);
				if(e.isNetworkError()){
					emptyScrollView.setVisibility(View.VISIBLE);
					showErrorLayout();
				}else{
					onEmpty();
				}

			}
		} else if (currentTab == 1) {
			if (zrData != null) {
				strengthLayout.setVisibility(View.VISIBLE);
				restoreLayout();
				emptyScrollView.setVisibility(View.GONE);
				teachLayout.setVisibility(View.GONE);
				basicLayout.setVisibility(View.GONE);
			} else {
				basicLayout.setVisibility(View.GONE);
				teachLayout.setVisibility(View.GONE);
				strengthLayout.setVisibility(View.GONE);
				emptyScrollView.setVisibility(View.VISIBLE);
				if(e.isNetworkError()){
					showNetworkErrorLayout();
				}else{
					onEmpty();
				}
			}
        }else if (currentTab==2){
            if(teachDataList!=null){
				teachLayout.setVisibility(View.VISIBLE);
				basicLayout.setVisibility(View.GONE);
				restoreLayout();
				emptyScrollView.setVisibility(View.GONE);
				strengthLayout.setVisibility(View.GONE);
			}else{
				teachLayout.setVisibility(View.GONE);
				basicLayout.setVisibility(View.GONE);
				strengthLayout.setVisibility(View.GONE);
				emptyScrollView.setVisibility(View.VISIBLE);
				if(e.isNetworkError()){
					showNetworkErrorLayout();
				}else{
					onEmpty();
				}
			}
		}
	}
}
