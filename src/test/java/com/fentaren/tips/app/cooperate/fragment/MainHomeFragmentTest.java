/*
 * Makes the quick-news endpoint fail with StubServer.FAIL and hosts the cooperate headline
 * fragment. It waits for the banner view, then runs the looper once more so that the failed
 * response is handled. Finally it checks that no 热门资讯 section appears.
 */
package com.fentaren.tips.app.cooperate.fragment;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.fentaren.common.widget.scalebanner.ScaleBanner;
import com.fentaren.tips.app.cooperate.R;
import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainHomeFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The news request is refused: the headline page still shows its banners, without a news section. */
    @Test
    public void homeShowsBannersWhenTheNewsFails() {
        // The route replaces this endpoint's handler for this server only; every other request
        // still gets its normal answer.
        server.route("/public/getQuickNewsList.do", call -> {
            throw new Call.ApiError(StubServer.FAIL, "");
        });
        View root = EventTesting.host(new MainHomeFragment()).getWindow().getDecorView();
        waitFor("the banners", () -> root.findViewById(R.id.home_scale_banner) instanceof ScaleBanner);
        // Without this idle, the news check could run before the failed request had been handled,
        // and would pass for the wrong reason.
        EventTesting.idle();
        assertFalse(shows(root, "热门资讯"));
    }
}
