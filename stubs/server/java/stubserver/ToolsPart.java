/*
 * Stand-in for the app's server (tests and the start example): the draw-results part (tools). The draws,
 * their details, history pages, sports results and trend files are static files under data/data/ (a few
 * issues per game; the trend periods 30/50/100 hold the last 6/8/10 issues). Here: the hit plans of a draw.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * /digital/digitalHitProj.do?gameid&periodId: the experts' plans of that game and issue that hit the draw
 * (state 2), as a PageRecord. Plans that missed or another issue's plans are left out.
 */
public final class ToolsPart {

    private static final int HIT = 2;

    private final List<Plan> plans = new ArrayList<>();

    ToolsPart(StubServer server) {
        plans.add(new Plan("t01", "u1", "彩市老杨", "01", "2026143", "双色球红球六码", "10102", HIT, 0));
        plans.add(new Plan("t02", "u2", "蓝球追踪者", "01", "2026143", "双色球蓝球定三码", "10105", HIT, 8));
        plans.add(new Plan("t03", "u3", "守号人", "01", "2026143", "双色球红球杀三码", "10101", 1, 5));
        plans.add(new Plan("t04", "u1", "彩市老杨", "01", "2026142", "双色球红球六码", "10102", HIT, 5));
        plans.add(new Plan("t05", "u4", "大乐透研究所", "50", "2026143", "大乐透前区三码", "15007", HIT, 10));
        plans.add(new Plan("t06", "u5", "三D金胆", "03", "2026334", "福彩3D独胆", "10303", HIT, 0));
        plans.add(new Plan("t07", "u6", "排三定位", "53", "2026334", "排列三三码", "15301", HIT, 6));
        server.route("/digital/digitalHitProj.do", this::hitPlans);
    }

    private Object hitPlans(Call call) throws Call.ApiError {
        String game = call.require("gameid");
        String period = call.require("periodId");
        List<Object> hits = new ArrayList<>();
        for (Plan p : plans) {
            if (p.game.equals(game) && p.period.equals(period) && p.state == HIT) hits.add(p.json());
        }
        return Json.obj("total", hits.size(), "totalPage", 1, "pageSize", Math.max(1, hits.size()),
                "currentPage", 1, "list", hits);
    }

    private static final class Plan {
        final String id, user, nick, game, period, title, playType;
        final int state;
        final double price;

        Plan(String id, String user, String nick, String game, String period, String title, String playType, int state, double price) {
            this.id = id;
            this.user = user;
            this.nick = nick;
            this.game = game;
            this.period = period;
            this.title = title;
            this.playType = playType;
            this.state = state;
            this.price = price;
        }

        Object json() {
            return Json.obj("projId", id, "userId", user, "userNick", nick, "userPhoto", "", "gameId", game,
                    "period", period, "title", title, "playType", playType, "lastPub", 10, "lastHit", 7,
                    "lastHitRate", 0.7, "count", 0, "price", price, "specialPrice", price, "refund", 0,
                    "state", state, "pubDate", "2026-12-13 10:00:00");
        }
    }
}
