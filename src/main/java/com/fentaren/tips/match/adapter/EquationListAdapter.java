/*
 * Shows one card per equation from the list given at construction, using the list size as the item
 * count. A non-null entry fills name and introduction and makes its look button open the detail
 * screen with the equation's id, name and the source string. A null entry is bound as an invisible
 * row that still takes up its space.
 */
package com.fentaren.tips.match.adapter;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.activity.EquationDetailActivity;

import java.util.List;

public class EquationListAdapter extends BaseDelegateAdapter<List<EquationInfo>> {

    private String source;

    public EquationListAdapter(LayoutHelper helper, List<EquationInfo> data, String source) {
        // The count is read from data.size() here. data must not be null.
        super(helper, data.size(), data, 4103);
        this.source = source;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_equation_list;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        // position indexes the stored list directly, so it must stay within the size given to the
        // base class.
        final EquationInfo info = getData().get(position);
        if (info != null) {
            helper.getItemView().setVisibility(View.VISIBLE);
            helper.setText(R.id.equation_name, info.getName());
            helper.setText(R.id.equation_introduce, info.getIntroduce());
            helper.setOnClickListener(R.id.equation_look, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EquationDetailActivity.startActivity(getContext(), info.getId(), info.getName(), source);
                }
            });
        } else {
            // INVISIBLE rather than GONE, so the empty slot still takes space in the layout.
            helper.getItemView().setVisibility(View.INVISIBLE);
        }
    }
}
