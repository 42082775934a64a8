/*
 * Stand-in for the app's server (tests and the start example): the user part's endpoints (user
 * info, followed experts and their plans, orders, subscriptions, push settings).
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Call.ApiError;

/**
 * A few sports and digital experts; their plans are those of {@link MatchPart} and
 * {@link DigitalPart}, served here in the same shapes (and the experts in the rows those parts
 * give). Per account: the experts it follows (sports and digital apart), the plans it bought
 * (orders, the newest first; {@link #buy} records one as a purchase is paid, a new account has
 * none), its expert and equation subscriptions ({@link #subscribeExpert}, {@link #subscribeEquation})
 * and its push settings (global switch and the experts whose plans are not pushed). Every endpoint
 * here needs a login.
 */
public final class UserPart {

    /** An expert; digital ones live under /digital. */
    public static final class Expert {
        public final String userid;
        public final String nick;
        public final boolean digital;
        public int followers;

        Expert(String userid, String nick, boolean digital, int followers) {
            this.userid = userid;
            this.nick = nick;
            this.digital = digital;
            this.followers = followers;
        }
    }

    private static final class UserState {
        final Set<String> follows = new LinkedHashSet<>();
        final Set<String> digitalFollows = new LinkedHashSet<>();
        /** projids of the bought plans, the newest first. */
        final List<String> orders = new ArrayList<>();
        final Map<String, Long> expertSubscriptions = new HashMap<>();
        final Map<String, Long> equationSubscriptions = new HashMap<>();
        final Set<String> pushOff = new LinkedHashSet<>();
        boolean pushOn = true;
    }

    private final StubServer server;
    private final Map<String, Expert> experts = new HashMap<>();
    private final List<Expert> sportsExperts = new ArrayList<>();
    private final List<Expert> digitalExperts = new ArrayList<>();
    private final Map<String, UserState> states = new HashMap<>();

    UserPart(StubServer server) {
        this.server = server;
        String[] sportsNicks = {"足球老炮", "篮下先生", "冷门猎手", "欧赔研究所", "亚盘老司机", "让球大师", "大小球王"};
        for (int i = 0; i < sportsNicks.length; i++) {
            addExpert(new Expert(String.valueOf(2001 + i), sportsNicks[i], false, 100 + 10 * i));
        }
        String[] digitalNicks = {"双色球达人", "大乐透研究员", "福彩3D老王", "排列三专家", "七星彩先生", "快乐8小李", "七乐彩阿明"};
        for (int i = 0; i < digitalNicks.length; i++) {
            addExpert(new Expert(String.valueOf(3001 + i), digitalNicks[i], true, 80 + 10 * i));
        }
        server.route("/custom/getUserInfo.do", this::userInfo);
        server.route("/custom/recommendexpert.do", call -> recommend(call, sportsExperts));
        server.route("/digital/findrecommendexpert.do", call -> recommend(call, digitalExperts));
        server.route("/custom/followexpertlist.do", call -> followed(call, false));
        server.route("/digital/followexpertlist.do", call -> followed(call, true));
        server.route("/custom/followExpertBatch.do", call -> followBatch(call, false));
        server.route("/digital/followExpertBatch.do", call -> followBatch(call, true));
        server.route("/custom/followExpert.do", call -> follow(call, false));
        server.route("/digital/followExpert.do", call -> follow(call, true));
        server.route("/custom/followexpertproj.do", call -> followedPlans(call, false));
        server.route("/digital/followexpertprojList.do", call -> followedPlans(call, true));
        server.route("/custom/orderlist.do", call -> orders(call, false));
        server.route("/digital/findorderlist.do", call -> orders(call, true));
        server.route("/custom/ssbOrderList.do", this::expertSubscriptions);
        server.route("/custom/getAiSubscriptionList.do", this::equationSubscriptions);
        server.route("/custom/customPushFollowList.do", this::pushFollowList);
        server.route("/custom/modifyPushType.do", this::modifyPushType);
    }

    private void addExpert(Expert expert) {
        experts.put(expert.userid, expert);
        (expert.digital ? digitalExperts : sportsExperts).add(expert);
    }

    public Expert expert(String userid) {
        return experts.get(userid);
    }

    public List<Expert> sportsExperts() {
        return sportsExperts;
    }

    public List<Expert> digitalExperts() {
        return digitalExperts;
    }

