/*
 * Drives the Event tab's list fragments in Robolectric against a stub server that is started
 * before each test and stopped after it. Each test creates a tab fragment, hosts it, selects it,
 * and then polls with waitFor until rows with the stub's team names appear. It then acts on those
 * rows by clicking a row's follow control, switching ViewPager pages, or pushing scores from a
 * LiveScores socket stub. The follow tests read the account's follow set from the stub and watch
 * it change after each click. The socket tests store the stub's host as UrlConfig's socketUrl
 * before the tab is created.
 */
package com.fentaren.tips.event.fragment;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.host;
import static com.fentaren.tips.event.EventTesting.rowOf;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.signIn;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.event.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import stubserver.LiveScores;
import stubserver.StubServer;

/**
 * The Event tab's football, basketball and 综合 lists (即时 … 关注, a league a page), following and unfollowing a match
 * from a row, live scores.
 */
@RunWith(RobolectricTestRunner.class)
public class EventListFragmentTest {

    /**
     * A new stub is made for each test, so follows and scores changed in one test do not carry
     * into the next.
     */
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
    public void footballRowFollowsTheMatchAndTheFollowedTabListsIt() {
        // This is the stub's follow set for the signed-in account. The waits below poll this one
        // reference, so they see a follow or unfollow only if the stub updates this set itself.
        Set<String> follows = server.eventPart().follows(signIn(server));
        FootballEventFragment tab = FootballEventFragment.newInstance();
        View root = host(tab).getWindow().getDecorView();
        // Every test here selects the tab right after hosting it and before waiting for any row.
        tab.setFragmentsSelected(true);

        waitFor("the live football matches", () -> find(root, "红狮") != null && find(root, "银狼") != null);
        assertFalse(shows(root, "白鸽"));   // finished, on the 完赛 page
        assertTrue(shows(rowOf(find(root, "红狮"), R.id.fl_follow), "67'"));   // the match's minute until a score arrives
        // The follow control is looked up inside the row that rowOf gives for 红狮, so the click
        // follows that match (3001) and not another row's.
        rowOf(find(root, "红狮"), R.id.fl_follow).findViewById(R.id.fl_follow).performClick();
        waitFor("the follow", () -> follows.contains("3001"));

        ((ViewPager) root.findViewById(R.id.view_pager)).setCurrentItem(3);
        // Checking the list type as well as the team stops the wait from passing on the live page,
        // which also shows 红狮, before the pager has moved to the followed page.
        waitFor("the followed tab", () -> tab.getCurrentFragment().getListType() == 3
                && find(tab.getCurrentFragment().getView(), "红狮") != null);
        // Clicking the same control on the followed page must take 3001 out of the stub's set
        // again.
        rowOf(find(tab.getCurrentFragment().getView(), "红狮"), R.id.fl_follow).findViewById(R.id.fl_follow).performClick();
        waitFor("the unfollow", () -> !follows.contains("3001"));
    }

    @Test
    public void theDayHeaderLiesOverTheListsTop() {
        FootballEventFragment tab = FootballEventFragment.newInstance();
        host(tab);
        tab.setFragmentsSelected(true);
        // The null check covers the time before the pager has created its first page.
        waitFor("the live football matches", () -> tab.getCurrentFragment() != null && find(tab.getCurrentFragment().getView(), "红狮") != null);
        BaseEventListFragment page = tab.getCurrentFragment();
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        int[] header = new int[2];
        int[] top = new int[2];
        // Both positions are window coordinates, so equal y values mean the header's top sits
        // exactly on the list's top.
        page.headerTitle.getLocationInWindow(header);
        list.getLocationInWindow(top);
        // the list's own first day header lies under it, so the day shows once
        assertEquals(top[1], header[1]);
        // The list's first child is its own day header, so the pinned header must show the same
        // day text.
        assertEquals(((TextView) list.getChildAt(0)).getText(), page.headerTitle.getText());
    }

