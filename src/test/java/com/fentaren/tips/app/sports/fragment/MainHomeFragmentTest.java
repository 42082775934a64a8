/*
 * Hosts the sports home fragment against the StubServer and checks its hot-match rows. A
 * basketball row for 雷霆鲨 must show 火焰牛 in tv_zc and 进行中 as its state. Clicking it must start
 * BasketballDetailActivity with item_id 4001. A second test measures on-screen edges in the 红狮
 * row, so that the gap between the two names is larger than each name's gap to its own logo.
 */
package com.fentaren.tips.app.sports.fragment;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.rowOf;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentaren.tips.app.sports.R;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.event.activity.BasketballDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** The hot list mixes sports: a live basketball match shows the guest on the left, 进行中, and opens the basketball detail. */
    @Test
    public void hotMatchesOfEachSportOpenTheirOwnDetail() {
        View root = EventTesting.host(MainHomeFragment.newInstance()).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor("the hot matches", () -> {
            // Each poll scrolls 300 px further down, so rows further down the list get bound and
            // their texts can be found.
            list.scrollBy(0, 300);
            return find(root, "雷霆鲨") != null;
        });
        // The row is the one that holds 雷霆鲨 and has a tv_zc view, so both names and the state are
        // read from the same match.
        View basketball = rowOf(find(root, "雷霆鲨"), R.id.tv_zc);
        // For basketball, the guest 火焰牛 sits in tv_zc on the left, the side the host takes in
        // other sports.
        assertEquals("火焰牛", ((TextView) basketball.findViewById(R.id.tv_zc)).getText().toString());
        assertEquals("进行中", ((TextView) basketball.findViewById(R.id.tv_match_state)).getText().toString());
        basketball.performClick();
        // peek is used so that the wait does not use up the started intent, which the next line
        // takes.
        waitFor("the detail", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BasketballDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4001", detail.getStringExtra("item_id"));
    }

    /** A hot match's two names lie apart, each nearer its own logo than the other name. */
    @Test
    public void hotMatchNamesStandApart() {
        View root = EventTesting.host(MainHomeFragment.newInstance()).getWindow().getDecorView();
        waitFor("the hot matches", () -> find(root, "红狮") != null);
        View row = rowOf(find(root, "红狮"), R.id.tv_kc);
        // All three gaps are measured as the left edge of one view minus the right edge of the
        // view before it. For example, logo right 100 and name left 110 give 10, name right 200
        // and guest name left 260 give 60, and guest name right 300 and logo left 310 give 10.
        // Since 60 is larger than both 10s, the check passes.
        int hostLogoToName = left(row, R.id.tv_zc) - right(row, R.id.riv_zc);
        int between = left(row, R.id.tv_kc) - right(row, R.id.tv_zc);
        int nameToGuestLogo = left(row, R.id.riv_kc) - right(row, R.id.tv_kc);
        assertTrue("names apart: " + between, between > hostLogoToName && between > nameToGuestLogo);
    }

    /**
     * Gives the view's left edge as a screen x coordinate, so views in different parent layouts of
     * the row can be compared.
     */
    private static int left(View row, int id) {
        int[] at = new int[2];
        row.findViewById(id).getLocationOnScreen(at);
        return at[0];
    }

    /**
     * The right edge is the left edge plus the measured width, so it is only meaningful after the
     * row has been laid out.
     */
    private static int right(View row, int id) {
        return left(row, id) + row.findViewById(id).getWidth();
    }
}
