/*
 * Stand-in for the app's server (tests and the start example): the draw-results part (tools). The draws,
 * their details, history pages, sports results and trend files are static files under data/data/ (a few
 * issues per game, each issue of a history page with its detail; the trend periods 30/50/100 hold the last
 * 6/8/10 issues). Here: the hit plans of a draw.
 */
package stubserver;

import java.util.List;

/**
 * /digital/digitalHitProj.do?gameid&periodId: the digital part's plans of that game and issue that hit the
 * draw, as a PageRecord of plan rows. Plans that missed or another issue's plans are left out.
 */
public final class ToolsPart {

    private final StubServer server;

    ToolsPart(StubServer server) {
        this.server = server;
        server.route("/digital/digitalHitProj.do", this::hitPlans);
    }

    private Object hitPlans(Call call) throws Call.ApiError {
        List<Object> hits = server.digitalPart().hitPlans(call.require("gameid"), call.require("periodId"));
        return Json.obj("total", hits.size(), "totalPage", 1, "pageSize", Math.max(1, hits.size()),
                "currentPage", 1, "list", hits);
    }
}
