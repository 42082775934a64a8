/*
 * Fetches a draw's detail through AwardResultDetailModel from the stub server and blocks on the
 * first emission. Each prize level is flattened into one string, so a level's fields can be
 * asserted as a single value.
 */
package com.fentaren.tips.tools.model;

import static org.junit.Assert.assertEquals;

import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.tools.entity.AwardResultLevel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Prize levels of a draw detail by the game's own rules. */
@RunWith(RobolectricTestRunner.class)
public class AwardResultDetailModelTest {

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
     * Builds "name winners award", adding " +appendWinners appendAward" only when the level has an
     * append award; "一等奖 4 7500000 +2 4500000" reads as 4 winners at 7,500,000 plus 2 append
     * winners at 4,500,000.
     */
    private static List<String> levels(String gid, String pid) {
        List<String> out = new ArrayList<>();
        for (AwardResultLevel level : new AwardResultDetailModel().requestDetail(gid, pid).blockingFirst().getData().getAwardLevels()) {
            out.add(level.getName() + " " + level.getInjectedNum() + " " + level.getAward()
                    + (level.getAppendAward() == null ? "" : " +" + level.getAppendNum() + " " + level.getAppendAward()));
        }
        return out;
    }

    @Test
    public void dltLevelsSplitBasicAndAppendAtIssue2019019() {
        // before 2019019: six basic levels, the rest append to level i-6
        List<String> old = levels("50", "2019018");
        // 2019018 is the issue just before the split, so it still uses the six-level layout.
        assertEquals(6, old.size());
        assertEquals("一等奖 4 7500000 +2 4500000", old.get(0));
        assertEquals("五等奖 800000 10 +200000 5", old.get(4));
        // The last old level has no append, so its string ends after the award.
        assertEquals("六等奖 7000000 5", old.get(5));
        // from 2019019: nine basic levels, the rest append to level i-9
        List<String> now = levels("50", "2026143");
        // 2026143 is the same issue the detail screen test opens.
        assertEquals(9, now.size());
        assertEquals("一等奖 3 10000000 +1 8000000", now.get(0));
        assertEquals("三等奖 230 10000 +60 8000", now.get(2));
        assertEquals("九等奖 9876543 5", now.get(8));
    }

    @Test
    public void levelsAreNamedByPlayTypeForPl3AndCutForTheFootballPools() {
        assertEquals(List.of("直选 6789 1040", "组选三 1234 346", "组选六 0 173"), levels("53", "2026334"));
        assertEquals(List.of("一等奖 2345 1040", "二等奖 0 346", "三等奖 8765 173"), levels("03", "2026334"));
        // Games 80 and 81 at the same issue differ in level count, two against one.
        assertEquals(List.of("一等奖 12 5123456", "二等奖 345 98765"), levels("80", "26180"));
        assertEquals(List.of("一等奖 987 34567"), levels("81", "26180"));
    }
}
