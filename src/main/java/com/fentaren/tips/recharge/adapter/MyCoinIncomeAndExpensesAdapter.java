/*
 * Binds coin income and expense records into rows. Each row shows an optional date header, a
 * business description, a time, a signed amount and the balance after the change.
 */
package com.fentaren.tips.recharge.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.entity.MyCoinIncomeAndExpensesListResult;

import java.util.List;

public class MyCoinIncomeAndExpensesAdapter extends BaseDelegateAdapter<List<MyCoinIncomeAndExpensesListResult.ListBean>> {

    /**
     * Refers to the same list that is passed to the base; convert reads items through getData.
     */
    List<MyCoinIncomeAndExpensesListResult.ListBean> items;

    public MyCoinIncomeAndExpensesAdapter(LayoutHelper layoutHelper, List<MyCoinIncomeAndExpensesListResult.ListBean> data) {
        super(layoutHelper, data.size(), data, 24577);
        items = data;
    }

    @Override
    protected int getItemLayoutID(int i) {
        return R.layout.layout_item_coin_income_and_expenses;
    }

    @Override
    protected void convert(ViewHolderHelper itemHolder, int position) {
        MyCoinIncomeAndExpensesListResult.ListBean item = getData().get(position);
        // The header time is visible only for items flagged as titles, but its text is set on
        // every row.
        itemHolder.setVisible(R.id.tv_title_time, item.isTitle());
        itemHolder.setText(R.id.tv_title_time, item.getTitleTime());
        itemHolder.setText(R.id.tv_type, item.getBizDesc());
        itemHolder.setText(R.id.tv_time, item.getTime());
        String theme = "";
        // Type 1 is an expense and gets "-"; any other type gets "+". For example, type 1 with
        // money 5 shows "-5".
        theme += item.getType() == 1 ? "-" : "+";
        theme += item.getMoney();
        itemHolder.setText(R.id.tv_money, theme);
        // The balance is shown after the "余额:" prefix, for example "余额:12.5".
        itemHolder.setText(R.id.tv_balance, String.format("余额:%s", item.getBalance()));
    }
}
