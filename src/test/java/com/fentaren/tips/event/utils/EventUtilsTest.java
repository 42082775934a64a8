/*
 * Checks EventUtils' two football-minute helpers with plain values: parseProgressMinute turns a
 * progress string into a whole minute, and formatFootballMinute turns it into the text a row shows
 * for a given half.
 */
package com.fentaren.tips.event.utils;

import static org.junit.Assert.assertEquals;

import com.fentaren.common.entity.FootballMatchStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Football match minutes as the lists and the detail header read them. */
@RunWith(RobolectricTestRunner.class)
public class EventUtilsTest {

    @Test
    public void stoppageTimeAddsToTheMinute() {
        // Stoppage time sums the parts: 45+2 gives 45 + 2 = 47, and a bare 45+ gives 45.
        assertEquals(47, EventUtils.parseProgressMinute("45+2"));
        assertEquals(45, EventUtils.parseProgressMinute("45+"));
        assertEquals(67, EventUtils.parseProgressMinute("67"));
    }

    @Test
    public void minutesPastTheHalfShowAsStoppageTime() {
        // Within a half, the added count is dropped from the text: 45+2 shows as 45+' and 90+3 as
        // 90+'.
        assertEquals("45+'", EventUtils.formatFootballMinute("45+2", FootballMatchStatus.上半场));
        assertEquals("44'", EventUtils.formatFootballMinute("44", FootballMatchStatus.上半场));
        assertEquals("90+'", EventUtils.formatFootballMinute("90+3", FootballMatchStatus.下半场));
        // An empty minute gives empty text rather than a lone quote mark.
        assertEquals("", EventUtils.formatFootballMinute("", FootballMatchStatus.下半场));
    }
}
