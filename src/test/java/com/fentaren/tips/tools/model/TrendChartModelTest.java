/*
 * Fetches trend data through TrendChartModel from the stub server, blocking on the first emission.
 * The tests check the order of row kinds and how each game's fields land on TrendData.
 */
package com.fentaren.tips.tools.model;

import static org.junit.Assert.assertEquals;

import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.tools.entity.TrendData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The trend file as the charts read it: issue rows first, then the four statistic rows in their kinds. */
@RunWith(RobolectricTestRunner.class)
public class TrendChartModelTest {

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
     * gid picks the game and path picks the trend file, such as "50" or "zuxuan_30".
     */
    private static List<TrendData> trend(String gid, String path) {
        return new TrendChartModel().requestTrend(gid, path).blockingFirst().getData();
    }

    /**
     * Lists each row's type in order, so the whole layout is compared in one assertion.
     */
    private static List<String> kinds(List<TrendData> rows) {
        List<String> out = new ArrayList<>();
        for (TrendData row : rows) out.add(row.getType());
        return out;
    }

    @Test
    public void ssqRowsComeFirstAndTheStatisticsLast() {
        List<TrendData> rows = trend("01", "50");
        // Eight issue rows, then exactly four statistic rows in the order dis, avg, mmv, mlv.
        assertEquals(List.of("row", "row", "row", "row", "row", "row", "row", "row", "dis", "avg", "mmv", "mlv"), kinds(rows));
        // Issues run oldest first, 2026136 at index 0 up to 2026143 at index 7.
        assertEquals("2026136", rows.get(0).getPid());
        assertEquals("2026143", rows.get(7).getPid());
        // An issue row carries 33 red values, while the dis row at index 8 carries 16 blue ones.
        assertEquals(33, rows.get(7).getRed().split(",").length);
        assertEquals(16, rows.get(8).getBlue().split(",").length);
    }

    @Test
    public void theDigitGamesMapTheirOmissionNamesOntoTheChartFields() {
        List<TrendData> rows = trend("53", "zuxuan_30");
        assertEquals(List.of("row", "row", "row", "row", "row", "row", "dis", "avg", "mmv", "mlv"), kinds(rows));
        // Index 4 is a 组三 draw, 262, with 2 as its repeated digit in mulPos.
        TrendData pair = rows.get(4);
        assertEquals("262", pair.getBalls());
        assertEquals("组三", pair.getPlayType());
        assertEquals("2", pair.getMulPos());
        assertEquals("4,3,0,2,5,1,0,6,2,2", pair.getRed());
        // Index 9 is the last statistic row, mlv.
        assertEquals("1,1,1,1,1,1,2,0,1,2", rows.get(9).getRed());

        TrendData sums = trend("03", "hezhi_30").get(0);
        // The hezhi file fills red with 28 values and blue with 10.
        assertEquals(28, sums.getRed().split(",").length);
        assertEquals(10, sums.getBlue().split(",").length);
        // Index 6 is the first statistic row, right after the six issue rows.
        TrendData positions = trend("03", "zhixuan_30").get(6);
        assertEquals("dis", positions.getType());
        assertEquals(10, positions.getThree().split(",").length);
    }
}
