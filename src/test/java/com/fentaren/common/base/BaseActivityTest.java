/*
 * Checks base-screen behaviour on real screens reached through ARouter navigation and
 * EventTesting.startNext. The first back press on the main screen only warns. The basketball odds
 * detail takes its toolbar title from the odds type chosen. A toolbar screen lays its content
 * below the toolbar. Each test gets a fresh stub server for the data these screens load.
 */
package com.fentaren.common.base;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.R;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.tips.android.activity.MainActivity;
import com.fentaren.tips.digital.activity.DigitalRecommendActivity;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.event.activity.BasketballDetailActivity;
import com.fentaren.tips.event.activity.PbpBBOddsDetailActivity;
import com.fentaren.tips.event.fragment.PbpBBOddsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** What every screen gets from its base, seen on screens that rest on it: the back key, the title, the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void backOnTheMainScreenShowsTheGuardFirst() {
        // navigation starts the activity, and startNext returns that next started activity.
        ARouter.getInstance().build("/app/main").navigation();
        MainActivity main = startNext(MainActivity.class);
        main.onBackPressed();
        // The first back press only shows the warning toast and does not finish the screen.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次离开"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void theBasketballOddsDetailIsTitledByItsType() {
        // The review state is set before navigating, so the detail screen is built with it.
        UrlConfig.getInstance().setReviewState(true);
        ARouter.getInstance().build("/event/detail/basketball").withString("item_id", "4001").withString("game_gid", "71").navigation();
        ViewPager pages = startNext(BasketballDetailActivity.class).findViewById(com.fentaren.tips.event.R.id.viewpager);
        waitFor("the tabs", () -> pages.getAdapter() != null);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pages.getAdapter();
        int odds = 0;
        while (!(tabs.getItem(odds) instanceof PbpBBOddsFragment)) odds++;
        pages.setCurrentItem(odds);
        // The view is read from the fragment getItem returns, so this needs getItem to give the
        // fragment the pager shows and not a new one.
        View page = tabs.getItem(odds).getView();
        waitFor("the handicap odds", () -> find(page, "甲博") != null);
        // Switches the odds to total points. A 212.5 line proves the new list has loaded before a
        // row is picked.
        find(page, "大小分").performClick();
        waitFor("the total-points odds", () -> find(page, "212.5") != null);
        View row = find(page, "甲博");
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        row.performClick();

        Toolbar toolbar = startNext(PbpBBOddsDetailActivity.class).findViewById(R.id.toolbar);
        // The detail's title follows the chosen type, total points here.
        assertEquals("大小分详情", toolbar.getTitle().toString());
    }

    @Test
    public void toolbarScreensShowTheirContentBelowTheToolbar() {
        ARouter.getInstance().build("/digital/recommend").navigation();
        DigitalRecommendActivity screen = startNext(DigitalRecommendActivity.class);
        // Runs the pending layout so the positions below are real.
        EventTesting.idle();
        int[] toolbar = new int[2];
        int[] tabs = new int[2];
        screen.findViewById(R.id.toolbar).getLocationInWindow(toolbar);
        screen.findViewById(R.id.tab_indicator).getLocationInWindow(tabs);
        // Index 1 is the y coordinate, so the tabs' top must be at or below the toolbar's bottom
        // edge.
        assertTrue(tabs[1] >= toolbar[1] + screen.findViewById(R.id.toolbar).getHeight());
    }
}
