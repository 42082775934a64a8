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

    @Test
    public void theDltTabListsTheDltPlansAndATapOpensOne() {
        ARouter.getInstance().build("/digital/recommend").withInt("tabIndex", 1).navigation();
        DigitalRecommendActivity activity = EventTesting.startNext(DigitalRecommendActivity.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        View dlt = activity.getWindow().getDecorView();

        waitFor("the DLT plans", () -> shows(dlt, "大乐透研究员的方案300201"));
        assertFalse(shows(dlt, "双色球达人"));
        // the expert's record of its last 10 plans, and its hit rate as a percentage
        assertTrue(shows(dlt, "杀三红 10中9") && shows(dlt, "90"));

        View row = find(dlt, "大乐透研究员的方案300201");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        DigitalRecommendDetailActivity detail = EventTesting.startNext(DigitalRecommendDetailActivity.class);
        assertEquals("300201", detail.getIntent().getStringExtra("projid"));
    }
}
