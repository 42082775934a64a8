/*
 * Opens the league manager from the Data tab's league menu, edits the added leagues and checks
 * that the saved order becomes the fragment's tabs. The hosted fragment hands its title view to
 * the listener. That view holds both the menu button and the tab strip read at the end. Edits go
 * through raw touches on the added grid and through its adapter, which is reached via the page's
 * DelegateAdapter.
 */
package com.fentaren.tips.data.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fentaren.common.CommonTesting;
import com.fentaren.common.utils.CacheHelper;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.adapter.LeagueEditGridAddedAdapter;
import com.fentaren.tips.data.fragment.MainLeagueFragment;
import com.fentaren.tips.event.EventTesting;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Custom leagues from the Data tab: add and remove (at least five stay), drag to reorder, saved and shown as tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class LeagueManageActivityTest {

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
    public void editedLeaguesAreSavedAndBecomeTheTabs() {
        // A one-slot array so the listener lambda can store the title view it receives.
        View[] title = new View[1];
        MainLeagueFragment tab = new MainLeagueFragment();
        tab.setListener(view -> title[0] = view);
        EventTesting.host(tab);
        // The listener may run after hosting returns, so the test polls until the title view has
        // arrived.
        waitFor("the league tabs", () -> title[0] != null);
        title[0].findViewById(R.id.league_menu).performClick();
        LeagueManageActivity manage = EventTesting.startNext(LeagueManageActivity.class);
        View screen = manage.getWindow().getDecorView();
        waitFor("the leagues", () -> find(screen, "法甲") != null);

        // The first menu click switches the page into edit mode; the second click, below, ends it
        // and saves.
        shadowOf(manage).clickMenuItem(R.id.league_edit);
        tap(find(screen, "英超"));
        // The default set holds five leagues, so removing 英超 is refused with this toast.
        assertEquals("赛事选择不得低于5个", ShadowToast.getTextOfLatestToast());
        // Adding 法甲 makes six, so the same tap on 英超 now removes it and leaves five.
        CommonTesting.tapRow(screen, "法甲");
        tap(find(screen, "英超"));
        RecyclerView added = manage.findViewById(R.id.leagues_added_grid);
        assertEquals(5, added.getAdapter().getItemCount());
        // With no item animator, the move below needs no animation frames to settle.
        added.setItemAnimator(null);
        // Swaps the first two added leagues; the saved list checked below must then start with
        // leagueId 8.
        addedLeagues(manage).onItemMove(0, 1);
        shadowOf(manage).clickMenuItem(R.id.league_edit);
        // The save writes the list as JSON under league_list in the cache; polling its prefix
        // confirms the reordered list was written.
        waitFor("the saved list", () -> CacheHelper.getInstance(RuntimeEnvironment.getApplication())
                .getAsString("league_list").startsWith("[{\"leagueId\":\"8\""));

        manage.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        // The result is handed to the fragment by hand; the tab checks below show it rebuilt the
        // tabs from the saved order.
        tab.onActivityResult(100, Activity.RESULT_OK, null);
        SlidingTabLayout tabs = title[0].findViewById(R.id.tab_indicator);
        // The first tab is the league moved to the front, and the fifth is 法甲, appended when it
        // was added.
        assertEquals("德甲", tabs.getTitleView(0).getText().toString());
        assertEquals("法甲", tabs.getTitleView(4).getText().toString());
    }

    private static LeagueEditGridAddedAdapter addedLeagues(LeagueManageActivity manage) {
        RecyclerView list = manage.findViewById(R.id.recycler_view);
        com.alibaba.android.vlayout.DelegateAdapter all = (com.alibaba.android.vlayout.DelegateAdapter) list.getAdapter();
        // Sub-adapter index 1 of the DelegateAdapter is taken to be the added grid's adapter; the
        // cast fails if the sections change order.
        return (LeagueEditGridAddedAdapter) all.findAdapterByIndex(1);
    }

    /** A finger's tap on an item of the added grid (it listens to touches, not clicks). */
    private static void tap(View item) {
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        View grid = (View) item.getParent();
        // An item's left and top are relative to the grid, so this is the item's centre in the
        // coordinates the grid's dispatchTouchEvent expects.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down at the same point 50 ms later, so it counts as a tap rather than
        // a long press or a drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch posted, so the grid's response is visible to the next assertion.
        EventTesting.idle();
    }
}