    /** The plan projid as its part serves it (a sports or a digital plan), or null. */
    public Map<String, Object> plan(String projid) {
        MatchPart.Plan sports = server.matchPart().plan(projid);
        if (sports != null) return server.matchPart().planJson(sports, null);
        for (Map<String, Object> plan : server.digitalPart().plansJson()) {
            if (projid.equals(plan.get("projId"))) return plan;
        }
        return null;
    }

    /** The experts (userid) account follows, sports or digital. */
    public Set<String> follows(Accounts.Account account, boolean digital) {
        UserState state = state(account);
        return digital ? state.digitalFollows : state.follows;
    }

    /** Records a bought plan (sports or digital) as the newest order of account. */
    public void buy(Accounts.Account account, String projid) {
        List<String> orders = state(account).orders;
        orders.remove(projid);
        orders.add(0, projid);
    }

    /** Subscribes account to an expert until endDate (millis). */
    public void subscribeExpert(Accounts.Account account, String userid, long endDate) {
        state(account).expertSubscriptions.put(userid, endDate);
    }

    /** Subscribes account to an equation (id) with remain days left. */
    public void subscribeEquation(Accounts.Account account, String equationId, long remain) {
        state(account).equationSubscriptions.put(equationId, remain);
    }

    /** Whether account gets pushes of expert userid (its global switch included). */
    public boolean pushed(Accounts.Account account, String userid) {
        UserState state = state(account);
        return state.pushOn && !state.pushOff.contains(userid);
    }

    private UserState state(Accounts.Account account) {
        return states.computeIfAbsent(account.customid, k -> new UserState());
    }

    // ---------------------------------------------------------------- endpoints

    private Object userInfo(Call call) throws ApiError {
        Accounts.Account account = call.user();
        return Json.obj("nickid", account.nickid, "headImgPath", account.headImgPath, "headImgStatus", "1",
                "balance", account.coins, "couponNum", 0, "customid", account.customid, "phone", account.phone,
                "showOnline", false);
    }

    /** Experts the account does not follow yet (all of them when logged out). */
    private Object recommend(Call call, List<Expert> kind) {
        Accounts.Account account = server.accounts().byToken(call.param("accessToken"), call.param("appid"));
        List<Object> list = new ArrayList<>();
        for (Expert expert : kind) {
            if (account == null || !follows(account, expert.digital).contains(expert.userid)) {
                list.add(expertJson(expert, false));
            }
        }
        return page(list, 1, Math.max(1, list.size()), list);
    }

    /** {total, list}: the followed experts, paged. */
    private Object followed(Call call, boolean digital) throws ApiError {
        List<Object> all = new ArrayList<>();
        for (String userid : follows(call.user(), digital)) {
            all.add(expertJson(experts.get(userid), true));
        }
        return Json.obj("total", all.size(), "list", slice(call, all));
    }

    private Object followBatch(Call call, boolean digital) throws ApiError {
        Accounts.Account account = call.user();
        List<String> ids = call.params("userids");
        if (ids.isEmpty()) {
            throw new ApiError(StubServer.FAIL, "请选择专家");
        }
        for (String userid : ids) {
            setFollow(account, kindExpert(userid, digital), true);
        }
        return "";
    }

    /** follow 1 follows, 0 unfollows. */
    private Object follow(Call call, boolean digital) throws ApiError {
        Accounts.Account account = call.user();
        setFollow(account, kindExpert(call.require("userid"), digital), "1".equals(call.require("follow")));
        return "";
    }

    /** {total, list}: plans of the followed experts, state 0 not started (not drawn) or 1 started (drawn). */
    private Object followedPlans(Call call, boolean digital) throws ApiError {
        Accounts.Account account = call.user();
        Set<String> follows = follows(account, digital);
        List<Object> all = new ArrayList<>();
        if (digital) {
            for (Map<String, Object> plan : server.digitalPart().plansJson()) {
                if (follows.contains(plan.get("userId")) && inState(call, plan, digital)) all.add(plan);
            }
        } else {
            for (MatchPart.Plan plan : server.matchPart().plans()) {
                if (!follows.contains(plan.expert.userid)) continue;
                Map<String, Object> json = server.matchPart().planJson(plan, account);
                if (inState(call, json, digital)) all.add(json);
            }
        }
        return Json.obj("total", all.size(), "list", slice(call, all));
    }

    /** The account's bought plans of one kind, state as in {@link #followedPlans}. */
    private Object orders(Call call, boolean digital) throws ApiError {
        List<Object> all = new ArrayList<>();
        for (String projid : state(call.user()).orders) {
            Map<String, Object> plan = plan(projid);
            if (plan.containsKey("projId") == digital && inState(call, plan, digital)) all.add(plan);
        }
        return paged(call, all);
    }

