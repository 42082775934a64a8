/*
 * Shows a grid of leagues that the user can pick as an event filter, loading the list through
 * FilterPresenter. The current selection is kept in selectedLeagueIds and handed to
 * EventFilterAdapter. It is seeded from EventListCache under a key built from eventKind, eventType
 * and gameType, and written back there when the host reads it through getSelectedLeagueIds.
 * selectLeagues lets the host select all, invert the selection, or pick the five-league entries.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.EventFilterAdapter;
import com.fentaren.tips.event.contract.FilterContract;
import com.fentaren.tips.event.entity.LeaguesName;
import com.fentaren.tips.event.entity.MatchFilterType;
import com.fentaren.tips.event.presenter.FilterPresenter;
import com.fentaren.tips.event.utils.EventListCache;

import java.util.ArrayList;
import java.util.List;

public class EventFilterFragment extends BaseMVPFragment<FilterPresenter> implements FilterContract.View {

    private GridView gridView;
    private EventFilterAdapter filterAdapter;
    private List<LeaguesName> leagues;
    /**
     * Starts empty and is replaced by the cached list when one exists. An empty list on the first
     * load means "select all".
     */
    private ArrayList<String> selectedLeagueIds = new ArrayList<>();

    private int eventType;
    private String gameType;
    private String eventKind;
    private String cacheKey;

    public static EventFilterFragment newInstance(final String eventKind, final int viewType, final String gameType) {
        Bundle arguments = new Bundle();
        arguments.putString("event_kind", eventKind);
        arguments.putInt("event_type", viewType);
        arguments.putString("event_game_type", gameType);
        EventFilterFragment fragment = new EventFilterFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        eventType = bundle.getInt("event_type", 0);
        gameType = bundle.getString("event_game_type");
        eventKind = bundle.getString("event_kind");
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_event_filter;
    }

    @Override
    protected View getContentView() {
        return gridView;
    }

    @Override
    protected void initViews(@NonNull View view) {
        final String format = "%s%s%s";
        // The key joins the three values with no separator. For example, kind "a", type 2 and game
        // "68" give "a268".
        cacheKey = String.format(format, eventKind, eventType, gameType);

        gridView = (GridView) findViewById(R.id.gv_event_filter);
        ArrayList<String> cacheList = EventListCache.getInstance().getList(cacheKey);
        if (cacheList != null) {
            selectedLeagueIds = cacheList;
        }

        // The loading layout stays until showFilters restores it.
        showLoadingLayout();

        getPresenter().loadFilters(eventType, gameType);
    }

    @Override
    public void showFilters(List<LeaguesName> list) {
        restoreLayout();

        leagues = list;

        // The adapter is created once. Later loads only refresh the league list and keep the
        // adapter's current selection.
        if (filterAdapter == null) {
            filterAdapter = new EventFilterAdapter(list, selectedLeagueIds);

            // With no cached selection, everything is selected. filterAdapter is already assigned
            // at this point, so selectLeagues pushes the new list into it.
            if (selectedLeagueIds.size() == 0) {
                selectLeagues(MatchFilterType.TYPE_ALL);
            }
            gridView.setAdapter(filterAdapter);
        } else {
            filterAdapter.refresh(list);
        }

        updateEmptyState();
    }

    /**
     * 选择赛事ID
     * @param type 1：全部 2：反选 3：五大联赛
     */
    public void selectLeagues(int type) {
        // Does nothing until leagues have loaded, so calling it early keeps the old selection.
        if (leagues != null && !leagues.isEmpty()) {
            ArrayList<String> selectList = new ArrayList<>();

            for (LeaguesName league : leagues) {
                String leagueId = league.getLeagueId();
                if (type == MatchFilterType.TYPE_ALL) {
                    selectList.add(leagueId);
                } else if (type == MatchFilterType.TYPE_REVERSE) {
                    if (!selectedLeagueIds.contains(leagueId)) {
                        selectList.add(leagueId);
                    }
                } else if (type == MatchFilterType.TYPE_FIVE_LEAGUES) {
                    if (league.isFiveLeague()) {
                        selectList.add(leagueId);
                    }
                }
            }

            // The list is replaced rather than changed in place, so the adapter receives the new
            // instance.
            selectedLeagueIds = selectList;

            if (filterAdapter != null) {
                filterAdapter.setSelectList(selectedLeagueIds);
            }
        }
    }

    private void updateEmptyState() {
        // A missing adapter counts as empty.
        if (filterAdapter == null || filterAdapter.isEmpty()) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }

    public ArrayList<String> getSelectedLeagueIds() {
        // Returns null, after showing a toast, when nothing has loaded or nothing is selected.
        // Callers must handle null.
        if (filterAdapter == null) {
            showToast("请至少选择一种赛事");
            return null;
        }

        ArrayList<String> selectList = filterAdapter.getSelectList();
        if (selectList == null || selectList.size() == 0) {
            showToast("请至少选择一种赛事");
            return null;
        }

        // Saving here means the next instance with the same key opens with this selection.
        EventListCache.getInstance().putList(cacheKey, selectList);

        return selectList;
    }
}
