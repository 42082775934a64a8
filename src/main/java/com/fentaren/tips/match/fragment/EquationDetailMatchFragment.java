/*
 * Shows one equation's matches as a paged list built from stacked vlayout sub-adapters. Each
 * MatchPage adds a date header and a match list per group, and page 1 first wipes the list. The
 * footer that follows is a lock notice, an empty view or an end footer, chosen from the page's
 * counts. A page that arrives before the view exists is stored in pendingAction and replayed by
 * onViewCreated. isLocked reports the lock state decided by the latest page.
 */
package com.fentaren.tips.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseFragment;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.MatchGroup;
import com.fentaren.common.entity.MatchPage;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.adapter.EquationDetailMatchEmptyAdapter;
import com.fentaren.tips.match.adapter.EquationDetailMatchHeaderAdapter;
import com.fentaren.tips.match.adapter.EquationDetailMatchLockAdapter;
import com.fentaren.tips.match.adapter.EquationMatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class EquationDetailMatchFragment extends BaseFragment {

    /**
     * Holds at most one deferred showMatchPage call, so a newer early page replaces an older one.
     * It is cleared after it runs.
     */
    @Nullable
    private Runnable pendingAction;

    /**
     * Set on each showMatchPage call and read through isLocked.
     */
    private boolean locked;
    private int pageNumber;
    /**
     * Collects matches across every page shown since the last page-1 reset. It is used only for
     * counting.
     */
    private List<MatchData> matchDatas = new ArrayList<>();

    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;

    private String equationType;

    public static EquationDetailMatchFragment newInstance(String equationType) {
        Bundle bundle = new Bundle();
        bundle.putString("equationType", equationType);
        EquationDetailMatchFragment fragment = new EquationDetailMatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_equation_detail_match;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        equationType = bundle.getString("equationType");
    }

    @Override
    protected void initViews(@NonNull View view) {
        recyclerView = findViewById(R.id.equation_recycler_view);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);

        // The DelegateAdapter stacks the sub-adapters added by showMatchPage, one after another,
        // in the order they are added.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // This RecyclerView gets its own pool that keeps up to 10 spare holders of view type
        // 0x1007.
        viewPool.setMaxRecycledViews(0x1007, 10);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replays a page that arrived before the views were bound, then clears it so it runs only
        // once.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public void showMatchPage(MatchPage page) {
        // delegateAdapter is null until initViews runs, so an early call is stored and returns
        // here.
        if (!isViewCreated()) {
            // Defer until the view exists
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    showMatchPage(page);
                }
            };
            return;
        }

        // A null page counts as page 1, so passing null clears the list and then shows the empty
        // view.
        pageNumber = page == null ? 1 : page.getPageNumber();
        if (pageNumber == 1) {
            matchDatas.clear();
            delegateAdapter.clear();
        }
        if (page != null) {
            List<MatchGroup> matchGroups = page.getDatas();
            if (matchGroups != null && !matchGroups.isEmpty()) {
                for (MatchGroup matchGroup : matchGroups) {
                    String matchTime = matchGroup.getDayTime();
                    List<MatchData> matchList = matchGroup.getDatas();
                    matchDatas.addAll(matchList);
                    // Each group adds two adapters, its date header followed by its matches.
                    delegateAdapter.addAdapter(new EquationDetailMatchHeaderAdapter(matchTime));
                    delegateAdapter.addAdapter(new EquationMatchAdapter(matchList, true, equationType));
                }
            }
        }

        int totalCount = page == null ? 0 : page.getTotalRecords();
        // This flag is true when the page reports a next page. The footer and empty branches below
        // run only when it is false.
        boolean noMore = page != null && page.hasNextPage();
        // The first page shows a single match while more exist: the rest is locked
        locked = pageNumber == 1 && matchDatas.size() == 1 && totalCount > 1;

        if (locked) {
            delegateAdapter.addAdapter(new EquationDetailMatchLockAdapter(totalCount));
            delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
        } else if (!noMore) {
            // On page 1 with no matches at all, the empty view replaces the footer.
            if (pageNumber == 1 && matchDatas.isEmpty()) {
                delegateAdapter.addAdapter(new EquationDetailMatchEmptyAdapter(equationType));
            } else {
                delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
            }
        }
    }
}
