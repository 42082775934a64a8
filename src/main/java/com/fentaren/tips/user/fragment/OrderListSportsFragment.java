/*
 * Supplies the sports variant of the shared order list. It stores the game state in its arguments
 * and renders plans with SportsOrderListAdapter on a linear layout. It then asks the presenter for
 * sports plans using its game state and the page size and number that the base class passes in.
 */
package com.fentaren.tips.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.user.adapter.SportsOrderListAdapter;
import com.fentaren.tips.user.presenter.OrderListPresenter;

import java.util.List;

public class OrderListSportsFragment extends BaseOrderListFragment<SportsExpertPlan> {
    public static OrderListSportsFragment newInstance(String gameState) {
        Bundle bundle = new Bundle();
        bundle.putString("game_state", gameState);
        OrderListSportsFragment fragment = new OrderListSportsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseDelegateAdapter buildAdapter(List<SportsExpertPlan> plans) {
        // Only game state "1" sets this flag for the adapter. "0", null or any other value gives
        // false.
        boolean grantHit = TextUtils.equals(getGameState(), "1");
        LinearLayoutHelper helper = new LinearLayoutHelper();
        return new SportsOrderListAdapter(helper, grantHit, plans);
    }

    @Override
    protected String getCategory() {
        return "sports";
    }

    /**
     * The presenter cast means the base class must be given an OrderListPresenter.
     */
    @Override
    protected void requestPage(int pageSize, int pageNumber) {
        ((OrderListPresenter) getPresenter()).loadSportsPlans(getGameState(), pageSize, pageNumber);
    }
}
