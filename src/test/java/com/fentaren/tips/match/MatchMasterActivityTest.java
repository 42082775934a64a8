/*
 * Tests the masters leaderboards at /match/gao against a stub server on an 800dp-tall screen. The
 * test opens the activity, switches play tabs (让球, 进球) and the 连红榜 board, and reads each board's
 * texts in order to compare ranks. page finds a board's view by searching the fragment tree depth
 * first. It looks for a fragment of the given class whose arguments carry the play id under
 * key_gameid and, for lists, the board category under key_gao.
 */
package com.fentaren.tips.match;

import static com.fentaren.tips.match.MatchTesting.find;
import static com.fentaren.tips.match.MatchTesting.open;
import static com.fentaren.tips.match.MatchTesting.texts;
import static com.fentaren.tips.match.MatchTesting.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.fentaren.tips.match.activity.MatchMasterActivity;
import com.fentaren.tips.match.fragment.MatchMasterLeaderboardFragment;
import com.fentaren.tips.match.fragment.MatchMasterListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

/**
 * The masters leaderboards (/match/gao), below the see-through toolbar: each play's boards rank the experts with
 * plans of that play by seven-day return, streak or hit rate as the server ranks them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MatchMasterActivityTest {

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
    public void boardsRankTheExpertsOfEachPlayByTheChosenFigure() {
        // The default play's boards carry gameid 70; category 2 is the return board, which lists
        // 七日收益率.
        MatchMasterActivity activity = open("/match/gao", MatchMasterActivity.class);
        View screen = activity.getWindow().getDecorView();

        waitFor("the return board", () -> texts(page(activity, MatchMasterListFragment.class, "70", 2)).contains("冷门猎手"));
        List<String> football = texts(page(activity, MatchMasterListFragment.class, "70", 2));
        // indexOf gives each name's place in text order, so 亚盘老司机 above 足球老炮 above 冷门猎手 is the
        // return order for this play.
        assertTrue(football.indexOf("亚盘老司机") < football.indexOf("足球老炮"));
        assertTrue(football.indexOf("足球老炮") < football.indexOf("冷门猎手"));
        assertTrue(football.contains("七日收益率"));
        int[] toolbar = new int[2];
        int[] boards = new int[2];
        activity.findViewById(R.id.toolbar).getLocationInWindow(toolbar);
        // 竞足 is a play tab; its top must be at or below the toolbar's bottom.
        find(screen, "竞足").getLocationInWindow(boards);
        assertTrue("the boards' tabs lie below the see-through toolbar",
                boards[1] >= toolbar[1] + activity.findViewById(R.id.toolbar).getHeight());

        // 让球 ranks by the handicap plans: 冷门猎手 returned more than 足球老炮 there, and has the shorter streak.
        find(screen, "让球").performClick();
        // The 让球 boards carry gameid 68, and the same experts are ranked in a different order
        // there.
        waitFor("the handicap board", () -> texts(page(activity, MatchMasterListFragment.class, "68", 2)).contains("冷门猎手"));
        List<String> handicap = texts(page(activity, MatchMasterListFragment.class, "68", 2));
        assertTrue(handicap.indexOf("冷门猎手") < handicap.indexOf("足球老炮"));
        // Category -1 matches the leaderboard fragment for 68 whatever its key_gao, and its 连红榜
        // tab switches to the category 1 list.
        find(page(activity, MatchMasterLeaderboardFragment.class, "68", -1), "连红榜").performClick();
        waitFor("the streak board", () -> texts(page(activity, MatchMasterListFragment.class, "68", 1)).contains("连红"));
        List<String> streaks = texts(page(activity, MatchMasterListFragment.class, "68", 1));
        assertTrue(streaks.indexOf("足球老炮") < streaks.indexOf("冷门猎手"));

        // 足球老炮 tips no 进球.
        find(screen, "进球").performClick();
        // The 进球 boards carry gameid 69; 足球老炮 has no plans of that play, so the board leaves that
        // expert out.
        waitFor("the goals board", () -> texts(page(activity, MatchMasterListFragment.class, "69", 2)).contains("大小球王"));
        assertFalse(texts(page(activity, MatchMasterListFragment.class, "69", 2)).contains("足球老炮"));
    }

    /** The view of the page of type for the play gameid and, for a list, the board category (-1 for none). */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type, String gameid, int category) {
        return page(activity.getSupportFragmentManager(), type, gameid, category);
    }

    /**
     * Each fragment is checked before its children, so the first match in depth-first order wins;
     * the method returns null when none matches.
     */
    private static View page(FragmentManager fragments, Class<? extends Fragment> type, String gameid, int category) {
        for (Fragment fragment : fragments.getFragments()) {
            Bundle args = fragment.getArguments();
            // A category below zero skips the key_gao check.
            if (type.isInstance(fragment) && gameid.equals(args.getString("key_gameid"))
                    && (category < 0 || args.getInt("key_gao") == category)) return fragment.getView();
            View found = page(fragment.getChildFragmentManager(), type, gameid, category);
            if (found != null) return found;
        }
        return null;
    }
}
