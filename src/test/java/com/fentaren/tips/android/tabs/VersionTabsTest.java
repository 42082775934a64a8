/*
 * For each version other than tips, builds that version's tab provider directly from the
 * application and the current review state. It then checks the tab titles in order and hosts each
 * tab's fragment on its own. For each one it waits until the fragment shows one text that its page
 * loads from the StubServer. Tab i is paired with pageTexts[i].
 */
package com.fentaren.tips.android.tabs;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.tips.event.EventTesting;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Each other version's tab set, its provider built as TabManager builds it: every tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class VersionTabsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The titles, then each tab's fragment shown on its own, waiting for a text of its page. */
    private static void showsTabs(TabProvider provider, List<String> titles, String... pageTexts) {
        assertEquals(titles, provider.getTabTitles());
        List<Fragment> fragments = provider.getTabFragments();
        assertEquals(pageTexts.length, fragments.size());
        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment gets its own host, so a page's text cannot be satisfied by another
            // tab's view.
            View root = EventTesting.host(fragments.get(i)).getWindow().getDecorView();
            String text = pageTexts[i];
            // The label names both the tab and the text it waits for, so a timeout says which page
            // failed.
            waitFor(titles.get(i) + " showing " + text, () -> shows(root, text));
        }
    }

    /**
     * Passes on whatever review state UrlConfig holds when the test runs; these tests do not set
     * it.
     */
    private static boolean unionEnabled() {
        return UrlConfig.getInstance().isReviewState();
    }

    @Test
    public void sportsOnTheMainSite() {
        // On the main site, sports has 阅读 as its third tab, where the flagged provider below has
        // 数据 (with 英超 on its page).
        showsTabs(new SportsTabProvider(RuntimeEnvironment.getApplication(), unionEnabled()),
                Arrays.asList("发现", "赛事", "阅读", "资讯", "我的"), "热门赛事", "即时", "高手榜", "快报 1", "帮助中心");
    }

    @Test
    public void sportsOnOtherChannelsHasTheDataTab() {
        showsTabs(new SportsFlaggedTabProvider(RuntimeEnvironment.getApplication(), unionEnabled()),
                Arrays.asList("发现", "赛事", "数据", "资讯", "我的"), "热门赛事", "即时", "英超", "快报 1", "帮助中心");
    }

    @Test
    public void cooperate() {
        showsTabs(new CooperateTabProvider(RuntimeEnvironment.getApplication(), unionEnabled()),
                Arrays.asList("头条", "赛事", "数据", "阅读", "我的"), "热门资讯", "即时", "英超", "高手榜", "我的订单");
    }

    @Test
    public void v1WithTheCommunityTab() {
        showsTabs(new V1TabProvider(RuntimeEnvironment.getApplication(), unionEnabled()),
                Arrays.asList("资讯", "赛事", "社区", "数据", "我的"), "快报 1", "竞足", "动态", "英超", "帮助中心");
    }
}
