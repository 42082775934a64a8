/*
 * Section header holding a title string, with an optional flag icon, background color, and "more"
 * text with its click handler. Which options are set depends on the constructor used. Unset
 * options fall back in convert: no flag drawable, a white background, and null more text and
 * listener.
 */
package com.fentaren.tips.app.sports.adapter;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.app.sports.R;

public class HomeTitleAdapter extends BaseDelegateAdapter<String> {

    private CharSequence moreText;
    private View.OnClickListener moreClickListener;
    /**
     * Stays 0 unless given; setBackgroundResource(0) then clears the flag's background.
     */
    private int flagResId;

    public HomeTitleAdapter(String info) {
        super(new LinearLayoutHelper(), 1, info, 0x1002);
    }

    public HomeTitleAdapter(String info, @DrawableRes int flagResId) {
        super(new LinearLayoutHelper(), 1, info, 0x1002);
        this.flagResId = flagResId;
    }

    /**
     * The null initializer runs before the constructor bodies, so the color assigned in the
     * three-argument constructor is kept.
     */
    private Integer backgroundColor = null;

    public HomeTitleAdapter(String info, @DrawableRes int flagResId, @ColorInt Integer backgroundColor) {
        super(new LinearLayoutHelper(), 1, info, 0x1002);
        this.flagResId = flagResId;
        this.backgroundColor = backgroundColor;
    }

    public HomeTitleAdapter(String info, CharSequence moreText, View.OnClickListener moreClickListener) {
        super(new LinearLayoutHelper(), 1, info, 0x1002);
        this.moreText = moreText;
        this.moreClickListener = moreClickListener;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_home_title_sports;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {

        View itemView = helper.getItemView();
        // A null color means white; a given color is unboxed here.
        itemView.setBackgroundColor(backgroundColor != null ? backgroundColor : Color.WHITE);

        String info = getData();
        helper.setText(R.id.home_title_label, info);
        helper.setText(R.id.home_title_more, moreText);

        ImageView ivHomeTitleFlag = (ImageView) helper.findView(R.id.home_title_flag);
        ivHomeTitleFlag.setBackgroundResource(flagResId);

        helper.setOnClickListener(R.id.home_title_more, moreClickListener);

    }

}
