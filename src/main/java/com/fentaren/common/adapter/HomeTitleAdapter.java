/*
 * Shows one title row holding the string passed at construction.
 */
package com.fentaren.common.adapter;

import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.recycleview.BaseDelegateAdapter;

public class HomeTitleAdapter extends BaseDelegateAdapter<String> {
    private boolean titleSet;

    public HomeTitleAdapter(String title) {
        super(new LinearLayoutHelper(), 1, title, VLayoutItemType.TYPE_TITLE);
        titleSet = false;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_home_title;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        String title = getData();
        TextView textView = (TextView) holder.findView(R.id.tv_title);
        Object tag = textView.getTag();
        // The text is written on the first bind, or when the view's tag is null or is not the same
        // object as the title; the tag is compared by reference, not with equals.
        if (!titleSet || tag == null || tag != title) {
            titleSet = true;
            textView.setText(title);
        }
    }
}
