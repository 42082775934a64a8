/*
 * League detail screen: a season label above a four-tab pager whose pages show ranking, schedule,
 * team and player data for the chosen season. The arguments supply the game id, league id and
 * starting tab. The first time the fragment becomes visible with a network, it asks
 * LeagueSeasonPresenter for the season list. showSeasons then picks the current season, builds the
 * pages with that season id and wires up the tab strip. Choosing another season in the picker
 * updates the label and pushes the new id to each page that implements OnTextSelectListener,
 * rather than rebuilding the pager.
 */
package com.fentaren.tips.data.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.adapter.LeaguesFragmentAdapter;
import com.fentaren.tips.data.contract.LeagueSeasonContract;
import com.fentaren.tips.data.entity.LeagueSeason;
import com.fentaren.tips.data.listener.OnTextSelectListener;
import com.fentaren.tips.data.presenter.LeagueSeasonPresenter;

import java.util.ArrayList;
import java.util.List;

public class LeagueDetailFragment extends BaseMVPFragment<LeagueSeasonPresenter> implements LeagueSeasonContract.View {

  /**
   * Both arrays have four titles, matching the four pages that createFragments builds in the same
   * order. Football leagues use the first array and every other game type the second; the two
   * differ only in the first tab's title.
   */
  private static final String[] primaryTabTitles = new String[]{"积分", "赛程", "球队", "球员"};
  private static final String[] alternateTabTitles = new String[]{"排名", "赛程", "球队", "球员"};

  private String gameGid;
  private String leagueId;
  /**
   * Position of currentSeason within seasons. It is given to the picker as its preselected row.
   */
  private int seasonIndex;
  /**
   * Starting page taken from the arguments. It is 0 when the key is absent, since Bundle.getInt
   * returns 0 for a missing key.
   */
  private int selectedTabIndex;

  private String[] tabTitles;
  //赛季集合
  private List<LeagueSeason> seasons;
  //当前选中的赛季
  private LeagueSeason currentSeason;

  /**
   * Set when the season request is sent, so later visibility changes do not request again. It
   * stays false after a no-network attempt, which lets the next visible change retry.
   */
  private boolean dataRequested;

  private TextView seasonText;
  private LinearLayout tabContainer;
  private SlidingTabLayout tabLayout;
  private ViewPager viewPager;
  private OptionsPickerView<LeagueSeason> seasonPicker;
  private List<Fragment> fragments;


  public static LeagueDetailFragment newInstance(String gameGid, String leagueId) {
    return newInstanceAtTab(gameGid, leagueId, 0);
  }

