/*
 * Opens the draw results, switches to the 体育 tab, taps a game and checks the match results on the
 * detail screen. Each test opens one game: the football one for scores, handicaps and odds, the
 * win-lose-pass one for its handicap verdicts. handicapColour reads the colour span that starts a
 * cell's text, since the handicap is coloured inside the text itself.
 */
package com.fentaren.tips.tools.fragment;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.CommonTesting;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.tools.activity.AwardResultActivity;
import com.fentaren.tips.tools.activity.AwardResultDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Sports results, opened from a row of the sports tab of the draw results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AwardResultSportsFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The two colours a handicap prefix may take.
     */
    private static final int GREEN = Color.parseColor("#02B171");
    private static final int RED = Color.parseColor("#DD4A4A");

    /**
     * Takes the first ForegroundColorSpan covering the first character; text that is not a
     * Spanned, or has no such span there, fails the test with an exception.
     */
    private static int handicapColour(TextView cell) {
        return ((Spanned) cell.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private static View openSports(String game, String shown) {
        ARouter.getInstance().build("/tools/award").navigation();
        View list = EventTesting.startNext(AwardResultActivity.class).getWindow().getDecorView();
        // A text of the default tab shows that the list has loaded before the 体育 tab is tapped.
        waitFor("the draws", () -> shows(list, "选号"));
        find(list, "体育").performClick();
        waitFor("the sports draws", () -> shows(list, game));
        CommonTesting.tapRow(list, game);
        View screen = CommonTesting.opened(AwardResultDetailActivity.class).getWindow().getDecorView();
        // shown is a text from the matches, awaited so the caller can assert straight away.
        waitFor("the matches", () -> shows(screen, shown));
        return screen;
    }

    @Test
    public void footballResultsShowScoresResultsAndOddsWithTheHandicap() {
        View screen = openSports("竞彩足球", "曼城");
        // The full-time score as "3 : 1", the half-time score, and "3:1" as the score result.
        assertTrue(shows(screen, "3 : 1") && shows(screen, "半场1:0") && shows(screen, "3:1"));
        // the handicap goes before the handicap result, green when the host gives goals, red when it gets them
        assertEquals(GREEN, handicapColour(find(screen, "-1让胜")));
        assertEquals(RED, handicapColour(find(screen, "+1让胜")));
        assertTrue(shows(screen, "(0)--"));
        // odds are cut (not rounded) to two decimals
        assertTrue(shows(screen, "1.45") && shows(screen, "1.67") && shows(screen, "15.00"));
        // a match not yet audited shows no score
        assertTrue(shows(screen, "拜仁") && shows(screen, "VS"));
    }

    @Test
    public void winLosePassResultsGiveTheVerdictAfterTheHandicap() {
        View screen = openSports("胜负过关", "曼城");
        // The handicap in brackets comes first, with its sign, then the verdict.
        assertTrue(shows(screen, "(-1.5)主胜"));
        assertTrue(shows(screen, "(+2.5)主胜"));
        assertTrue(shows(screen, "(+1.5)客胜"));
        // A cancelled match, together with its note that the odds count as 1.
        assertTrue(shows(screen, "已取消") && shows(screen, "赔率(sp)按照1进行计算"));
        assertTrue(shows(screen, "未开奖"));
    }
}
