/*
 * Opens each tab of the tips main screen against a StubServer started for each test, and waits for
 * texts that the server's data puts on it. openTab routes to MainActivity, clicks the parent of
 * the tab's title in the bottom bar, and stores the decor view in root, which each test then
 * searches. nextScreen reads the class of the next started activity, which is how the mine tab's
 * taps are checked. The award tab is checked by hosting the fragment that TipsAwardTabProvider
 * builds, not through the bar.
 */
package com.fentaren.tips.app.tips.fragment;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.widget.scalebanner.ScaleBanner;
import com.fentaren.tips.android.activity.MainActivity;
import com.fentaren.tips.android.activity.QuickNewsListActivity;
import com.fentaren.tips.android.tabs.TipsAwardTabProvider;
import com.fentaren.tips.app.tips.R;
import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Accounts;
import stubserver.StubServer;

/** The tabs of the tips main screen, each opened from the bottom bar, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TipsTabsTest {

    private StubServer server;
    /**
     * Set by openTab or by a test that hosts its own fragment; it is null before that.
     */
    private View root;

    @Before
    public void start() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the main screen by its route (as the login screens do) and taps the bottom-bar tab with this title. */
    private void openTab(String title) {
        ARouter.getInstance().build("/app/main").navigation();
        MainActivity main = EventTesting.startNext(MainActivity.class);
        root = main.getWindow().getDecorView();
        // The bar's id comes from the tips android module's R, not from this app's R.
        View bar = root.findViewById(com.fentaren.tips.android.R.id.bottom_navigation_bar);
        ((View) find(bar, title).getParent()).performClick();
        // Lets the tab switch and the first load of that tab's fragment run before the tests
        // search root.
        EventTesting.idle();
    }

    private String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when nothing was started. getNextStartedActivity also takes the intent off
        // the queue, so each start is seen by one call only.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheHeaderAndThePlans() {
        openTab("首页");
        waitFor("the home header", () -> shows(root, "周末焦点战前瞻") && shows(root, "高手推荐"));
        // The header banner holds the two items the server sends.
        assertEquals(2, ((ScaleBanner) root.findViewById(R.id.scale_banner)).getItemCount());
        waitFor("the plans", () -> shows(root, "蓝鹰 VS 金狐"));
        // 让球 (gameid 68) lists the handicap plans, and only those.
        find(root.findViewById(R.id.tab_indicator), "让球").performClick();
        ViewPager pager = root.findViewById(R.id.vp_recommend);
        // Index 3 is the 让球 page, so the tab tap must have moved the pager there.
        assertEquals(3, pager.getCurrentItem());
        // Only this page's view is searched, which keeps plans on other pages out of the check.
        View handicap = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        waitFor("the handicap plans", () -> shows(handicap, "足球老炮的精选解读200107") && shows(handicap, "让球"));
        // The plan ending 200101 must not be listed on the handicap page.
        assertFalse(shows(handicap, "足球老炮的精选解读200101"));
        // "更多" opens the quick news (/app/ylkb).
        root.findViewById(R.id.fl_more).performClick();
        View news = EventTesting.startNext(QuickNewsListActivity.class).getWindow().getDecorView();
        waitFor("the quick news", () -> shows(news, "快报 1"));
    }

    @Test
    public void eventTabShowsTheMatches() {
        openTab("赛事");
        waitFor("the football matches", () -> shows(root, "红狮"));
    }

    @Test
    public void expertTabShowsTheExperts() {
        openTab("专家");
        waitFor("the recommended experts", () -> shows(root, "足球老炮"));
    }

    @Test
    public void dataTabShowsTheLeagues() {
        openTab("数据");
        waitFor("the leagues", () -> shows(root, "英超"));
    }

    @Test
    public void awardTabOfTheDigitalChannelShowsTheDraws() {
        // The provider TabManager picks on a digital channel, built as TabManager builds it.
        TipsAwardTabProvider tabs = new TipsAwardTabProvider(RuntimeEnvironment.getApplication(), true);
        // Index 1 of the provider's tabs must be 开奖; its fragment is then hosted directly, outside
        // the main screen.
        assertEquals("开奖", tabs.getTabTitles().get(1));
        root = EventTesting.host(tabs.getTabFragments().get(1)).getWindow().getDecorView();
        waitFor("the lottery draws", () -> shows(root, "双色球") && shows(root, "2026143期"));
    }

    @Test
    public void mineTabGatesTheGridBehindLogin() {
        openTab("我的");
        waitFor("the services", () -> shows(root, "开奖公告"));
        assertTrue(shows(root, "登录/注册"));
        ((View) find(root, "收米币").getParent()).performClick();
        // While logged out, a grid item leads to the login screen instead of its own page.
        assertEquals("com.fentaren.tips.user.activity.LoginActivity", nextScreen());
        root.findViewById(R.id.mine_service_more).performClick();
        assertEquals("com.fentaren.common.activity.DiscoverActivity", nextScreen());
        // the draw items open their pages (which lead on to the app's own screens)
        ((View) find(root, "开奖公告").getParent()).performClick();
        assertEquals("com.fentaren.common.activity.WebActivity", nextScreen());

        Accounts.Account account = EventTesting.signIn(server);
        // The posted login action is what the tab reacts to; waiting for the nickname shows it
        // reloaded with the signed-in account.
        EventBusHelper.postEvent("com.tips.action.login_successful");
        waitFor("the nickname", () -> shows(root, account.nickid));
        ((View) find(root, "订单").getParent()).performClick();
        // Once signed in, 订单 opens the order list instead of the login screen.
        assertEquals("com.fentaren.tips.user.activity.MyOrderActivity", nextScreen());
    }
}
