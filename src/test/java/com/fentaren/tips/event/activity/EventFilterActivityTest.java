/*
 * Opens the match filter straight from an intent, waits until the current page lists the league
 * names, deselects one league by tapping its row, confirms, and checks the result code and extras
 * handed back. A fresh StubServer is started before the test and stopped after it.
 */
package com.fentaren.tips.event.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.event.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;

/** The match filter the Event tab opens for a result: the leagues of the live list, one unselected. */
@RunWith(RobolectricTestRunner.class)
public class EventFilterActivityTest {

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
    public void returnsTheLeaguesLeftSelected() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventFilterActivity.class)
                .putExtra("event_kind", "70").putExtra("event_type", 0);
        // setup() drives the activity through create, start, resume and visible, so the pager and
        // its first page exist before anything is looked up.
        EventFilterActivity activity = Robolectric.buildActivity(EventFilterActivity.class, intent).setup().get();
        // It opens on the 竞足 tab (the sheet last confirmed; 1 at first).
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The page is taken from the adapter's fragment at the pager's current item, so the test
        // reads whichever tab the activity opened on rather than a fixed index.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        waitFor("the leagues", () -> find(page, "英超") != null && find(page, "西甲") != null);

        ((View) find(page, "英超").getParent()).performClick();
        // 确定 is searched for from the window's decor view, not from the page.
        find(activity.getWindow().getDecorView(), "确定").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // After 英超 is deselected, only the remaining league's id, 31, is expected back.
        assertEquals(Collections.singletonList("31"), result.getStringArrayListExtra("event_select_list"));
        // The -1 default makes a missing extra fail instead of passing as 0 or 1.
        assertEquals(1, result.getIntExtra("event_game_type", -1));
    }
}