    /** state 1 asks for started sports plans (their state above 0) or drawn digital ones (2); 0 for the others. */
    private static boolean inState(Call call, Map<String, Object> plan, boolean digital) {
        int state = (Integer) plan.get("state");
        boolean started = digital ? state == 2 : state > 0;
        String asked = call.param("state", "");
        return asked.isEmpty() || asked.equals(started ? "1" : "0");
    }

    private Object expertSubscriptions(Call call) throws ApiError {
        List<Object> all = new ArrayList<>();
        for (Map.Entry<String, Long> entry : state(call.user()).expertSubscriptions.entrySet()) {
            Map<String, Object> json = expertJson(experts.get(entry.getKey()), false);
            json.put("enddate", entry.getValue());
            json.put("status", entry.getValue() > System.currentTimeMillis() ? 1 : 0);
            all.add(json);
        }
        return paged(call, all);
    }

    private Object equationSubscriptions(Call call) throws ApiError {
        List<Object> all = new ArrayList<>();
        for (Map.Entry<String, Long> entry : state(call.user()).equationSubscriptions.entrySet()) {
            all.add(Json.obj("id", entry.getKey(), "name", "方程" + entry.getKey(), "type", 1,
                    "remain", entry.getValue(), "open", entry.getValue() > 0));
        }
        return paged(call, all);
    }

    /** The followed sports experts with their push switch, and the global switch as pushType. */
    private Object pushFollowList(Call call) throws ApiError {
        Accounts.Account account = call.user();
        UserState state = state(account);
        List<Object> all = new ArrayList<>();
        for (String userid : state.follows) {
            all.add(Json.obj("userid", Integer.parseInt(userid), "nickid", experts.get(userid).nick, "headpath", "",
                    "pushtype", state.pushOff.contains(userid) ? 0 : 1));
        }
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        int pageNum = Math.max(1, call.intParam("pageNum", 1));
        return Json.obj("currentPage", pageNum, "totalPage", Math.max(1, (all.size() + pageSize - 1) / pageSize),
                "total", all.size(), "pushType", state.pushOn ? 1 : 0, "list", slice(call, all));
    }

    /** type 0: the global switch; any other type is a followed expert's userid. pushtype 1 on, 0 off. */
    private Object modifyPushType(Call call) throws ApiError {
        Accounts.Account account = call.user();
        UserState state = state(account);
        String type = call.require("type");
        boolean on = "1".equals(call.require("pushtype"));
        if ("0".equals(type)) {
            state.pushOn = on;
        } else if (!state.follows.contains(type)) {
            throw new ApiError(StubServer.FAIL, "未关注该专家");
        } else if (on) {
            state.pushOff.remove(type);
        } else {
            state.pushOff.add(type);
        }
        return Json.obj("userid", call.param("userid", account.customid));
    }

    // ---------------------------------------------------------------- helpers

    private Expert kindExpert(String userid, boolean digital) throws ApiError {
        Expert expert = experts.get(userid);
        if (expert == null || expert.digital != digital) {
            throw new ApiError(StubServer.FAIL, "专家不存在");
        }
        return expert;
    }

    private void setFollow(Accounts.Account account, Expert expert, boolean follow) {
        Set<String> follows = follows(account, expert.digital);
        if (follow && follows.add(expert.userid)) {
            expert.followers++;
        } else if (!follow && follows.remove(expert.userid)) {
            expert.followers--;
            state(account).pushOff.remove(expert.userid);
        }
    }

    /** The expert's row as its part (MatchPart or DigitalPart) gives it. */
    private Map<String, Object> expertJson(Expert expert, boolean followed) {
        Map<String, Object> json = expert.digital ? server.digitalPart().expertRow(expert, followed)
                : server.matchPart().expertRow(expert, followed);
        json.put("followFlag", followed);
        return json;
    }

    /** PageRecord's keys for one page of all. */
    private static Object paged(Call call, List<Object> all) {
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        return page(slice(call, all), call.intParam("pageNum", 1), pageSize, all);
    }

    private static Object page(List<Object> list, int pageNum, int pageSize, List<Object> all) {
        return Json.obj("total", all.size(), "totalPage", Math.max(1, (all.size() + pageSize - 1) / pageSize),
                "pageSize", pageSize, "currentPage", pageNum, "list", list);
    }

    private static List<Object> slice(Call call, List<Object> all) {
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        int from = (Math.max(1, call.intParam("pageNum", 1)) - 1) * pageSize;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
    }
}
