/*
 * Stand-in for the app's server (tests and the start example): the digital part's endpoints
 * (number-lottery expert plans per game, plan detail and purchase, expert pages, leaderboards).
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Call.ApiError;

/**
 * The digital experts of {@link UserPart}, each playing one game (双色球 01, 大乐透 50, 福彩3D 03,
 * 排列三 53 in turn) with four plans: UserPart's paid one on sale (state 0) and paid one drawn
 * (state 2), a free one on sale and a paid one whose sale has stopped (state 1). The drawn plan is
 * for the game's latest draw in the draw files (data/data/app/awardlist), the others for the issue
 * after it; each is published before that draw and before the server started. Each plan recommends
 * its own three numbers; an expert's recent record (of up to 10) counts its drawn plans. A plan's
 * recommended numbers (digitaFGameInfoResps) are kept back unless it is free, drawn or bought by the
 * account. Buying spends the account's coins: too few answers
 * {@link MatchPart#BALANCE_SHORT} with the balance. Follows are UserPart's (/digital/followExpert.do).
 */
public final class DigitalPart {

    private static final String[] GAMES = {"01", "50", "03", "53"};
    private static final String[] PLAY_TYPES = {"10101", "15001", "10301", "15301"};
    /** The play types' pools (red balls 1..33, front balls 1..35, digits 0..9); 杀 types hit when none of the numbers is drawn. */
    private static final int[] POOLS = {33, 35, 10, 10};
    private static final boolean[] KILLS = {true, true, false, false};
    private static final int LAST_PUB = 10;
    private static final long MINUTE = 60_000L;

    /** A plan of a digital expert; state 0 on sale, 1 sale stopped, 2 drawn. */
    static final class Plan {
        final String projid;
        final UserPart.Expert expert;
        final int game;
        final int state;
        final int price;
        final String period;
        final String picks;
        /** The game's latest draw. */
        final ToolsPart.Draw draw;
        final long published;

        Plan(String projid, UserPart.Expert expert, int game, int state, int price, int seed, ToolsPart.Draw draw, long published) {
            this.projid = projid;
            this.expert = expert;
            this.game = game;
            this.state = state;
            this.price = price;
            this.draw = draw;
            this.published = published;
            this.period = state == 2 ? draw.issue : String.valueOf(Long.parseLong(draw.issue) + 1);
            int pool = POOLS[game];
            // digits step by 1..4 as the seed's tens go, so an expert's plans (seeds 5 apart) differ
            int step = pool == 10 ? 1 + seed / 10 % 4 : 11;
            int[] numbers = new int[3];
            for (int j = 0; j < 3; j++) numbers[j] = (seed + j * step) % pool;
            java.util.Arrays.sort(numbers);
            StringBuilder text = new StringBuilder();
            for (int n : numbers) {
                text.append(text.length() == 0 ? "" : ",").append(pool == 10 ? String.valueOf(n) : String.format("%02d", n + 1));
            }
            this.picks = text.toString();
        }

        /** Drawn, and the numbers hit the draw: a 杀 type when none is drawn, 定三码 when every drawn digit is among them. */
        boolean hit() {
            if (state != 2) return false;
            Set<String> drawn = new HashSet<>(java.util.Arrays.asList(draw.code.split("\\|")[0].split(",")));
            int in = 0;
            for (String n : picks.split(",")) {
                if (drawn.contains(n)) in++;
            }
            return KILLS[game] ? in == 0 : in == drawn.size();
        }
    }

    private final StubServer server;
    private final List<Plan> plans = new ArrayList<>();
    private final Map<String, Set<String>> bought = new java.util.HashMap<>();
    private final Map<String, String> orders = new java.util.HashMap<>();
    private int orderCount;

    DigitalPart(StubServer server) {
        this.server = server;
        List<UserPart.Expert> experts = server.userPart().digitalExperts();
        for (int i = 0; i < experts.size(); i++) {
            UserPart.Expert expert = experts.get(i);
            int game = i % GAMES.length;
            ToolsPart.Draw draw = ToolsPart.latestDraw(server, GAMES[game]);
            // before the latest draw (so before the next issue's too) and before now
            long before = Math.min(server.startTime(), draw.time) - i * 2 * MINUTE;
            plans.add(new Plan(expert.userid + "01", expert, game, 0, 18, i * 3 + 5, draw, before - 5 * MINUTE));
            plans.add(new Plan(expert.userid + "02", expert, game, 2, 28, i * 3 + 10, draw, before - 26 * 60 * MINUTE));
            plans.add(new Plan(expert.userid + "03", expert, game, 0, 0, i * 3 + 15, draw, before - 20 * MINUTE));
            plans.add(new Plan(expert.userid + "04", expert, game, 1, 18, i * 3 + 20, draw, before - 45 * MINUTE));
        }
        server.route("/digital/digitalProjList.do", this::planList);
        server.route("/digital/expertProjInfo.do", this::planDetail);
        server.route("/digital/digitalProjOrder.do", this::createOrder);
        server.route("/digital/buyDigitalProj.do", this::buy);
        server.route("/digital/digitalExpertInfo.do", this::expertInfo);
        server.route("/digital/digitalExpertProj.do", this::expertPlans);
        server.route("/digital/expertsRankings.do", this::rankings);
    }

