/*
 * Shows one header row whose title is the date string passed at construction, formatted by
 * MatchDateFormatter each time the row is bound.
 */
package com.fentaren.tips.match.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.utils.MatchDateFormatter;

public class EquationDetailMatchHeaderAdapter extends BaseDelegateAdapter<String> {

    public EquationDetailMatchHeaderAdapter(String data) {
        // The raw string is stored as the adapter's data. getData returns it unchanged for
        // formatting.
        super(new LinearLayoutHelper(), 1, data, 4);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_equation_match_header;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        helper.setText(R.id.match_header_title, MatchDateFormatter.formatMatchDate(getData()));
    }
}
