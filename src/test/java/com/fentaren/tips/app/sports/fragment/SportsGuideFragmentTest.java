/*
 * Hosts the sports guide fragment with Robolectric and jumps its banner to the last page. It then
 * checks that the finish button has replaced the skip button, and that tapping it reports the
 * finish through the listener exactly once.
 */
package com.fentaren.tips.app.sports.fragment;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.fentaren.tips.app.sports.R;
import com.fentaren.tips.event.EventTesting;

import java.util.concurrent.atomic.AtomicInteger;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SportsGuideFragmentTest {

    /** The guide offers 跳过 until its last page, which offers 立即体验; either ends it. */
    @Test
    public void theLastPageOpensTheApp() {
        // Counts the listener's calls, so the final assertion proves the tap finished the guide
        // exactly once and not just at some point.
        AtomicInteger finished = new AtomicInteger();
        SportsGuideFragment guide = new SportsGuideFragment();
        guide.setOnGuideFinishListener(finished::incrementAndGet);
        View root = EventTesting.host(guide).getWindow().getDecorView();
        assertFalse(shows(root, "立即体验"));

        ((BGABanner) root.findViewById(R.id.guide_banner)).setCurrentItem(3);
        // Lets the banner's page change settle before the shown buttons are checked.
        EventTesting.idle();
        assertFalse(shows(root, "跳过"));
        find(root, "立即体验").performClick();
        assertEquals(1, finished.get());
    }
}