    public boolean hasBought(Accounts.Account account, String projid) {
        return bought(account).contains(projid);
    }

    /** The rows of the plans of that game (gameid) and issue that hit its draw. */
    List<Object> hitPlans(String gameid, String period) {
        List<Object> hits = new ArrayList<>();
        for (Plan plan : plans) {
            if (GAMES[plan.game].equals(gameid) && plan.period.equals(period) && plan.hit()) hits.add(planJson(plan));
        }
        return hits;
    }

    // ---------------------------------------------------------------- endpoints

    /** The plans of one game (gameid), paged. */
    private Object planList(Call call) throws ApiError {
        String gameid = call.require("gameid");
        List<Object> all = new ArrayList<>();
        for (Plan plan : plans) {
            if (GAMES[plan.game].equals(gameid)) all.add(planJson(plan));
        }
        return paged(call, all);
    }

    private Object planDetail(Call call) throws ApiError {
        Plan plan = knownPlan(call.require("projid"));
        Accounts.Account account = viewer(call);
        boolean paid = account != null && hasBought(account, plan.projid);
        boolean open = paid || plan.price == 0 || plan.state == 2;
        List<Object> picks = new ArrayList<>();
        int[] record = record(plan.expert);
        if (open) {
            picks.add(Json.obj("playtype", PLAY_TYPES[plan.game], "code", plan.picks, "pubnum", record[0],
                    "hitnum", record[1]));
        }
        boolean follows = account != null && server.userPart().follows(account, true).contains(plan.expert.userid);
        return Json.obj("nickid", plan.expert.nick, "userid", plan.expert.userid, "headpath", "",
                "playtype", PLAY_TYPES[plan.game], "projid", plan.projid, "periodid", plan.period,
                "title", plan.expert.nick + "的方案" + plan.projid, "specialprice", 0, "price", plan.price,
                "pay", paid ? 1 : 0, "pubdate", String.valueOf(plan.published), "code", plan.state == 2 ? plan.draw.code : "",
                "orderid", paid ? "D" + plan.projid : "", "gameId", GAMES[plan.game], "codenum", 1,
                "state", plan.state, "hitnum", record[1], "reward", false, "follow", follows ? 1 : 0,
                "pubnum", record[0],
                "digitaFGameInfoResps", picks);
    }

    /** Step one: an order id for a paid plan on sale that the account has not bought. */
    private Object createOrder(Call call) throws ApiError {
        Accounts.Account account = call.user();
        Plan plan = knownPlan(call.require("projid"));
        if (plan.price == 0 || plan.state != 0 || hasBought(account, plan.projid)) {
            throw new ApiError(StubServer.FAIL, "该方案无需购买");
        }
        String orderid = "DO" + (++orderCount);
        orders.put(orderid, account.customid + "#" + plan.projid);
        return Json.obj("orderid", orderid);
    }

    private Object buy(Call call) throws ApiError {
        Accounts.Account account = call.user();
        Plan plan = knownPlan(call.require("projid"));
        String orderid = call.param("orderid", "");
        if (!(account.customid + "#" + plan.projid).equals(orders.get(orderid))) {
            throw new ApiError(StubServer.FAIL, "订单不存在");
        }
        if (account.coins < plan.price) {
            throw new ApiError(MatchPart.BALANCE_SHORT, "余额不足", Json.obj("balance", (double) account.coins));
        }
        account.coins -= plan.price;
        server.rechargePart().record(account, 1, "购买", plan.price);
        orders.remove(orderid);
        bought(account).add(plan.projid);
        if (server.userPart().plan(plan.projid) != null) {
            server.userPart().buy(account, plan.projid);
        }
        return null;
    }

    private Object expertInfo(Call call) throws ApiError {
        UserPart.Expert expert = knownExpert(call.require("userid"));
        Accounts.Account account = viewer(call);
        boolean follows = account != null && server.userPart().follows(account, true).contains(expert.userid);
        return expertJson(expert, follows);
    }

    /** An expert's plans: state 0 not drawn yet (on sale or stopped), 1 drawn. */
    private Object expertPlans(Call call) throws ApiError {
        UserPart.Expert expert = knownExpert(call.require("userid"));
        boolean drawn = call.intParam("state", 0) == 1;
        List<Object> all = new ArrayList<>();
        for (Plan plan : plans) {
            if (plan.expert == expert && (plan.state == 2) == drawn) all.add(planJson(plan));
        }
        return paged(call, all);
    }

