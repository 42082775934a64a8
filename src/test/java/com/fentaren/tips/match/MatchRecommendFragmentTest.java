package com.fentaren.tips.match;

import static com.fentaren.tips.match.MatchTesting.open;
import static com.fentaren.tips.match.MatchTesting.shows;
import static com.fentaren.tips.match.MatchTesting.waitFor;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fentaren.tips.match.activity.MatchFootballActivity;
import com.fentaren.tips.match.activity.MatchFreeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Free tips (/match/free) list the free plans only; the football area (/match/football) lists all plans, page by page. */
@RunWith(RobolectricTestRunner.class)
public class MatchRecommendFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MatchTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freeTipsAreFreeAndTheAreaLoadsItsSecondPage() {
        MatchFreeActivity free = open("/match/free", MatchFreeActivity.class);
        waitFor("free football tips", () -> shows(free, "足球老炮的免费解读200103"));
        assertFalse(shows(free, "精选解读"));

        MatchFootballActivity area = open("/match/football", MatchFootballActivity.class);
        waitFor("paid football tips", () -> shows(area, "足球老炮的精选解读200101"));
        RecyclerView list = area.findViewById(R.id.recycler_view);
        int firstPage = list.getAdapter().getItemCount();
        list.scrollToPosition(firstPage - 1);
        MatchTesting.idle();
        pullUp(area.findViewById(R.id.refresh_layout));
        waitFor("the second page", () -> list.getAdapter().getItemCount() > firstPage);
    }

    /** Drags the list up past its end, as a finger does. */
    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, 0, 0));
    }
}
