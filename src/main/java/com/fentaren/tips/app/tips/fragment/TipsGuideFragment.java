/*
 * Shows a swipe-only onboarding banner built from four fixed page layouts. A "skip" button is
 * visible on every page but the last, where an "open" button replaces it. Both buttons invoke the
 * same listener set by the host through setGuideListener, so the host decides what finishing the
 * guide means.
 */
package com.fentaren.tips.app.tips.fragment;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.listener.Callback;
import com.fentaren.tips.app.tips.R;

import java.util.ArrayList;
import java.util.List;

public class TipsGuideFragment extends BaseMVPFragment implements View.OnClickListener {

    /**
     * Page layouts in display order; pageCount is taken from this array's length.
     */
    private static final int[] guideLayouts = {
            R.layout.layout_guide_1,
            R.layout.layout_guide_2,
            R.layout.layout_guide_3,
            R.layout.layout_guide_4
    };

    private TextView openButton;
    private TextView skipButton;
    private int pageCount;
    private Callback guideListener;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_tips_guide;
    }

    @Override
    protected void initViews(@NonNull View container) {
        openButton = findViewById(R.id.guide_open);
        skipButton = findViewById(R.id.guide_skip);
        BGABanner banner = findViewById(R.id.guide_banner);
        // Autoplay is off, so pages change only when the user swipes.
        banner.setAutoPlayAble(false);
        banner.setAllowUserScrollable(true);
        // buildGuidePages sets pageCount before the page-change listener is attached, so the
        // last-page check below never sees a count of 0.
        banner.setData(buildGuidePages());
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the last page shows the open button instead of skip
                openButton.setVisibility(position == pageCount - 1 ? View.VISIBLE : View.GONE);
                // With 4 pages, position 3 shows "open" and hides "skip"; positions 0–2 do the
                // reverse.
                skipButton.setVisibility(position == pageCount - 1 ? View.GONE : View.VISIBLE);
            }
        });

        openButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    private List<View> buildGuidePages() {
        pageCount = guideLayouts.length;
        List<View> guidePages = new ArrayList<>(pageCount);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int guideLayout : guideLayouts) {
            // Pages are inflated with no parent, so they get no parent layout params at inflation;
            // the banner is then given them as its data.
            View view = inflater.inflate(guideLayout, null);
            guidePages.add(view);
        }
        return guidePages;
    }

    public void setGuideListener(Callback guideListener) {
        this.guideListener = guideListener;
    }

    @Override
    public void onClick(View v) {
        // Skip and open both end up here; if no listener is set, taps do nothing.
        if (null != guideListener) {
            guideListener.callback();
        }
    }
}