    /** The experts of a game (gameid), ranked by their red streak. */
    private Object rankings(Call call) throws ApiError {
        String gameid = call.require("gameid");
        List<UserPart.Expert> board = new ArrayList<>();
        for (Plan plan : plans) {
            if (GAMES[plan.game].equals(gameid) && !board.contains(plan.expert)) board.add(plan.expert);
        }
        board.sort((a, b) -> record(b)[2] - record(a)[2]);
        List<Object> list = new ArrayList<>();
        for (UserPart.Expert expert : board) list.add(expertJson(expert, false));
        return list;
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> expertJson(UserPart.Expert expert, boolean followed) {
        int game = gameOf(expert);
        int[] record = record(expert);
        int onSale = 0;
        for (Plan plan : plans) {
            if (plan.expert == expert && plan.state == 0) onSale++;
        }
        return Json.obj("userid", expert.userid, "expertnick", expert.nick, "uploadphoto", "",
                "label", "数字彩", "gameid", GAMES[game], "introduce", expert.nick + "的专家介绍",
                "follow", followed ? 1 : 0, "follownum", expert.followers, "projnum", onSale,
                "lastpub", record[0], "lasthit", record[1], "lasthitrate", rate(record),
                "keephit", record[2], "keephitmax", record[3],
                "playtype", PLAY_TYPES[game]);
    }

    private Map<String, Object> planJson(Plan plan) {
        UserPart.Expert expert = plan.expert;
        int[] record = record(expert);
        return Json.obj("projId", plan.projid, "userId", expert.userid, "userNick", expert.nick, "userPhoto", "",
                "gameId", GAMES[plan.game], "period", plan.period, "title", expert.nick + "的方案" + plan.projid,
                "playType", PLAY_TYPES[plan.game], "lastPub", record[0], "lastHit", record[1],
                "lastHitRate", rate(record), "count", 1,
                "price", plan.price, "specialPrice", 0, "refund", 0, "state", plan.state,
                "pubDate", String.valueOf(plan.published));
    }

    /**
     * The expert's record from its drawn plans, latest issue first: {its last LAST_PUB plans, the hits among
     * them, its red streak up to the latest, its longest red streak}.
     */
    private int[] record(UserPart.Expert expert) {
        List<Plan> drawn = new ArrayList<>();
        for (Plan plan : plans) {
            if (plan.expert == expert && plan.state == 2) drawn.add(plan);
        }
        drawn.sort((a, b) -> b.period.compareTo(a.period));
        int[] record = new int[4];
        int run = 0;
        for (int i = 0; i < drawn.size(); i++) {
            boolean hit = drawn.get(i).hit();
            if (i < LAST_PUB) {
                record[0]++;
                if (hit) record[1]++;
            }
            run = hit ? run + 1 : 0;
            if (run == i + 1) record[2] = run;
            record[3] = Math.max(record[3], run);
        }
        return record;
    }

    private static double rate(int[] record) {
        return record[0] == 0 ? 0 : record[1] / (double) record[0];
    }

    /** UserPart's follow and order pages: every plan in the shape of this part's lists. */
    List<Map<String, Object>> plansJson() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Plan plan : plans) all.add(planJson(plan));
        return all;
    }

    /** UserPart's expert lists: the expert's row as this part serves it. */
    Map<String, Object> expertRow(UserPart.Expert expert, boolean followed) {
        return expertJson(expert, followed);
    }

    private int gameOf(UserPart.Expert expert) {
        return server.userPart().digitalExperts().indexOf(expert) % GAMES.length;
    }

    private Set<String> bought(Accounts.Account account) {
        return bought.computeIfAbsent(account.customid, k -> new HashSet<>());
    }

    private Accounts.Account viewer(Call call) {
        return server.accounts().byToken(call.param("accessToken"), call.param("appid"));
    }

    private UserPart.Expert knownExpert(String userid) throws ApiError {
        UserPart.Expert expert = server.userPart().expert(userid);
        if (expert == null || !expert.digital) {
            throw new ApiError(StubServer.FAIL, "专家不存在");
        }
        return expert;
    }

    private Plan knownPlan(String projid) throws ApiError {
        for (Plan plan : plans) {
            if (plan.projid.equals(projid)) return plan;
        }
        throw new ApiError(StubServer.FAIL, "方案不存在");
    }

    private static Object paged(Call call, List<Object> all) {
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        int pageNum = Math.max(1, call.intParam("pageNum", 1));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        return Json.obj("total", all.size(), "totalPage", Math.max(1, (all.size() + pageSize - 1) / pageSize),
                "pageSize", pageSize, "currentPage", pageNum,
                "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
    }
}
