/*
 * Shows a ViewPager inside a frame whose side margins stay drawable, so the pages either side of
 * the current one remain visible, and a page transformer shrinks their height by distance from the
 * centre. Callers pass an Adapter subclass to init, set the auto-play options and then call start;
 * auto-play is a Runnable reposted on this view's queue while the playing flag is set, and
 * stopping or detaching clears the flag and removes the pending post.
 */
package com.fentaren.common.widget.scalebanner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages with the neighbouring pages shown smaller at the sides; it can advance by
 * itself every play interval.
 */
public class ScaleBanner extends FrameLayout {

    /**
     * Height factor of a page one or more positions from the centre; the centre page keeps a
     * factor of 1.
     */
    private static final float SIDE_SCALE = 0.9f;

    /**
     * Pages of the banner: one per item, inflated from getLayoutId() and bound by bindItem.
     */
    public abstract static class Adapter<T> extends PagerAdapter {
        private final Context context;
        private final List<T> items;

        public Adapter(Context context, List<T> items) {
            this.context = context;
            this.items = items != null ? items : new ArrayList<T>();
        }

        @LayoutRes
        protected abstract int getLayoutId();

        protected abstract void bindItem(View itemView, T item, int position);

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With attachToRoot false the page gets the container's layout params without being
            // added, so the addView below adds it exactly once.
            View view = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
            bindItem(view, items.get(position), position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private final ViewPager viewPager;
    private boolean autoPlayAble;
    private int playInterval = 5000;
    private boolean playing;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the chain, so a stop, or a list below two pages,
            // halts auto-play until startAutoPlay runs again.
            if (!playing || getItemCount() < 2) return;
            // Wraps to the first page after the last: with 3 pages and current 2, (2 + 1) % 3 = 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % getItemCount(), true);
            postDelayed(this, playInterval);
        }
    };

    public ScaleBanner(Context context) {
        this(context, null);
    }

    public ScaleBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Neither this frame nor the pager may clip, or the pages lying in the 24 dp margins set
        // below would not be drawn.
        setClipChildren(false);
        viewPager = new ViewPager(context);
        viewPager.setClipChildren(false);
        int side = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.leftMargin = side;
        params.rightMargin = side;
        addView(viewPager, params);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Scale falls linearly with distance and is capped beyond one page: position 0
                // gives 1, 0.5 gives 0.95, and 1 or more gives 0.9.
                float scale = 1 - (1 - SIDE_SCALE) * Math.min(1f, Math.abs(position));
                page.setScaleY(scale);
            }
        });
    }

    public ScaleBanner init(Adapter<?> adapter) {
        // Any running auto-play is stopped here, so after a new adapter start or startAutoPlay has
        // to be called again.
        stopAutoPlay();
        viewPager.setAdapter(adapter);
        // Two pages are kept on each side of the current one, so the neighbours shown in the
        // margins stay attached.
        viewPager.setOffscreenPageLimit(2);
        return this;
    }

    public ScaleBanner setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        return this;
    }

    public ScaleBanner setPlayInterval(int playInterval) {
        this.playInterval = playInterval;
        return this;
    }

    /**
     * Starts auto-play when it is allowed.
     */
    public void start() {
        if (autoPlayAble) {
            startAutoPlay();
        }
    }

    public int getItemCount() {
        return viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    public void startAutoPlay() {
        // Removing the old post first keeps a single chain; two chains would advance the pager
        // twice per interval.
        stopAutoPlay();
        playing = true;
        postDelayed(playTask, playInterval);
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(playTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the pending post so the task does not run for a view that has left the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
