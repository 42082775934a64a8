/*
 * Tests the league schedule page: a horizontal day strip (league_data) above a match list, hosted
 * either as LeagueEventListFragment for league 36 or inside MainEventFragment. Each test starts a
 * stub server, hosts the page and waits for today's matches. It then taps a day in the strip,
 * reads the strip's layout, drags the list down, or changes the stub's data before loading. The
 * day positions rest on today being the adapter item at itemCount / 2, with later days after it.
 */
package com.fentaren.tips.event.fragment;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.host;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fentaren.tips.app.v1.fragment.MainEventFragment;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.event.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

import stubserver.StubServer;

/** A league's schedule by day (the strip shows each day as MM/dd): today's matches first, another day's on a tap of its date. */
@RunWith(RobolectricTestRunner.class)
public class LeagueEventListFragmentTest {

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
    public void showsTheMatchesOfTheDayTapped() {
        View root = host(LeagueEventListFragment.newInstance("36")).getWindow().getDecorView();
        waitFor("today's match", () -> find(root, "红狮") != null && find(root, "蓝鹰") != null);
        assertTrue(EventTesting.shows(EventTesting.rowOf(find(root, "红狮"), R.id.fl_follow), "67'"));   // its minute until a score arrives

        RecyclerView days = root.findViewById(R.id.league_data);
        // Today sits at the middle index. With 15 days in the adapter, 15 / 2 gives position 7,
        // and tomorrow is 8.
        int today = days.getAdapter().getItemCount() / 2;
        // Scrolling and idling first makes the strip bind tomorrow's item, since
        // findViewHolderForAdapterPosition returns null for a position with no bound holder.
        days.scrollToPosition(today + 1);
        EventTesting.idle();
        View tomorrow = days.findViewHolderForAdapterPosition(today + 1).itemView;
        // Tomorrow's date is now plus 86,400,000 ms, one day, formatted as MM/dd the way the strip
        // shows it.
        assertTrue(EventTesting.shows(tomorrow, new SimpleDateFormat("MM/dd", Locale.CHINA).format(System.currentTimeMillis() + 86400_000L)));
        tomorrow.performClick();

        // 金狐 plays tomorrow and 红狮 today, so seeing one without the other shows the list was
        // replaced, not appended to.
        waitFor("tomorrow's match", () -> find(root, "金狐") != null && find(root, "红狮") == null);
    }

    /** The strip shows several days across, today's in its middle. */
    @Test
    public void showsDaysAcrossWithTheChosenOneCentred() {
        View root = host(LeagueEventListFragment.newInstance("36")).getWindow().getDecorView();
        waitFor("today's match", () -> find(root, "红狮") != null);
        RecyclerView days = root.findViewById(R.id.league_data);
        // At least five days must be laid out across the strip at once.
        assertTrue(days.getChildCount() >= 5);
        View today = days.findViewHolderForAdapterPosition(days.getAdapter().getItemCount() / 2).itemView;
        // Today's centre must lie within 1 px of the strip's centre. For example, a 1080 px strip
        // needs the item's centre between 539 and 541.
        assertEquals(days.getWidth() / 2f, (today.getLeft() + today.getRight()) / 2f, 1f);
    }

    /** Pulling the match list down reloads the day's matches: the live match's minute as the server now has it. */
    @Test
    public void pullingTheMatchListReloadsTheMatches() {
        View root = host(LeagueEventListFragment.newInstance("36")).getWindow().getDecorView();
        waitFor("today's match", () -> find(root, "红狮") != null);
        // The stub now reports minute 80 for 3001. Only a reload can bring that to the row, which
        // showed 67' before.
        server.eventPart().match("3001").progressTime = "80";
        // The touch events go to the list's parent rather than to the list itself.
        View list = root.findViewById(R.id.recycler_view), layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Ten moves of 30 px take the finger from 10 px below the list's top to 300 px lower over
        // 100 ms, and it lifts at 110 ms.
        int y = list.getTop() + 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + i * 30, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, y + 300, 0));
        waitFor("the reloaded minute", () -> EventTesting.shows(EventTesting.rowOf(find(root, "红狮"), R.id.fl_follow), "80'"));
    }

    /** 竞足, the v1 赛事 page's first tab (league id 0), lists the day's 竞彩 matches and not the day's others. */
    @Test
    public void jingZuListsTheDaysJingCaiMatches() {
        // Giving 3004 the kick-off time of 3001 puts a non-竞彩 match on today, and the null check
        // on 紫龙 below expects it to stay off the list.
        server.eventPart().match("3004").matchTime = server.eventPart().match("3001").matchTime;   // 中超, not 竞彩, today
        View root = host(MainEventFragment.newInstance()).getWindow().getDecorView();
        waitFor("today's 竞彩 matches", () -> find(root, "红狮") != null && find(root, "银狼") != null);
        assertNull(find(root, "紫龙"));
    }

    /** The chosen day shows a bar under it and no other day does; the bar moves to a day tapped. */
    @Test
    public void onlyTheChosenDayShowsItsBar() {
        View root = host(MainEventFragment.newInstance()).getWindow().getDecorView();
        waitFor("today's match", () -> find(root, "红狮") != null);
        RecyclerView days = root.findViewById(R.id.league_data);
        int today = days.getAdapter().getItemCount() / 2;
        assertBarUnderOnly(days, today);
        // Tapping tomorrow must both load its matches and move the bar.
        days.findViewHolderForAdapterPosition(today + 1).itemView.performClick();
        waitFor("tomorrow's match", () -> find(root, "金狐") != null);
        assertBarUnderOnly(days, today + 1);
    }

    /**
     * Checks every day the strip has laid out: the indicator is VISIBLE only under the chosen
     * position. Every bar, shown or not, must still have a height and a coloured background with
     * some alpha. So unchosen bars have to be hidden as INVISIBLE rather than GONE, which would
     * leave them with zero height.
     */
    private static void assertBarUnderOnly(RecyclerView days, int chosen) {
        for (int i = 0; i < days.getChildCount(); i++) {
            View day = days.getChildAt(i), bar = day.findViewById(R.id.league_day_indicator);
            boolean isChosen = days.getChildAdapterPosition(day) == chosen;
            assertEquals(isChosen, bar.getVisibility() == View.VISIBLE);
            assertTrue(bar.getHeight() > 0 && bar.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) bar.getBackground()).getAlpha() > 0);
        }
    }
}
