/*
 * Shows one footer row that says more models (type "1") or more tools (type "0") are coming. The
 * text is chosen on each bind from the type given at construction.
 */
package com.fentaren.tips.match.adapter;

import android.text.TextUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.match.R;

public class EquationMoreAdapter extends BaseDelegateAdapter<Void> {

    private String type;

    public EquationMoreAdapter(LayoutHelper helper, String type) {
        // One row with no data. The caller supplies the layout helper.
        super(helper, 1, (Void) null, 4104);
        this.type = type;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_equation_more;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        String more = null;
        // Any type other than "1" or "0" leaves more null when it is passed to setText.
        if (TextUtils.equals(type, "1")) {
            more = "更多模型，敬请期待！";
        } else if (TextUtils.equals(type, "0")) {
            more = "更多工具，敬请期待！";
        }
        helper.setText(R.id.equation_more, more);
    }
}
