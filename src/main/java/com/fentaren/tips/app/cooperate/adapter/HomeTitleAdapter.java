/*
 * Renders a single section header: a title label and an optional "more" link with its own click
 * handler.
 */
package com.fentaren.tips.app.cooperate.adapter;

import android.view.View;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.app.cooperate.R;

public class HomeTitleAdapter extends BaseDelegateAdapter<String> {

    /**
     * Both fields stay null when the one-argument constructor is used, and convert then passes
     * those nulls to the more view's text and click listener.
     */
    private CharSequence moreText;
    private View.OnClickListener moreClickListener;

    public HomeTitleAdapter(String title) {
        super(new LinearLayoutHelper(), 1, title, 4098);
    }

    /**
     * Use this constructor when the section needs a tappable "more" entry next to the title.
     */
    public HomeTitleAdapter(String title, CharSequence moreText, View.OnClickListener moreClickListener) {
        super(new LinearLayoutHelper(), 1, title, 4098);
        this.moreText = moreText;
        this.moreClickListener = moreClickListener;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_home_title_cooperate;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        String title = getData();
        helper.setText(R.id.home_title_label, title);
        helper.setText(R.id.home_title_more, moreText);
        helper.setOnClickListener(R.id.home_title_more, moreClickListener);
    }
}
