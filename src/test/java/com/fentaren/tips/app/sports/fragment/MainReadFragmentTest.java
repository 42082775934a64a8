package com.fentaren.tips.app.sports.fragment;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainReadFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 体育 shows the 高手榜 entry; 数字 swaps in the lottery tabs and hides it. */
    @Test
    public void theDigitalSegmentShowsTheLotteryTabs() {
        View root = EventTesting.host(MainReadFragment.newInstance()).getWindow().getDecorView();
        assertTrue(shows(root, "高手榜"));
        assertFalse(shows(root, "大乐透"));

        find(root, "数字").performClick();
        EventTesting.idle();
        assertTrue(shows(root, "大乐透"));
        assertFalse(shows(root, "高手榜"));
    }
}
