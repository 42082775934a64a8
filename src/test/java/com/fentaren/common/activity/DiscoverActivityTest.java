/*
 * A Robolectric test that opens DiscoverActivity against a stub server and checks its grouped
 * service list. It taps the 专家入驻 entry, then checks that WebActivity opens with the expert
 * application page on the server's host under that title.
 */
package com.fentaren.common.activity;

import static com.fentaren.common.CommonTesting.opened;
import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, which tearDown stops.
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServicesByGroupAndOpensOne() {
        DiscoverActivity.startActivity(RuntimeEnvironment.getApplication(), "更多服务");
        // opened waits until the app asks for the activity, then starts it.
        DiscoverActivity activity = opened(DiscoverActivity.class);
        View page = activity.getWindow().getDecorView();
        // The services load asynchronously, so the test waits for one known entry before
        // asserting.
        waitFor("the services", () -> find(page, "专家入驻") != null);

        assertTrue(EventTesting.shows(page, "更多服务"));
        assertTrue(EventTesting.shows(page, "双色球"));
        // Both texts must be on the page at the same time.
        assertTrue(EventTesting.shows(page, "第2026143期") && EventTesting.shows(page, "18"));
        // find returns the text view, and the loop climbs to the direct child of the
        // ExpandableListView, which performItemClick needs together with its flat position.
        View row = (View) find(page, "专家入驻").getParent();
        while (!(row.getParent() instanceof android.widget.ExpandableListView)) row = (View) row.getParent();
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);

        WebActivity web = opened(WebActivity.class);
        // The URL extra must be the stub host plus the page path, so a link built on any other
        // host fails the test.
        assertEquals(server.host() + "/page/expertApply.html", web.getIntent().getStringExtra(WebActivity.WEB_URL));
        assertTrue(EventTesting.shows(web.getWindow().getDecorView(), "专家入驻"));
    }
}
