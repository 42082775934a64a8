/*
 * Stand-in for the app's server (tests and the start example): the match part's endpoints
 * (experts' tips and plans, tip detail and purchase, expert pages and subscriptions, masters
 * boards, equations).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Call.ApiError;

/**
 * The sports experts of {@link UserPart}, odd ones football (gameid 70), even ones basketball
 * (71); the last one offers no subscription. Each has six plans, paid and free, not started and
 * finished (so a football list of all plans runs to a second page of 20); a football expert has three
 * more on the handicap (让球, 68), and from the third expert on three more on goals (进球, 69) or
 * points (大小分, 73). A finished plan hit or missed; an expert's figures in a play (the masters boards,
 * his record, his rows) are counted from his finished plans of that play. These are the sports plans of
 * every page, UserPart's follows and
 * orders included, each on one of {@link EventPart}'s matches (a finished plan on a finished one). A plan's reason and picks are kept back until the account bought it or
 * subscribes to its expert; a free plan's are given to any logged-in account. Buying spends the
 * account's coins, less the amount of an unused coupon (couponId at step one), which is then used;
 * too few answers {@link #BALANCE_SHORT} with the balance.
 * Equations: two models (aiType 1) and two tools (aiType 0); a new account has opened none, and
 * then sees only the first of an equation's matches (EventPart's 竞足 matches).
 */
public final class MatchPart {

    /** The code RecommendDetailActivity sends to /match/payfailed (data {"balance"}). */
    public static final int BALANCE_SHORT = 3004;
    /** getSubscriptionInfo: the expert offers no subscription. */
    public static final int NO_SUBSCRIPTION = 1117;
    private static final long DAY = 24L * 3600 * 1000;
    private static final int[] SUBSCRIBE_DAYS = {7, 30, 90, 180};
    private static final int[] SUBSCRIBE_PRICES = {18, 58, 158, 288};
    /** The price and state (1 finished) of an expert's plans in the order they are made. */
    private static final int[] PLAN_PRICES = {18, 28, 0, 38, 0, 58, 28, 0, 38, 18, 0, 28};
    private static final int[] PLAN_STATES = {0, 1, 0, 0, 1, 1, 0, 1, 1, 0, 1, 1};
    /** The odds of every match's home win, draw and away win, as its spf. */
    private static final double[] SPF_ODDS = {1.85, 3.20, 4.10};

    /** A tip (proj) of an expert for one game. */
    public static final class Plan {
        public final String projid;
        public final UserPart.Expert expert;
        public final String gameid;
        public final int price;
        public final int state;
        /** Whether a finished plan's pick was its match's result. */
        final boolean hit;
        final long pubTime;
        final int index;

        Plan(String projid, UserPart.Expert expert, String gameid, int price, int state, boolean hit, int index, long now) {
            this.projid = projid;
            this.expert = expert;
            this.gameid = gameid;
            this.price = price;
            this.state = state;
            this.hit = state == 1 && hit;
            this.index = index;
            this.pubTime = now - index * 3600_000L;
        }
    }

    private static final class Equation {
        final String id;
        final String type;
        final String name;
        final int[] prices;
        final int[] amounts;

