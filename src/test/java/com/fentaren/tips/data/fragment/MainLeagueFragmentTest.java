/*
 * Hosts the Data tab's league fragment against the test server and checks its default tabs and the
 * league list it caches. The fragment hands its title view, which holds the tab strip, to the
 * listener. The pager in the fragment's own layout must hold one page per tab.
 */
package com.fentaren.tips.data.fragment;

import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fentaren.common.utils.CacheHelper;
import com.fentaren.tips.data.R;
import com.fentaren.tips.event.EventTesting;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainLeagueFragmentTest {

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
    public void theDataTabShowsTheDefaultLeaguesAndCachesThemWithTheirRegion() {
        View[] title = new View[1];
        MainLeagueFragment fragment = new MainLeagueFragment();
        fragment.setListener(view -> title[0] = view);
        View root = EventTesting.host(fragment).getWindow().getDecorView();
        waitFor("the league tabs", () -> title[0] != null);

        SlidingTabLayout tabs = title[0].findViewById(R.id.tab_indicator);
        android.support.v4.view.ViewPager pages = root.findViewById(R.id.league_main_view_pager);
        // Five default leagues, one page each, with 英超 first and NBA last.
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals("英超", tabs.getTitleView(0).getText().toString());
        assertEquals("NBA", tabs.getTitleView(4).getText().toString());
        String cached = CacheHelper.getInstance(RuntimeEnvironment.getApplication()).getAsString("league_list");
        // The cached JSON must carry a region (篮球 among them) and the added flag; the cached text
        // doubles as the failure message.
        assertTrue(cached, cached.contains("\"region\":\"篮球\"") && cached.contains("\"added\":true"));
    }
}
