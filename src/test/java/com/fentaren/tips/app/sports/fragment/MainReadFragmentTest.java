package com.fentaren.tips.app.sports.fragment;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fentaren.tips.app.sports.R;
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

    /**
     * 体育 shows the sports tabs and the 高手榜 entry; 数字 swaps in the lottery tabs and hides the entry. Both pages
     * stay laid out, so the check is on what the segment switches, not on texts off screen.
     */
    @Test
    public void theDigitalSegmentShowsTheLotteryTabs() {
        View root = EventTesting.host(MainReadFragment.newInstance()).getWindow().getDecorView();
        View sports = root.findViewById(R.id.tab_indicator_sports);
        View digital = root.findViewById(R.id.tab_indicator_digital);
        View hotList = root.findViewById(R.id.hot_list);
        assertTrue(shows(root, "高手榜"));
        assertEquals(View.VISIBLE, sports.getVisibility());
        assertEquals(View.GONE, digital.getVisibility());

        find(root, "数字").performClick();
        EventTesting.idle();
        assertEquals(View.GONE, sports.getVisibility());
        assertEquals(View.VISIBLE, digital.getVisibility());
        assertEquals(View.GONE, hotList.getVisibility());
        assertTrue(shows(root, "大乐透"));
    }
}
