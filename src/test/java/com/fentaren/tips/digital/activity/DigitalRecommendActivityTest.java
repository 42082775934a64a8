/*
 * Opens the per-game plan lists on the second tab and checks three things: the tab lists only that
 * game's plans, it shows each expert's record and distinct past publication times, and tapping a
 * plan starts the detail page with the plan's id.
 */
package com.fentaren.tips.digital.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stubserver.StubServer;

/** The expert plans per game (/digital/recommend): the chosen tab lists that game's plans, a tap opens the plan. */
@RunWith(RobolectricTestRunner.class)
public class DigitalRecommendActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A 2000dp-tall screen lets more rows be laid out, so several plans' times are on screen at
     * once.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void theDltTabListsTheDltPlansAndATapOpensOne() {
        // tabIndex 1 selects the pager's second page, which is checked just below.
        ARouter.getInstance().build("/digital/recommend").withInt("tabIndex", 1).navigation();
        DigitalRecommendActivity activity = EventTesting.startNext(DigitalRecommendActivity.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        View dlt = activity.getWindow().getDecorView();

        waitFor("the DLT plans", () -> shows(dlt, "大乐透研究员的方案300201"));
        // The other game's expert must not appear on this tab.
        assertFalse(shows(dlt, "双色球达人"));
        // the expert's record of its drawn plans (one, a hit), and its hit rate as a percentage
        assertTrue(shows(dlt, "杀三红 1中1") && shows(dlt, "100"));
        // each plan's own publication time, past (the rows laid out: both experts')
        List<String> times = new ArrayList<>();
        for (String text : EventTesting.texts(dlt)) {
            if (text.endsWith("发布")) times.add(text);
        }
        assertTrue(times.size() >= 5);
        // No two shown times are equal and none is 刚刚发布, so each row shows its own past time
        // rather than a shared or current one.
        assertEquals(times.size(), new HashSet<>(times).size());
        assertFalse(times.contains("刚刚发布"));

        // The walk up from the title stops at the first ancestor with a click listener, which is
        // the row.
        View row = find(dlt, "大乐透研究员的方案300201");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        DigitalRecommendDetailActivity detail = EventTesting.startNext(DigitalRecommendDetailActivity.class);
        // The detail page receives the plan's id as the projid extra.
        assertEquals("300201", detail.getIntent().getStringExtra("projid"));
    }
}