    @Test
    public void basketballTabListsBasketballMatches() {
        BasketballEventFragment tab = BasketballEventFragment.newInstance();
        View root = host(tab).getWindow().getDecorView();
        tab.setFragmentsSelected(true);

        waitFor("the live basketball match", () -> find(root, "雷霆鲨") != null);
        assertFalse(shows(root, "红狮"));
    }

    @Test
    public void liveScoresComeOverTheSocketForFootballAndBasketball() throws Exception {
        LiveScores socket = LiveScores.start(server.eventPart());
        // commit() writes the preference synchronously, so the socket host is stored before the
        // tab below is created.
        UrlConfig.getInstance().getPreferences().edit().putString("socketUrl", socket.host()).commit();
        FootballEventFragment tab = FootballEventFragment.newInstance();
        View root = host(tab).getWindow().getDecorView();
        tab.setFragmentsSelected(true);
        // Waiting until the stub sees the zq-7 subscription makes sure the goal pushed below
        // reaches a tab that is listening.
        waitFor("the subscription", () -> socket.followed("zq-7") && find(root, "红狮") != null);
        View row = rowOf(find(root, "红狮"), R.id.fl_follow);
        // 2 - 1 is the starting score for 3001, and the goal below must raise it to 3 - 1.
        waitFor("the score", () -> shows(row, "2 - 1"));
        // Passing true scores for the home side, so 2 - 1 becomes 3 - 1.
        socket.goal("3001", true);
        waitFor("the new score", () -> shows(row, "3 - 1"));

        BasketballEventFragment basketball = BasketballEventFragment.newInstance();
        View courts = host(basketball).getWindow().getDecorView();
        basketball.setFragmentsSelected(true);
        waitFor("the basketball subscription", () -> socket.followed("lq") && find(courts, "雷霆鲨") != null);
        View court = rowOf(find(courts, "雷霆鲨"), R.id.fl_follow);
        // Passing false goes to the guest, as in the composite test where 2 - 1 becomes 2 - 2.
        socket.goal("4001", false);
        waitFor("the new basketball score", () -> shows(court, "74 - 78"));   // the guest's score first
        socket.stop();
    }

    @Test
    public void compositeTabShowsEachLeaguesDayWithLiveScoresAndTheAccountsFollows() throws Exception {
        // 3001 is followed before the tab exists, so the followed page must list it from the
        // server's follows when it loads.
        server.eventPart().follows(signIn(server)).add("3001");
        LiveScores socket = LiveScores.start(server.eventPart());
        UrlConfig.getInstance().getPreferences().edit().putString("socketUrl", socket.host()).commit();
        CompositeEventFragment tab = CompositeEventFragment.newInstance();
        View root = host(tab).getWindow().getDecorView();
        tab.setFragmentsSelected(true);
        ViewPager pages = root.findViewById(R.id.view_pager);
        // The composite tab subscribes to zq-8, while the football tab above subscribed to zq-7.
        waitFor("英超 today", () -> socket.followed("zq-8") && tab.getCurrentFragment() != null
                && shows(tab.getCurrentFragment().getView(), "红狮"));
        View row = rowOf(find(tab.getCurrentFragment().getView(), "红狮"), R.id.fl_follow);
        // Passing false scores for the guest here, so 2 - 1 becomes 2 - 2.
        socket.goal("3001", false);
        waitFor("the new score", () -> shows(row, "2 - 2"));

        pages.setCurrentItem(2);
        // Page 2 carries list type 31 and shows 西甲's 银狼; the type check lets the wait pass only
        // after the switch.
        waitFor("西甲 today", () -> tab.getCurrentFragment().getListType() == 31 && shows(tab.getCurrentFragment().getView(), "银狼"));
        pages.setCurrentItem(0);
        // On this tab page 0 is the followed list (type 3), unlike item 3 on the football tab. It
        // must show the followed 红狮 and not the unfollowed 银狼.
        waitFor("the followed match", () -> tab.getCurrentFragment().getListType() == 3
                && shows(tab.getCurrentFragment().getView(), "红狮") && !shows(tab.getCurrentFragment().getView(), "银狼"));
        socket.stop();
    }
}