        Equation(String id, String type, String name, int[] prices, int[] amounts) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.prices = prices;
            this.amounts = amounts;
        }
    }

    /** An order made but not paid yet. */
    private static final class Order {
        final Accounts.Account account;
        final String itemId;
        final int price;
        final int index;
        /** The coupon (RechargePart) taken off the price, or null. */
        String couponId;

        Order(Accounts.Account account, String itemId, int price, int index) {
            this.account = account;
            this.itemId = itemId;
            this.price = price;
            this.index = index;
        }
    }

    private final StubServer server;
    private final List<Plan> plans = new ArrayList<>();
    private final List<Equation> equations = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();
    /** customid to the projids it bought. */
    private final Map<String, Set<String>> bought = new HashMap<>();
    /** customid + "#" + expert userid to the end of its subscription (millis); UserPart lists them. */
    private final Map<String, Long> subscriptions = new HashMap<>();
    /** customid + "#" + equation id to the uses left. */
    private final Map<String, Integer> opened = new HashMap<>();
    private int nextOrder = 1;

    MatchPart(StubServer server) {
        this.server = server;
        long now = System.currentTimeMillis();
        List<UserPart.Expert> experts = server.userPart().sportsExperts();
        for (int i = 0; i < experts.size(); i++) {
            UserPart.Expert expert = experts.get(i);
            String gameid = gameOf(expert);
            List<String> games = new ArrayList<>(Collections.nCopies(6, gameid));
            if (gameid.equals("70")) {
                games.addAll(Collections.nCopies(3, "68"));
            }
            if (i >= 2) {
                games.addAll(Collections.nCopies(3, gameid.equals("70") ? "69" : "73"));
            }
            for (int k = 0; k < games.size(); k++) {
                // A finished plan misses when (2i + its number) divides by 3, so the experts' figures differ by play.
                plans.add(new Plan(expert.userid + String.format("%02d", k + 1), expert, games.get(k), PLAN_PRICES[k],
                        PLAN_STATES[k], (2 * i + k + 1) % 3 != 0, i + k, now));
            }
        }
        equations.add(new Equation("101", "1", "稳胆模型", new int[]{38, 98}, new int[]{7, 30}));
        equations.add(new Equation("102", "1", "冷门模型", new int[]{48, 128}, new int[]{7, 30}));
        equations.add(new Equation("201", "0", "凯利工具", new int[]{18, 48}, new int[]{10, 30}));
        equations.add(new Equation("202", "0", "盘口工具", new int[]{28, 68}, new int[]{10, 30}));

        server.route("/custom/projTypeList.do", this::planTypeList);
        server.route("/custom/projlist.do", call -> paged(call, planList(call, plans)));
        server.route("/custom/compMaster.do", this::masters);
        server.route("/custom/expertInfoNew.do", this::expertInfo);
        server.route("/custom/expertProj.do", this::expertPlans);
        server.route("/custom/expertGradeChart.do", this::gradeChart);
        server.route("/custom/getSubscriptionInfo.do", this::subscriptionInfo);
        server.route("/custom/createCustomSsbOrder.do", this::createSubscribeOrder);
        server.route("/custom/buySsbOrder.do", this::buySubscribeOrder);
        server.route("/custom/projinfolook.do", this::planDetail);
        server.route("/custom/projbuystepone.do", this::createPlanOrder);
        server.route("/custom/projbuy.do", this::buyPlan);
        server.route("/custom/getCustomAiList.do", this::equationList);
        server.route("/custom/getCustomAiPrice.do", this::equationDetail);
        server.route("/custom/recommendMatchList.do", call -> equationMatches(call, false));
        server.route("/custom/recommendMatchHistoryList.do", call -> equationMatches(call, true));
        server.route("/custom/creatAiOrder.do", this::createEquationOrder);
        server.route("/custom/buyAiOrder.do", this::buyEquationOrder);
    }

    public Plan plan(String projid) {
        for (Plan plan : plans) {
            if (plan.projid.equals(projid)) return plan;
        }
        return null;
    }

    /** Every sports plan. */
    List<Plan> plans() {
        return plans;
    }

    /** The event part's match a plan is on: a finished one for a finished plan, else one not started. */
    EventPart.Match match(Plan plan) {
        List<EventPart.Match> list = new ArrayList<>();
        for (EventPart.Match m : server.eventPart().matches) {
            if (m.gameid.equals(basketball(plan.gameid) ? EventPart.BASKETBALL : EventPart.FOOTBALL)
                    && (plan.state == 1 ? m.finished() : !m.started())) list.add(m);
        }
        return list.get(plan.index % list.size());
    }

    /** The plans on an event part's match. */
    List<Plan> plansOn(EventPart.Match m) {
        List<Plan> list = new ArrayList<>();
        for (Plan plan : plans) {
            if (match(plan) == m) list.add(plan);
        }
        return list;
    }

    /** Whether account bought the plan. */
    public boolean hasBought(Accounts.Account account, String projid) {
        return bought(account).contains(projid);
    }

    /** Uses left of the equation for account (0: not opened). */
    public int equationUses(Accounts.Account account, String equationId) {
        Integer uses = opened.get(account.customid + "#" + equationId);
        return uses == null ? 0 : uses;
    }

    /** Opens the equation for account with uses more (as a paid order does). */
    public void openEquation(Accounts.Account account, String equationId, int uses) {
        String key = account.customid + "#" + equationId;
        opened.put(key, equationUses(account, equationId) + uses);
        server.userPart().subscribeEquation(account, equationId, opened.get(key));
    }

    /** Name of the equation aiId (null if none). */
    String equationName(String aiId) {
        for (Equation equation : equations) {
            if (equation.id.equals(aiId)) return equation.name;
        }
        return null;
    }

    /** Whether account subscribes to the expert now (through UserPart's subscriptions). */
    public boolean subscribes(Accounts.Account account, String userid) {
        Long end = subscriptionEnd(account, userid);
        return end != null && end > System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- plans

    /** free "0": the game's free plans; any other value: all of the game's plans. gameid "999" (the home's 综合 page): every game. */
    private Object planTypeList(Call call) throws ApiError {
        String gameid = call.require("gameid");
        boolean freeOnly = "0".equals(call.param("free"));
        List<Plan> list = new ArrayList<>();
        for (Plan plan : plans) {
            if ((gameid.equals("999") || plan.gameid.equals(gameid)) && (!freeOnly || plan.price == 0)) list.add(plan);
        }
        return paged(call, planList(call, list));
    }

    /** state "0" not started, "1" finished. */
    private Object expertPlans(Call call) throws ApiError {
        UserPart.Expert expert = expert(call.require("userid"));
        int state = call.intParam("state", 0);
        List<Plan> list = new ArrayList<>();
        for (Plan plan : plans) {
            if (plan.expert == expert && plan.state == state) list.add(plan);
        }
        return paged(call, planList(call, list));
    }

    private Object planDetail(Call call) throws ApiError {
        Plan plan = knownPlan(call.require("projid"));
        Accounts.Account account = viewer(call);
        boolean paid = account != null && hasBought(account, plan.projid);
        boolean subscribed = account != null && subscribes(account, plan.expert.userid);
        boolean open = paid || subscribed || (plan.price == 0 && account != null);
        Map<String, Object> json = planJson(plan, account);
        json.put("content", open ? "<p>" + plan.expert.nick + "：主队近期状态出色，看好主胜。</p>" : "");
        json.put("pay", paid ? 1 : 0);
        json.put("orderid", paid ? "P" + plan.projid : "");
        json.put("ssbstate", subscribed ? 1 : 0);
        json.put("ssbopen", !isLastExpert(plan.expert));
        json.put("remainTime", plan.state == 0 ? 2 * 3600_000L : 0);
        json.put("headImgPath", "");
        json.put("follow", account != null && server.userPart().follows(account, false).contains(plan.expert.userid) ? 1 : 0);
        json.put("hotValue", 100 + plan.index);
        json.put("visible", true);
        json.put("reward", false);
        json.put("share", share(plan.expert.nick + "的解读"));
        List<Object> matches = new ArrayList<>();
        matches.add(matchJson(plan, open));
        json.put("matcharray", matches);
        return json;
    }

    /** Step one: an order id for the plan (login; a plan not yet bought). */
    private Object createPlanOrder(Call call) throws ApiError {
        Accounts.Account account = call.user();
        Plan plan = knownPlan(call.require("projid"));
        if (plan.price == 0 || hasBought(account, plan.projid)) {
            throw new ApiError(StubServer.FAIL, "您已可查看该解读");
        }
        String couponId = call.param("couponId", "");
        int relief = 0;
        if (!couponId.isEmpty()) {
            Map<String, Object> coupon = server.rechargePart().unusedCoupon(account, couponId);
            if (coupon == null) {
                throw new ApiError(StubServer.FAIL, "优惠券不可用");
            }
            relief = Math.min(plan.price, ((Number) coupon.get("amount")).intValue());
        }
        String orderid = newOrder(account, plan.projid, plan.price - relief, 0);
        orders.get(orderid).couponId = couponId.isEmpty() ? null : couponId;
        return orderid;
    }

    private Object buyPlan(Call call) throws ApiError {
        Accounts.Account account = call.user();
        Plan plan = knownPlan(call.require("projid"));
        Order order = order(call, "orderid", account);
        if (!order.itemId.equals(plan.projid)) {
            throw new ApiError(StubServer.FAIL, "订单不存在");
        }
        pay(account, order);
        bought(account).add(plan.projid);
        server.userPart().buy(account, plan.projid);
        return null;
    }

    // ---------------------------------------------------------------- experts

    /**
     * The experts with plans of the play gameid (70, 68, 69 football; 71, 73 basketball), ranked by their figure
     * in it: type 0 hit rate, 1 red streak, 2 seven-day return.
     */
    private Object masters(Call call) throws ApiError {
        String gameid = call.require("gameid");
        int type = call.intParam("type", 0);
        Map<UserPart.Expert, Integer> stats = new LinkedHashMap<>();
        for (Plan plan : plans) {
            if (plan.gameid.equals(gameid)) stats.computeIfAbsent(plan.expert, expert -> stat(expert, gameid, type));
        }
        List<UserPart.Expert> board = new ArrayList<>(stats.keySet());
        board.sort((a, b) -> stats.get(b) - stats.get(a));
        List<Object> list = new ArrayList<>();
        for (UserPart.Expert expert : board) {
            list.add(Json.obj("userid", expert.userid, "nickid", expert.nick, "photo", "", "unbegun", unbegun(expert, gameid),
                    "special", 1, "level", 1, "type", type(expert), "core", String.valueOf(stats.get(expert))));
        }
        return list;
    }

    private Object expertInfo(Call call) throws ApiError {
        UserPart.Expert expert = expert(call.require("userid"));
        Accounts.Account account = viewer(call);
        Map<String, Object> json = expertRow(expert,
                account != null && server.userPart().follows(account, false).contains(expert.userid));
        List<Object> grades = new ArrayList<>();
        for (String gameid : gameOf(expert).equals("70") ? new String[]{"70", "68", "69"} : new String[]{"71", "73"}) {
            Map<String, Object> grade = record(expert, gameid);
            grade.put("gameId", gameid);
            grades.add(grade);
        }
        json.put("gradeList", grades);
        json.put("share", share(expert.nick));
        return json;
    }

    /**
     * An expert's row in the followed, recommended and subscribed lists, with the figures of the
     * expert page (those of his own game, 70 or 71).
     */
    Map<String, Object> expertRow(UserPart.Expert expert, boolean followed) {
        Map<String, Object> json = Json.obj("userid", expert.userid, "gameid", gameOf(expert), "expertnick", expert.nick,
                "label", label(gameOf(expert)), "introduce", expert.nick + "的专家介绍", "uploadphoto", "",
                "follow", followed ? 1 : 0, "followFlag", followed, "follownum", expert.followers, "projnum", unbegun(expert, null),
                "special", 1, "level", 1, "type", type(expert));
        json.putAll(record(expert, gameOf(expert)));
        return json;
    }

    /** The expert's plans not started yet, of the play gameid (null: of every play). */
    private int unbegun(UserPart.Expert expert, String gameid) {
        int unbegun = 0;
        for (Plan plan : plans) {
            if (plan.expert == expert && plan.state == 0 && (gameid == null || plan.gameid.equals(gameid))) unbegun++;
        }
        return unbegun;
    }

    /**
     * An expert's figures in the play gameid, from his finished plans of it: the last ten (lastpub, lasthit,
     * lasthitrate, lasttrend the oldest first), the streak of hits up to the newest (keephit) and the longest
     * (keephitmax), and those of the last seven days (pubnum7, hitnum7, hitRate7, and retrate7: what the hits
     * returned at their odds per 100 staked).
     */
    private Map<String, Object> record(UserPart.Expert expert, String gameid) {
        List<Plan> done = new ArrayList<>();
        for (Plan plan : plans) {
            if (plan.expert == expert && plan.gameid.equals(gameid) && plan.state == 1) done.add(plan);
        }
        done.sort((a, b) -> Long.compare(b.pubTime, a.pubTime));
        int lastPub = Math.min(10, done.size());
        int lastHit = 0;
        int run = 0;
        int longest = 0;
        int week = 0;
        int weekHit = 0;
        double returned = 0;
        List<String> trend = new ArrayList<>();
        long weekAgo = System.currentTimeMillis() - 7 * DAY;
        for (int i = done.size() - 1; i >= 0; i--) {
            Plan plan = done.get(i);
            run = plan.hit ? run + 1 : 0;
            longest = Math.max(longest, run);
            if (i < lastPub) {
                trend.add(plan.hit ? "1" : "0");
                lastHit += plan.hit ? 1 : 0;
            }
            if (plan.pubTime >= weekAgo) {
                week++;
                if (plan.hit) {
                    weekHit++;
                    int pick = pick(plan);
                    returned += SPF_ODDS[pick == 3 ? 0 : pick == 1 ? 1 : 2];
                }
            }
        }
        return Json.obj("lastpub", lastPub, "lasthit", lastHit, "lasthitrate", lastPub == 0 ? 0 : (double) lastHit / lastPub,
                "lasttrend", String.join(",", trend), "keephit", run, "keephitmax", longest, "pubnum7", week,
                "hitnum7", weekHit, "hitRate7", week == 0 ? 0 : (double) weekHit / week,
                "retrate7", week == 0 ? 0 : (int) Math.round(returned * 100 / week));
    }

    /** pageSize (30, 60, 90) days of {hit, num}, the newest first: the expert's finished plans of gameid by day. */
    private Object gradeChart(Call call) throws ApiError {
        UserPart.Expert expert = expert(call.require("userid"));
        String gameid = call.param("gameid", gameOf(expert));
        int size = Math.max(1, Math.min(90, call.intParam("pageSize", 30)));
        int[] num = new int[size];
        int[] hit = new int[size];
        for (Plan plan : plans) {
            long ago = (System.currentTimeMillis() - plan.pubTime) / DAY;
            if (plan.expert == expert && plan.gameid.equals(gameid) && plan.state == 1 && ago < size) {
                num[(int) ago]++;
                hit[(int) ago] += plan.hit ? 1 : 0;
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(Json.obj("num", String.valueOf(num[i]), "hit", String.valueOf(hit[i])));
        }
        return list;
    }

    // ---------------------------------------------------------------- subscriptions

    /** userid is the expert; status and endDate are the viewer's subscription. */
    private Object subscriptionInfo(Call call) throws ApiError {
        UserPart.Expert expert = expert(call.require("userid"));
        if (isLastExpert(expert)) {
            throw new ApiError(NO_SUBSCRIPTION, "该专家暂未开通订阅");
        }
        Accounts.Account account = viewer(call);
        Long end = account == null ? null : subscriptionEnd(account, expert.userid);
        boolean active = end != null && end > System.currentTimeMillis();
        return Json.obj("ssbid", "S" + expert.userid, "introduce", expert.nick + "的订阅服务", "projs", 12, "matches", 20,
                "reality7", SUBSCRIBE_PRICES[0], "reality30", SUBSCRIBE_PRICES[1], "reality90", SUBSCRIBE_PRICES[2],
                "reality180", SUBSCRIBE_PRICES[3], "original30", 68, "original90", 198, "original180", 368,
                "status", active ? 1 : 0, "endDate", active ? end : 0);
    }

    /** type: the index of the chosen duration (7, 30, 90, 180 days). */
    private Object createSubscribeOrder(Call call) throws ApiError {
        Accounts.Account account = call.user();
        UserPart.Expert expert = subscribable(call);
        int index = call.intParam("type", -1);
        if (index < 0 || index >= SUBSCRIBE_DAYS.length) {
            throw new ApiError(StubServer.FAIL, "请选择订阅时长");
        }
        String orderid = newOrder(account, expert.userid, SUBSCRIBE_PRICES[index], index);
        return Json.obj("banlace", account.coins, "ssbOrderid", orderid);
    }

    private Object buySubscribeOrder(Call call) throws ApiError {
        Accounts.Account account = call.user();
        UserPart.Expert expert = subscribable(call);
        Order order = order(call, "ssbOrderid", account);
        if (!order.itemId.equals(expert.userid)) {
            throw new ApiError(StubServer.FAIL, "订单不存在");
        }
        pay(account, order);
        Long end = subscriptionEnd(account, expert.userid);
        long from = end != null && end > System.currentTimeMillis() ? end : System.currentTimeMillis();
        subscriptions.put(account.customid + "#" + expert.userid, from + SUBSCRIBE_DAYS[order.index] * DAY);
        server.userPart().subscribeExpert(account, expert.userid, from + SUBSCRIBE_DAYS[order.index] * DAY);
        return null;
    }

    // ---------------------------------------------------------------- equations

    private Object equationList(Call call) throws ApiError {
        String type = call.require("aiType");
        List<Object> list = new ArrayList<>();
        for (Equation equation : equations) {
            if (equation.type.equals(type)) {
                list.add(Json.obj("id", equation.id, "name", equation.name, "introduce", equation.name + "的介绍"));
            }
        }
        return list;
    }

    private Object equationDetail(Call call) throws ApiError {
        Equation equation = equation(call.require("aiId"));
        Accounts.Account account = viewer(call);
        int uses = account == null ? 0 : equationUses(account, equation.id);
        List<Object> prices = new ArrayList<>();
        for (int i = 0; i < equation.prices.length; i++) {
            prices.add(Json.obj("reality", equation.prices[i], "original", equation.prices[i] + 10, "amount", equation.amounts[i]));
        }
        List<Object> hits = new ArrayList<>();
        List<Object> rates = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            hits.add(Json.obj("lastPub", 10, "lastHit", 5 + i, "rate", 50 + 5 * i, "label", "第" + (i + 1) + "周"));
            rates.add(Json.obj("lastPub", 10, "lastHit", 5 + i, "rate", 90 + 10 * i, "label", "第" + (i + 1) + "周"));
        }
        List<Object> leagues = new ArrayList<>();
        leagues.add(Json.obj("leagueId", "36", "leagueName", "英超", "lastPub", 10, "lastHit", 7, "leagueRecord", "1,1,0,1"));
        leagues.add(Json.obj("leagueId", "31", "leagueName", "西甲", "lastPub", 10, "lastHit", 6, "leagueRecord", "1,0,1,1"));
        Map<String, Object> record = Json.obj("keepHitMax", 6, "leadRedMax", 4, "rateMax", 135, "matchHitList", hits,
                "matchRateList", rates, "leagueRecordList", leagues);
        return Json.obj("id", equation.id, "name", equation.name, "introduce", equation.name + "的介绍", "record", record,
                "price", prices, "isFirstOrder", account == null || !opened.containsKey(account.customid + "#" + equation.id),
                "isOpen", uses > 0, "remain", uses > 0 ? String.valueOf(uses) : "");
    }

    /** The equation's matches by day; an account that has not opened it sees only the first (with the total). */
    private Object equationMatches(Call call, boolean history) throws ApiError {
        Equation equation = equation(call.require("aiId"));
        Accounts.Account account = viewer(call);
        List<Map<String, Object>> all = new ArrayList<>();
        for (EventPart.Match m : server.eventPart().select("", 1, EventPart.FOOTBALL, history ? 1 : 0, null)) {
            int i = all.size();
            Map<String, Object> match = server.eventPart().json(m, null);
            match.put("hit", history ? (m.result() == 3 ? 1 : 0) : -1);
            match.put("content", Json.write(Json.obj("currentNum", i % 3, "maxNum", 3 + i)));
            match.put("day", m.matchTime / DAY * DAY);
            all.add(match);
        }
        int total = all.size();
        if (!history && (account == null || equationUses(account, equation.id) == 0)) {
            all = all.subList(0, 1);
        }
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        int pageNum = Math.max(1, call.intParam("pageNum", 1));
        List<Map<String, Object>> page = all.subList(Math.min((pageNum - 1) * pageSize, all.size()),
                Math.min(pageNum * pageSize, all.size()));
        Map<Long, List<Object>> byDay = new java.util.LinkedHashMap<>();
        for (Map<String, Object> match : page) {
            byDay.computeIfAbsent((Long) match.get("day"), k -> new ArrayList<>()).add(match);
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<Long, List<Object>> group : byDay.entrySet()) {
            groups.add(Json.obj("dayLong", group.getKey(), "day",
                    new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(group.getKey())), "list", group.getValue()));
        }
        return Json.obj("total", total, "totalPage", Math.max(1, (all.size() + pageSize - 1) / pageSize),
                "pageSize", pageSize, "currentPage", pageNum, "datas", groups);
    }

    /** type: the index of the chosen price. */
    private Object createEquationOrder(Call call) throws ApiError {
        Accounts.Account account = call.user();
        Equation equation = equation(call.require("aiId"));
        int index = call.intParam("type", -1);
        if (index < 0 || index >= equation.prices.length) {
            throw new ApiError(StubServer.FAIL, "请选择价格");
        }
        String orderId = newOrder(account, equation.id, equation.prices[index], index);
        return Json.obj("orderId", orderId, "balance", account.coins);
    }

    private Object buyEquationOrder(Call call) throws ApiError {
        Accounts.Account account = call.user();
        Order order = order(call, "orderid", account);
        Equation equation = equation(order.itemId);
        pay(account, order);
        openEquation(account, equation.id, equation.amounts[order.index]);
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private String newOrder(Accounts.Account account, String itemId, int price, int index) {
        String orderid = "M" + (nextOrder++);
        orders.put(orderid, new Order(account, itemId, price, index));
        return orderid;
    }

    private Order order(Call call, String key, Accounts.Account account) throws ApiError {
        Order order = orders.get(call.require(key));
        if (order == null || order.account != account) {
            throw new ApiError(StubServer.FAIL, "订单不存在");
        }
        return order;
    }

    /** Spends the order's price from the balance, or refuses with BALANCE_SHORT; a paid order is used up. */
    private void pay(Accounts.Account account, Order order) throws ApiError {
        if (account.coins < order.price) {
            throw new ApiError(BALANCE_SHORT, "余额不足", Json.obj("balance", (double) account.coins));
        }
        if (order.couponId != null && !server.rechargePart().useCoupon(account, order.couponId)) {
            throw new ApiError(StubServer.FAIL, "优惠券不可用");
        }
        account.coins -= order.price;
        server.rechargePart().record(account, 1, "购买", order.price);
        orders.values().remove(order);
    }

    private Set<String> bought(Accounts.Account account) {
        return bought.computeIfAbsent(account.customid, k -> new HashSet<>());
    }

    /** The logged-in account when the request carries a live token, else null. */
    private Accounts.Account viewer(Call call) {
        return server.accounts().byToken(call.param("accessToken"), call.param("appid"));
    }

    private Long subscriptionEnd(Accounts.Account account, String userid) {
        return subscriptions.get(account.customid + "#" + userid);
    }

    private UserPart.Expert expert(String userid) throws ApiError {
        UserPart.Expert expert = server.userPart().expert(userid);
        if (expert == null || expert.digital) {
            throw new ApiError(StubServer.FAIL, "专家不存在");
        }
        return expert;
    }

    private UserPart.Expert subscribable(Call call) throws ApiError {
        UserPart.Expert expert = expert(call.require("userid"));
        if (isLastExpert(expert) || !("S" + expert.userid).equals(call.require("ssbid"))) {
            throw new ApiError(NO_SUBSCRIPTION, "该专家暂未开通订阅");
        }
        return expert;
    }

    private Plan knownPlan(String projid) throws ApiError {
        Plan plan = plan(projid);
        if (plan == null) {
            throw new ApiError(StubServer.FAIL, "方案不存在");
        }
        return plan;
    }

    private Equation equation(String id) throws ApiError {
        for (Equation equation : equations) {
            if (equation.id.equals(id)) return equation;
        }
        throw new ApiError(StubServer.FAIL, "方程不存在");
    }

    private boolean isLastExpert(UserPart.Expert expert) {
        List<UserPart.Expert> experts = server.userPart().sportsExperts();
        return experts.get(experts.size() - 1) == expert;
    }

    private int number(UserPart.Expert expert) {
        return server.userPart().sportsExperts().indexOf(expert);
    }

    private String gameOf(UserPart.Expert expert) {
        return number(expert) % 2 == 0 ? "70" : "71";
    }

    /** The expert's title (MatchFormatUtils.getExpertTitle's auth): 1 a football, 2 a basketball analyst. */
    private int type(UserPart.Expert expert) {
        return gameOf(expert).equals("70") ? 1 : 2;
    }

    private static boolean basketball(String gameid) {
        return gameid.equals("71") || gameid.equals("73");
    }

    /** The expert's figure on a board of the play gameid: hit rate, red streak or seven-day return. */
    private int stat(UserPart.Expert expert, String gameid, int type) {
        Map<String, Object> record = record(expert, gameid);
        int pub = (Integer) record.get("pubnum7");
        return type == 0 ? (pub == 0 ? 0 : (Integer) record.get("hitnum7") * 100 / pub)
                : (Integer) record.get(type == 1 ? "keephit" : "retrate7");
    }

    private List<Object> planList(Call call, List<Plan> list) {
        Accounts.Account account = viewer(call);
        List<Object> out = new ArrayList<>();
        for (Plan plan : list) out.add(planJson(plan, account));
        return out;
    }

    /** A plan as every list serves it, with its expert's figures in its play; a finished plan's state is its match's (4). */
    Map<String, Object> planJson(Plan plan, Accounts.Account account) {
        UserPart.Expert expert = plan.expert;
        EventPart.Match m = match(plan);
        Map<String, Object> json = Json.obj("projid", plan.projid, "userid", expert.userid, "nickid", expert.nick, "photo", "",
                "gameid", plan.gameid, "label", label(plan.gameid),
                "title", expert.nick + (plan.price == 0 ? "的免费解读" : "的精选解读") + plan.projid,
                "price", plan.price, "refund", 0, "state", plan.state == 1 ? 4 : 0, "hit", hit(plan),
                "pubdate", String.valueOf(plan.pubTime), "pubDate", String.valueOf(plan.pubTime),
                "match", Json.write(Json.obj("hn", m.hname, "gn", m.gname, "name", server.eventPart().name(m),
                        "leagueName", m.ln, "mt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(m.matchTime)))),
                "matchtime", String.valueOf(m.matchTime), "matches", 1, "matchHits", plan.hit ? 1 : 0,
                "special", 1, "level", 1, "type", type(expert));
        Map<String, Object> record = record(expert, plan.gameid);
        for (String key : new String[]{"lastpub", "lasthit", "lasthitrate", "keephit"}) json.put(key, record.get(key));
        return json;
    }

    /** The plan's pick (3 a home win, 1 a draw, 0 an away win): a home win before its match, then the result if it hit. */
    private int pick(Plan plan) {
        int result = match(plan).result();
        return plan.state == 0 ? 3 : plan.hit ? result : result == 3 ? 0 : 3;
    }

    /** 1 a finished plan that hit, 0 one that missed, -1 one not started. */
    private static int hit(Plan plan) {
        return plan.state == 1 ? (plan.hit ? 1 : 0) : -1;
    }

    private static String label(String gameid) {
        return basketball(gameid) ? "竞彩篮球" : "竞彩足球";
    }

    /** The plan's match (as in its row); the plan's pick (code) only when the content is open. */
    private Map<String, Object> matchJson(Plan plan, boolean open) {
        EventPart.Match m = match(plan);
        return Json.obj("itemid", m.itemid, "hid", m.hid, "gid", m.gid, "hn", m.hname, "gn", m.gname,
                "name", server.eventPart().name(m), "leagueName", m.ln, "mt", m.matchTime,
                "state", plan.state == 1 ? 4 : 0, "cancel", 0, "score", plan.state == 1 ? m.hscore + ":" + m.gscore : "",
                "code", open ? "spf=" + pick(plan) : "",
                "hit", hit(plan),
                "spf", "1.85,3.20,4.10", "rqspf", "3.60,3.40,1.90", "rq", "-1", "dxf", "1.90,1.90", "sf", "1.70,2.05",
                "rfsf", "1.85,1.85", "position1", "-3.5", "position2", "215.5", "positionrq", "-0.5", "yprq", "1.95,1.90",
                "positiondxq", "2.5", "ypdxq", "1.90,1.95");
    }

    private static Map<String, Object> share(String title) {
        return Json.obj("title", title, "subTitle", title, "shareUrl", "", "logo", "");
    }

    private static Object paged(Call call, List<Object> all) {
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        int pageNum = Math.max(1, call.intParam("pageNum", 1));
        List<Object> page = new ArrayList<>(all.subList(Math.min((pageNum - 1) * pageSize, all.size()),
                Math.min(pageNum * pageSize, all.size())));
        return Json.obj("total", all.size(), "totalPage", Math.max(1, (all.size() + pageSize - 1) / pageSize),
                "pageSize", pageSize, "currentPage", pageNum, "list", page);
    }
}
