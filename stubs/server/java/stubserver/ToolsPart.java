/*
 * Stand-in for the app's server (tests and the start example): the draw-results part (tools). The draws,
 * their details, history pages, sports results and trend files are static files under data/data/ (a few
 * issues per game, each issue of a history page with its detail; the trend periods 30/50/100 hold the last
 * 6/8/10 issues). Here: the hit plans of a draw, and the latest draw of a game for the other parts.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * /digital/digitalHitProj.do?gameid&periodId: the digital part's plans of that game and issue that hit the
 * draw, as a PageRecord of plan rows. Plans that missed or another issue's plans are left out.
 */
public final class ToolsPart {

    /** A row of a draw-list page: issue, draw time and numbers (red|blue). */
    private static final Pattern ROW = Pattern.compile("<row pid=\"(\\d+)\" atime=\"([^\"]+)\" acode=\"([^\"]+)\"");

    /** A draw of the draw files. */
    static final class Draw {
        final String issue;
        final long time;
        final String code;

        private Draw(String issue, long time, String code) {
            this.issue = issue;
            this.time = time;
            this.code = code;
        }
    }

    private final StubServer server;

    ToolsPart(StubServer server) {
        this.server = server;
        server.route("/digital/digitalHitProj.do", this::hitPlans);
    }

    /** The latest draw of a game (gid): the first row of its first draw-list page (data/app/awardlist). */
    static Draw latestDraw(StubServer server, String gid) {
        try {
            Matcher row = ROW.matcher(new String(Files.readAllBytes(server.dataFile(
                    "data/app/awardlist/award_list_" + gid + "_1.xml").toPath()), StandardCharsets.UTF_8));
            if (!row.find()) {
                throw new IllegalStateException("no draw of " + gid);
            }
            return new Draw(row.group(1), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.group(2)).getTime(), row.group(3));
        } catch (IOException | ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object hitPlans(Call call) throws Call.ApiError {
        List<Object> hits = server.digitalPart().hitPlans(call.require("gameid"), call.require("periodId"));
        return Json.obj("total", hits.size(), "totalPage", 1, "pageSize", Math.max(1, hits.size()),
                "currentPage", 1, "list", hits);
    }
}