  /**
   * The keys written here are the ones handleBundle reads back, so the two places must stay in
   * step.
   */
  public static LeagueDetailFragment newInstanceAtTab(String gameGid, String leagueId, int tabIndex) {
    Bundle args = new Bundle();
    args.putString("game_gid", gameGid);
    args.putString("key_league_id", leagueId);
    args.putInt("tabIndex", tabIndex);

    LeagueDetailFragment fragment = new LeagueDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  protected int getContentLayoutID() {
    return R.layout.fragment_league_detail;
  }

  @Override
  protected View getContentView() {
    return viewPager;
  }

  @Override
  protected void handleBundle(@NonNull Bundle params) {
    super.handleBundle(params);
    gameGid = params.getString("game_gid");
    leagueId = params.getString("key_league_id");
    selectedTabIndex = params.getInt("tabIndex");
  }

  @Override
  protected void initViews(@NonNull View root) {
    tabTitles = GameKeys.isFootballType(gameGid) ? primaryTabTitles : alternateTabTitles;

    tabContainer = (LinearLayout) findViewById(R.id.league_tab_container);
    viewPager = (ViewPager) findViewById(R.id.league_view_pager);
    tabLayout = (SlidingTabLayout) findViewById(R.id.league_tab_indicator);
    seasonText = (TextView) findViewById(R.id.league_season);
    seasonText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSeasonPicker();
      }
    });
  }

  @Override
  protected void onFragmentVisibleChange(boolean isVisibleToUser) {
    super.onFragmentVisibleChange(isVisibleToUser);
    // The request goes out only when the view already exists and no request has been made. Showing
    // the tab again after that does nothing.
    if (isVisibleToUser && isViewCreated() && !dataRequested) {
      if (NetworkHelper.isNetworkAvailable(getContext())) {
        dataRequested = true;
        showLoadingLayout();
        loadData();
      } else {
        showNetworkErrorLayout();
      }
    }
  }

  @Override
  protected void loadData() {
    super.loadData();
    getPresenter().loadSeasons(gameGid, leagueId);
  }

  @Override
  public void handleException(HttpException e) {
    // The result depends on whether seasons were already held. With none, the tab row is hidden
    // and the empty layout is shown. With an earlier successful list, the existing pager is kept
    // and restored.
    boolean empty = seasons == null || seasons.isEmpty();
    tabContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
    if (empty) {
      showEmptyLayout();
    } else {
      restoreLayout();
    }
  }

  @Override
  public void showSeasons(List<LeagueSeason> seasons) {
    // The list is stored before the check, so the picker and handleException see the latest result
    // even when it is empty.
    this.seasons = seasons;
    boolean seasonEmpty = this.seasons == null || this.seasons.isEmpty();
    tabContainer.setVisibility(seasonEmpty ? View.GONE : View.VISIBLE);
    if (seasonEmpty) {
      showEmptyLayout();
    } else {
      restoreLayout();
      setupPager();
    }
  }

  private void setupPager() {
    // Picks the first non-null season flagged as current. For seasons [A, B(current), C],
    // seasonIndex becomes 1. If none is flagged, the first entry is used.
    int size = seasons.size();
    for (int i = 0; i < size; i++) {
      LeagueSeason season = seasons.get(i);
      if (season != null && season.isCurrent()) {
        this.seasonIndex = i;
        this.currentSeason = season;
        break;
      }
    }

    if (currentSeason == null) {
      this.seasonIndex = 0;
      this.currentSeason = seasons.get(0);
    }

    seasonText.setText(currentSeason.getSeasonName());

    fragments = createFragments();
    viewPager.setAdapter(new LeaguesFragmentAdapter(getChildFragmentManager(), fragments));
    // The offscreen limit equals the page count (4), so all pages are kept alive rather than
    // destroyed when off screen.
    viewPager.setOffscreenPageLimit(fragments.size());

    tabLayout.setViewPager(viewPager, tabTitles);
    // selectedTabIndex is not range-checked here; ViewPager clamps it to the pages it has.
    // boldTitle is called only when the starting tab is 0.
    viewPager.setCurrentItem(selectedTabIndex, false);
    if (selectedTabIndex == 0) {
      TabLayoutUtils.boldTitle(tabLayout);
    }
  }

  private List<Fragment> createFragments() {
    String seasonId = currentSeason.getSeasonId();
    // The order of pages must match tabTitles: ranking, schedule, team, player. Every page gets
    // the same season id when created and receives later changes through OnTextSelectListener.
    List<Fragment> fragments = new ArrayList<>(tabTitles.length);
    //积分
    fragments.add(LeagueIntegralFragment.newInstance(gameGid, leagueId, seasonId));
    //赛程
    fragments.add(LeagueScheduleFragment.newInstance(gameGid, leagueId, seasonId));
    //球队
    fragments.add(LeagueTeamFragment.newInstance(gameGid, leagueId, seasonId));
    //球员
    fragments.add(LeaguePlayerFragment.newInstance(gameGid, leagueId, seasonId));

    return fragments;
  }

  private void showSeasonPicker() {
    // The picker is built once, on the first tap, and bound to the seasons list held at that
    // moment. Later taps only reset its selection to seasonIndex before showing it.
    if (seasonPicker == null) {
      seasonPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int index1, int index2, int index3, View v) {
          // index1 is the row chosen in the single-column picker, and it indexes straight into
          // seasons.
          seasonIndex = index1;
          currentSeason = seasons.get(seasonIndex);
          refreshSeasonFragments();
        }
      }).setCancelColor(Color.parseColor("#999999"))
          .setSubmitColor(Color.parseColor("#0076FF"))
          .setSelectOptions(seasonIndex)
          .isDialog(true)
          .build();
      seasonPicker.setPicker(seasons);
    }
    seasonPicker.setSelectOptions(seasonIndex);
    seasonPicker.show();
  }

  private void refreshSeasonFragments() {
    // A season without an id is ignored, so neither the label nor the pages change.
    if (currentSeason == null || TextUtils.isEmpty(currentSeason.getSeasonId())) {
      return;
    }

    seasonText.setText(currentSeason.getSeasonName());
    if (fragments == null || fragments.isEmpty()) {
      return;
    }

    // Only pages that implement OnTextSelectListener are told. Each one decides whether to reload
    // now or later; LeagueIntegralFragment, for example, defers the reload while it is hidden.
    for (Fragment fragment : fragments) {
      if (fragment instanceof OnTextSelectListener) {
        ((OnTextSelectListener) fragment).onTextSelected(currentSeason.getSeasonId());
      }
    }
  }


}
