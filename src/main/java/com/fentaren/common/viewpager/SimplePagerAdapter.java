/*
 * Pages a fixed copy of the given views in a ViewPager, using each View itself as the page key.
 */
package com.fentaren.common.viewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of views, one page each.
 */
public class SimplePagerAdapter extends PagerAdapter {

    private final List<View> views;

    public SimplePagerAdapter(List<? extends View> views) {
        this.views = views != null ? new ArrayList<View>(views) : new ArrayList<View>();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A View can have only one parent, so a view still attached elsewhere is detached first;
        // one already in this container is not added again.
        if (view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in the list and is added back when its page is needed
        // again.
        container.removeView((View) object);
    }
}
