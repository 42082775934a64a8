/*
 * Stand-in for FlycoTabLayout 2.1's com.flyco.tablayout.SegmentTabLayout (the library is not served here): a row
 * of equal segments from a title array; tapping one selects it and tells the OnTabSelectListener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.Arrays;

public class SegmentTabLayout extends FrameLayout {
    private final TabStrip strip;
    private String[] titles;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strip = new TabStrip(context, true, new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (strip.getCurrent() != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(String[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        strip.setTitles(Arrays.asList(titles));
    }

    /** A width (px) for each segment; the segments then no longer share the row equally. */
    public void setTabWidth(float tabWidth) {
        strip.tabWidth = tabWidth;
        strip.spaceEqual = tabWidth <= 0;
        if (titles != null) {
            notifyDataSetChanged();
        }
    }

    public void setCurrentTab(int currentTab) {
        strip.select(currentTab);
    }

    public int getCurrentTab() {
        return strip.getCurrent();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
