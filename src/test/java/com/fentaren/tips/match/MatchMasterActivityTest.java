package com.fentaren.tips.match;

import static com.fentaren.tips.match.MatchTesting.find;
import static com.fentaren.tips.match.MatchTesting.open;
import static com.fentaren.tips.match.MatchTesting.texts;
import static com.fentaren.tips.match.MatchTesting.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fentaren.tips.match.activity.MatchMasterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

/** The masters leaderboards (/match/gao), below the see-through toolbar: the football boards rank the experts by seven-day return, streak or hit rate as the server ranks them. */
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
    public void boardsRankTheFootballExpertsByTheChosenFigure() {
        MatchMasterActivity activity = open("/match/gao", MatchMasterActivity.class);
        View screen = activity.getWindow().getDecorView();

        waitFor("the return board", () -> MatchTesting.shows(activity, "亚盘老司机"));
        List<String> texts = texts(screen);
        assertTrue(texts.indexOf("亚盘老司机") < texts.indexOf("冷门猎手"));
        assertTrue(texts.indexOf("冷门猎手") < texts.indexOf("足球老炮"));
        assertTrue(texts.contains("七日收益率"));
        int[] toolbar = new int[2];
        int[] boards = new int[2];
        activity.findViewById(R.id.toolbar).getLocationInWindow(toolbar);
        find(screen, "竞足").getLocationInWindow(boards);
        assertTrue("the boards' tabs lie below the see-through toolbar",
                boards[1] >= toolbar[1] + activity.findViewById(R.id.toolbar).getHeight());

        find(screen, "命中榜").performClick();
        waitFor("the hit-rate board", () -> MatchTesting.shows(activity, "命中率"));
        texts = texts(screen);
        assertTrue(texts.indexOf("大小球王") < texts.indexOf("足球老炮"));
    }
}
