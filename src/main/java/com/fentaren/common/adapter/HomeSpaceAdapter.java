/*
 * Inserts one spacer row into a vlayout list and can override its height and background color at
 * bind time. When neither is given, the layout's own size and background are used.
 */
package com.fentaren.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.recycleview.BaseDelegateAdapter;

public class HomeSpaceAdapter extends BaseDelegateAdapter<Void> {

    /**
     * A null or non-positive height leaves the layout height untouched; a value such as 20 is
     * assigned directly to the layout params as 20 pixels.
     */
    private Integer height;
    private Integer backgroundColor;

    public HomeSpaceAdapter() {
        super(new LinearLayoutHelper(), 1, null, VLayoutItemType.TYPE_SPACE);
    }

    public HomeSpaceAdapter(Integer height) {
        this();
        this.height = height;
    }
    public HomeSpaceAdapter(Integer height, Integer color) {
        this();
        this.height = height;
        this.backgroundColor = color;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_home_space;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        View view = holder.getItemView();
        if (height != null && height > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = height;
            view.setLayoutParams(lp);

        }
        // The color int is applied as given, and null keeps the existing background.
        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor);
        }
    }
}
