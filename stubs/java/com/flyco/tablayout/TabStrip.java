/*
 * Part of the FlycoTabLayout 2.1 stand-in (com.flyco.tablayout): the row of tab titles the three tab layouts share.
 * The selected title is coloured and underlined; a tap is handed to the owning layout.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class TabStrip extends LinearLayout {
    interface OnTabClick {
        void onTabClick(int position);
    }

    /**
     * The colours, the 14sp text and the 2dp underline are fixed here. The library's tab layouts
     * take such values from XML attributes or setters.
     */
    static final int SELECTED_COLOR = Color.parseColor("#0076FF");
    static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private final List<TextView> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final float density;
    private final OnTabClick onTabClick;
    private int current;
    boolean spaceEqual;
    float tabWidth;
    float tabPadding;

    TabStrip(Context context, boolean spaceEqual, OnTabClick onTabClick) {
        super(context);
        this.spaceEqual = spaceEqual;
        this.onTabClick = onTabClick;
        density = context.getResources().getDisplayMetrics().density;
        tabPadding = 10 * density;
        indicatorPaint.setColor(SELECTED_COLOR);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    void setTitles(List<? extends CharSequence> titles) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            tab.setMinHeight((int) (44 * density));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick.onTabClick(position);
                }
            });
            LayoutParams lp = spaceEqual
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(tabWidth > 0 ? (int) tabWidth : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, lp);
            tabs.add(tab);
        }
        select(Math.min(current, Math.max(0, tabs.size() - 1)));
    }

    void select(int position) {
        current = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        invalidate();
    }

    int getCurrent() {
        return current;
    }

    int getCount() {
        return tabs.size();
    }

    TextView getTab(int position) {
        return tabs.get(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (current < tabs.size()) {
            TextView tab = tabs.get(current);
            canvas.drawRect(tab.getLeft(), getHeight() - 2 * density, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
