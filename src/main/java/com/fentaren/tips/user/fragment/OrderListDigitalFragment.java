/*
 * Supplies the digital variant of the shared order list. It stores the game state in its
 * arguments, renders plans with DigitalRecommendAdapter on a linear layout, and asks the presenter
 * for digital plans using its game state and the page size and number chosen by the base class.
 */
package com.fentaren.tips.user.fragment;

import android.os.Bundle;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.DigitalRecommendAdapter;
import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.user.presenter.OrderListPresenter;

import java.util.List;

public class OrderListDigitalFragment extends BaseOrderListFragment<DigitalExpertPlan> {
    /**
     * OrderChildFragment passes "0" or "1" here, one per tab.
     */
    public static OrderListDigitalFragment newInstance(String gameState) {
        Bundle bundle = new Bundle();
        bundle.putString("game_state", gameState);
        OrderListDigitalFragment fragment = new OrderListDigitalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseDelegateAdapter buildAdapter(List<DigitalExpertPlan> plans) {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        return new DigitalRecommendAdapter(helper, plans);
    }

    @Override
    protected String getCategory() {
        return "digital";
    }

    /**
     * Casts the presenter, so the base class must be given an OrderListPresenter, or this call
     * throws ClassCastException.
     */
    @Override
    protected void requestPage(int pageSize, int pageNumber) {
        ((OrderListPresenter) getPresenter()).loadDigitalPlans(getGameState(), pageSize, pageNumber);
    }
}
