/*
 * Feeds hand-built JSON frames to LiveScoreParser.parseScoreSheet. A football frame of the kind
 * from getRealtimeKind("70") yields scores and progress minutes. A basketball "lq" frame uses its
 * own id and score keys. Another kind yields nothing.
 */
package com.fentaren.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentaren.common.entity.MatchScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;

/** Live-score frames of the kinds the event lists and details subscribe to. */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreParserTest {

    @Test
    public void footballFramesOfTheSubscribedKindCarryScores() throws Exception {
        String frame = "{\"kind\":\"" + LiveScoreParser.getRealtimeKind("70") + "\",\"changebf\":1,\"rows\":{\"time\":\"2026-12-15 20:47:30\","
                + "\"row\":[{\"sid\":\"3001\",\"type\":3,\"hg\":2,\"ag\":1,\"time\":\"2026-12-15 20:00:00\"},{\"sid\":\"\",\"type\":1}]}}";
        // second is the map of scores keyed by match id.
        LinkedHashMap<String, MatchScore> scores = LiveScoreParser.parseScoreSheet(frame).second;

        assertEquals(1, scores.size());
        MatchScore score = scores.get("3001");
        assertEquals(2, score.getHostScore());
        assertEquals(1, score.getGuestScore());
        // 47 minutes since kick-off, plus 45 in the second half
        assertEquals("92", score.getProgressTime());
    }

    @Test
    public void basketballFramesUseTheirOwnKeysAndOtherKindsNone() throws Exception {
        String basket = "{\"kind\":\"lq\",\"rows\":{\"time\":\"\",\"row\":[{\"id\":\"4001\",\"code\":15,\"hsc\":78,\"gsc\":72,\"time\":\"05:12\"}]}}";
        MatchScore score = LiveScoreParser.parseScoreSheet(basket).second.get("4001");
        assertEquals(78, score.getHostScore());
        // For basketball the progress time is passed through as the clock text.
        assertEquals("05:12", score.getProgressTime());

        String other = "{\"kind\":\"sfc\",\"rows\":{\"time\":\"\",\"row\":[{\"sid\":\"3001\",\"id\":\"3001\"}]}}";
        // The "sfc" kind yields an empty map even though its row carries both sid and id.
        assertTrue(LiveScoreParser.parseScoreSheet(other).second.isEmpty());
    }
}
