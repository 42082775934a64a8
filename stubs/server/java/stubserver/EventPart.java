/*
 * Stand-in for the app's server (tests and the start example): the match lists, follows, league
 * filter, league schedule and match detail endpoints of the event part (MatchApi, FollowApi's match
 * follow), and the 综合 tab's league pages (data/footMatch/{lid}/now.json). Detail tabs read static
 * XML/JSON under data/qtjsbf and data/lqzlk.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import stubserver.Call.ApiError;

/**
 * A few football (gameid 70) and basketball (71) matches in each state, placed around the server's
 * start time: live now, finished yesterday, scheduled for tomorrow. Lists: type 0 live and not yet
 * started (即时), 1 finished (完赛), 2 not started (赛程), 3 the caller's follows; lid filters by a
 * comma list of league ids, gameType 1 keeps the 竞足 matches and 2 the 胜负彩 ones. Follows are
 * per account and live while the server runs; the 综合 tab's 关注 reads them too (footMatchFollow,
 * footMatchFollowItemid), and its league pages give a league's football matches one day a page.
 * <p>
 * Equations of a match (竞足 football only): the model 101 and the tool 201 of MatchPart pick it.
 * A model's pick is sent once the account spent one of its uses on the match (recordMatchByModel)
 * or the match is over; a tool's figures while the account has it open (remainingTimes is then
 * its end time).
 */
public final class EventPart {

    public static final String FOOTBALL = "70";
    public static final String BASKETBALL = "71";

    /** One match as the lists and the detail header show it. */
    public static final class Match {
        public final String itemid;
        public final String gameid;
        public final String lid;
        public final String ln;
        public final String hid;
        public final String hname;
        public final String gid;
        public final String gname;
        public long matchTime;
        public int state;
        public int hscore = -1;
        public int gscore = -1;
        public int hhscore = -1;
        public int hgscore = -1;
        public String progressTime = "";
        /** 竞足 (on the official sheet) and 胜负彩 matches. */
        public boolean jc = true;
        public boolean sfc;
        /** The static-data id of a basketball match (its analysis, odds and live files). */
        public String rid = "";

        Match(String itemid, String gameid, String lid, String ln, String hid, String hname, String gid, String gname) {
            this.itemid = itemid;
            this.gameid = gameid;
            this.lid = lid;
            this.ln = ln;
            this.hid = hid;
            this.hname = hname;
            this.gid = gid;
            this.gname = gname;
        }

        boolean finished() {
            return FOOTBALL.equals(gameid) ? state == -1 : state == 100 || state == 110;
        }

        boolean started() {
            return state != 0;
        }

        /** The result as the picks name it: 3 a home win, 1 a draw, 0 an away win. */
        int result() {
            return hscore > gscore ? 3 : hscore == gscore ? 1 : 0;
        }
    }

    private static final Set<String> FIVE_LEAGUES = new HashSet<>(java.util.Arrays.asList("36", "31", "8", "34", "11"));

    private final StubServer server;
    public final List<Match> matches = new ArrayList<>();
    /** customid + "#" + aiId + "#" + itemid of the matches an account spent a model use on. */
    private final Set<String> looked = new HashSet<>();
    /** customid to followed item ids. */
    private final Map<String, Set<String>> follows = new HashMap<>();

    EventPart(StubServer server) {
        this.server = server;
        long now = server.startTime();
        long hour = 3600_000L;
        // Live matches kicked off within the hour, and never before today.
        long kickOff = Math.max(dayStart(now), now - hour);
        Match m = football("3001", "36", "英超", "101", "红狮", "102", "蓝鹰", kickOff, 3, 2, 1);
        m.hhscore = 2;
        m.hgscore = 0;
        m.progressTime = "67";
        m = football("3002", "31", "西甲", "106", "银狼", "107", "青蛇", Math.max(dayStart(now), now - hour / 3), 1, 0, 0);
        m.progressTime = "45+2";
        m.sfc = true;
        m = football("3003", "36", "英超", "103", "白鸽", "101", "红狮", now - 26 * hour, -1, 1, 1);
        m.hhscore = 1;
        m.hgscore = 0;
        m = football("3004", "60", "中超", "108", "紫龙", "109", "黄蜂", now - 27 * hour, -1, 3, 0);
        m.jc = false;
        m.hhscore = 2;
        m.hgscore = 0;
        football("3005", "36", "英超", "102", "蓝鹰", "104", "金狐", now + 24 * hour, 0, -1, -1).sfc = true;
        football("3006", "31", "西甲", "107", "青蛇", "110", "灰熊", now + 25 * hour, 0, -1, -1);
        basketball("4001", "9001", "1", "NBA", "201", "雷霆鲨", "202", "火焰牛", kickOff, 15, 78, 72).progressTime = "05:12";
        basketball("4002", "9002", "1", "NBA", "203", "钢铁熊", "201", "雷霆鲨", now - 26 * hour, 100, 101, 96);
        basketball("4003", "9003", "1", "NBA", "204", "飞鹰", "202", "火焰牛", now + 24 * hour, 0, -1, -1);

        server.route("/custom/jczqMatchlist.do", call -> page(call, FOOTBALL, call.intParam("type", 0)));
        server.route("/custom/jczqMatchFollows.do", call -> page(call, FOOTBALL, 3));
        server.route("/custom/basketMatches.do", call -> page(call, BASKETBALL, call.intParam("type", 0)));
        server.route("/custom/basketFollowMatches.do", call -> page(call, BASKETBALL, 3));
        server.route("/custom/followMatch.do", this::followMatch);
        server.route("/custom/findLeagues.do", this::findLeagues);
        server.route("/custom/footMatchEventlist.do", this::leagueDay);
        server.route("/custom/footTitle.do", call -> title(call, FOOTBALL));
        server.route("/custom/basketTitle.do", call -> title(call, BASKETBALL));
        server.route("/custom/projlistbymatch.do", this::plansByMatch);
        server.route("/custom/detail.do", this::historyDetail);
        server.route("/custom/equationModel.do", call -> equations(call, "101"));
        server.route("/custom/equationTool.do", call -> equations(call, "201"));
        server.route("/custom/recordMatchByModel.do", this::recordEquation);
        server.route("/custom/footMatchFollow.do", call -> page(call, FOOTBALL, 3));
        server.route("/custom/footMatchFollowItemid.do", this::followedFootball);
        server.context("/data/footMatch/", this::leaguePage);
    }

    long startTime() {
        return server.startTime();
    }

    private Match football(String itemid, String lid, String ln, String hid, String hname, String gid, String gname,
                           long time, int state, int hscore, int gscore) {
        Match m = new Match(itemid, FOOTBALL, lid, ln, hid, hname, gid, gname);
        m.matchTime = time;
        m.state = state;
        m.hscore = hscore;
        m.gscore = gscore;
        matches.add(m);
        return m;
    }

    private Match basketball(String itemid, String rid, String lid, String ln, String hid, String hname, String gid,
                             String gname, long time, int state, int hscore, int gscore) {
        Match b = new Match(itemid, BASKETBALL, lid, ln, hid, hname, gid, gname);
        b.matchTime = time;
        b.state = state;
        b.hscore = hscore;
        b.gscore = gscore;
        b.rid = rid;
        matches.add(b);
        return b;
    }

    public Match match(String itemid) {
        for (Match m : matches) {
            if (m.itemid.equals(itemid)) return m;
        }
        return null;
    }

    /** The item ids the account follows (live view). */
    public Set<String> follows(Accounts.Account account) {
        return follows.computeIfAbsent(account.customid, k -> new HashSet<>());
    }

    private Accounts.Account optionalUser(Call call) {
        try {
            return call.user();
        } catch (ApiError e) {
            return null;
        }
    }

    List<Match> select(String lids, int gameType, String gameid, int type, Accounts.Account user) {
        Set<String> leagues = new HashSet<>();
        for (String lid : lids.split(",")) {
            if (!lid.trim().isEmpty()) leagues.add(lid.trim());
        }
        List<Match> list = new ArrayList<>();
        for (Match m : matches) {
            if (!m.gameid.equals(gameid)) continue;
            boolean in;
            switch (type) {
                case 0: in = !m.finished(); break;
                case 1: in = m.finished(); break;
                case 2: in = !m.started(); break;
                case 3: in = user != null && follows(user).contains(m.itemid); break;
                default: in = false;
            }
            if (!in || (!leagues.isEmpty() && !leagues.contains(m.lid))) continue;
            if ((gameType == 1 && !m.jc) || (gameType == 2 && !m.sfc)) continue;
            list.add(m);
        }
        Comparator<Match> byTime = Comparator.comparingLong(x -> x.matchTime);
        list.sort(type == 1 ? byTime.reversed() : byTime);
        return list;
    }

    /** A MatchPage: the page's matches grouped by day. */
    private Object page(Call call, String gameid, int type) throws ApiError {
        Accounts.Account user = type == 3 ? call.user() : optionalUser(call);
        List<Match> list = select(call.param("lid", ""), call.intParam("gameType", 0), gameid, type, user);
        return page(list, Math.max(1, call.intParam("pageSize", 20)), Math.max(1, call.intParam("pageNum", 1)), user);
    }

    private Map<String, Object> page(List<Match> list, int pageSize, int pageNum, Accounts.Account user) {
        int from = Math.min(list.size(), (pageNum - 1) * pageSize);
        List<Match> slice = list.subList(from, Math.min(list.size(), from + pageSize));
        Map<String, List<Object>> days = new LinkedHashMap<>();
        Map<String, Long> dayStamps = new HashMap<>();
        for (Match m : slice) {
            String day = day(m.matchTime);
            days.computeIfAbsent(day, k -> new ArrayList<>()).add(json(m, user));
            dayStamps.put(day, dayStart(m.matchTime));
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : days.entrySet()) {
            groups.add(Json.obj("dayLong", dayStamps.get(e.getKey()), "day", e.getKey(), "list", e.getValue()));
        }
        int totalPage = (list.size() + pageSize - 1) / pageSize;
        return Json.obj("datas", groups, "pageNumber", pageNum, "pageSize", pageSize, "total", list.size(),
                "totalPage", totalPage, "preLink", "", "nextLink", "");
    }

    Map<String, Object> json(Match m, Accounts.Account user) {
        Map<String, Object> o = Json.obj("itemid", m.itemid, "lid", m.lid, "ln", m.ln, "name", name(m),
                "hid", m.hid, "gid", m.gid, "hname", m.hname, "gname", m.gname, "hicon", "", "gicon", "",
                "hscore", m.hscore, "gscore", m.gscore, "hhscore", m.hhscore, "hgscore", m.hgscore,
                "matchTime", m.matchTime, "matchState", m.state, "progressTime", m.progressTime,
                "matchDayStr", day(m.matchTime), "follow", user != null && follows(user).contains(m.itemid) ? 1 : 0,
                "projs", server.matchPart().plansOn(m).size(), "rid", m.rid,
                "spf", m.jc ? "1.80,3.50,4.40" : "", "isNCAA", 0);
        return o;
    }

    /** The match's number as the rows show it: its weekday and its item id less the first digit (周三001). */
    String name(Match m) {
        return "周" + "一二三四五六日".charAt((dayOfWeek(m.matchTime) + 5) % 7) + m.itemid.substring(1);
    }

    /** The item ids of the football matches the account follows. */
    private Object followedFootball(Call call) throws ApiError {
        List<String> ids = new ArrayList<>();
        for (Match m : select("", 0, FOOTBALL, 3, call.user())) ids.add(m.itemid);
        return ids;
    }

    /**
     * /data/footMatch/{lid}/now.json, a bare MatchPage (no BaseEntity) of the league's football matches on one day:
     * today's, else the next match day, else the last. Its preLink and nextLink name the pages of the league's match
     * days before and after it, /data/footMatch/{lid}/{yyyyMMdd}.json.
     */
    private void leaguePage(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        byte[] body = null;
        synchronized (server) {
            List<String> days = new ArrayList<>();
            for (Match m : matches) {
                String day = day(m.matchTime).replace("-", "");
                if (parts.length == 5 && FOOTBALL.equals(m.gameid) && m.lid.equals(parts[3]) && !days.contains(day)) days.add(day);
            }
            days.sort(null);
            String day = parts.length == 5 ? parts[4].replace(".json", "") : "";
            if ("now".equals(day) && !days.isEmpty()) {
                String today = day(System.currentTimeMillis()).replace("-", "");
                day = days.get(days.size() - 1);
                for (int i = days.size() - 1; i >= 0; i--) {
                    if (days.get(i).compareTo(today) >= 0) day = days.get(i);
                }
            }
            int at = days.indexOf(day);
            if (at >= 0 || "now".equals(day)) {
                List<Match> list = new ArrayList<>();
                for (Match m : matches) {
                    if (FOOTBALL.equals(m.gameid) && m.lid.equals(parts[3]) && day(m.matchTime).replace("-", "").equals(day)) list.add(m);
                }
                list.sort(Comparator.comparingLong(x -> x.matchTime));
                Map<String, Object> page = page(list, Math.max(1, list.size()), 1, null);
                String link = "/data/footMatch/" + parts[3] + "/";
                page.put("preLink", at > 0 ? link + days.get(at - 1) + ".json" : "");
                page.put("nextLink", at < days.size() - 1 ? link + days.get(at + 1) + ".json" : "");
                body = Json.write(page).getBytes(StandardCharsets.UTF_8);
            }
        }
        StubServer.log(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + (body == null ? " -> 404" : " -> league page"));
        StubServer.send(exchange, body == null ? 404 : 200, "application/json;charset=UTF-8", body == null ? new byte[0] : body);
    }

    /** type 1 follows the match, 0 unfollows it; the answer carries the new state. */
    private Object followMatch(Call call) throws ApiError {
        Accounts.Account user = call.user();
        String itemid = call.require("itemid");
        Match m = match(itemid);
        if (m == null) throw new ApiError(StubServer.FAIL, "比赛不存在");
        int type = call.intParam("type", 1);
        if (type == 1) {
            follows(user).add(itemid);
        } else {
            follows(user).remove(itemid);
        }
        return Json.obj("type", type, "itemid", itemid, "gameid", m.gameid);
    }

    /** The leagues of the football list type (type) and sheet (gameType), with their match counts. */
    private Object findLeagues(Call call) throws ApiError {
        int type = call.intParam("type", 0);
        Map<String, Object[]> leagues = new LinkedHashMap<>();
        for (Match m : select("", call.intParam("gameType", 0), FOOTBALL, type, optionalUser(call))) {
            Object[] l = leagues.computeIfAbsent(m.lid, k -> new Object[]{m.ln, 0});
            l[1] = (Integer) l[1] + 1;
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Object[]> e : leagues.entrySet()) {
            list.add(Json.obj("lid", e.getKey(), "ln", e.getValue()[0], "num", e.getValue()[1],
                    "isFiveLeague", FIVE_LEAGUES.contains(e.getKey()), "selected", true));
        }
        return list;
    }

    /** A league's football matches on one day (matchDay yyyy-MM-dd), as a PageRecord; lid 0 names the day's 竞足 matches. */
    private Object leagueDay(Call call) {
        String lid = call.param("lid", "");
        String matchDay = call.param("matchDay", "");
        Accounts.Account user = optionalUser(call);
        List<Object> list = new ArrayList<>();
        for (Match m : matches) {
            if (m.gameid.equals(FOOTBALL) && ("0".equals(lid) ? m.jc : m.lid.equals(lid)) && day(m.matchTime).equals(matchDay)) {
                list.add(json(m, user));
            }
        }
        return Json.obj("datas", list, "pageNumber", call.intParam("pageNum", 1), "pageSize",
                call.intParam("pageSize", 20), "total", list.size(), "totalPage", list.isEmpty() ? 0 : 1);
    }

    /**
     * The detail header (MatchTitleData) with the static-data paths of a football match's tabs: of a listed match, else
     * of a row of the 数据 part's league schedules (the team schedules repeat those rows), which has no 竞足 number.
     */
    private Object title(Call call, String gameid) throws ApiError, IOException {
        String itemid = call.require("itemid");
        Match m = match(itemid);
        boolean listed = m != null;
        if (!listed) m = scheduleMatch(itemid, gameid);
        if (m == null || !m.gameid.equals(gameid)) throw new ApiError(StubServer.FAIL, "比赛不存在");
        Map<String, Object> o = json(m, optionalUser(call));
        if (!listed) o.remove("name");
        o.put("jc", m.jc ? 1 : 0);
        o.put("leagueId", m.lid);
        o.put("leagueName", m.ln);
        o.put("share", Json.obj("title", m.hname + " VS " + m.gname, "subTitle", m.ln, "shareUrl",
                server.host() + "/page/download.html", "logo", ""));
        List<Object> lives = new ArrayList<>();
        if (m.started() && !m.finished()) {
            lives.add(Json.obj("name", "直播一", "url", server.host() + "/page/download.html"));
        }
        o.put("liveList", lives);
        if (FOOTBALL.equals(gameid)) {
            String id = m.itemid;
            o.put("path", Json.obj(
                    "fundamentalPath", "/qtjsbf/zlk/jbs/" + id + ".xml",
                    "lineupPath", "/qtjsbf/zlk/zr/" + id + ".xml",
                    "technicalSidePath", "/qtjsbf/zlk/teach/" + id + ".xml",
                    "oddsOuPath", "/qtjsbf/asia/odds/ou/" + id + ".xml",
                    "oddsYaPath", "/qtjsbf/asia/odds/ya/" + id + ".xml",
                    "oddsDxPath", "/qtjsbf/asia/odds/dx/" + id + ".xml",
                    "oddsKlPath", "/qtjsbf/asia/odds/kl/" + id + ".xml",
                    "matchEventPath", "/qtjsbf/live/event/" + id + ".xml",
                    "technicalStatisticsPath", "/qtjsbf/live/tech/" + id + ".xml",
                    "startingLineupPath", "/qtjsbf/live/lineup/" + id + ".xml"));
        }
        return o;
    }

    /**
     * The row of a league's schedule (examplezlk footballdata/{lid}/{season}/schedule*.json, basketballdata likewise)
     * that names the item id, as a match of that league: its teams, time, state and score, which reads as the rows
     * show it, the left side first (host:guest in football, guest:host in basketball). A basketball row's finished
     * state (-1) is basketball's 100. Null when no row names it.
     */
    private Match scheduleMatch(String itemid, String gameid) throws IOException {
        boolean football = FOOTBALL.equals(gameid);
        File[] leagues = server.dataFile(football ? "qtjsbf/examplezlk/footballdata" : "lqzlk/data/examplezlk/basketballdata")
                .listFiles(File::isDirectory);
        for (File league : leagues == null ? new File[0] : leagues) {
            File[] seasons = league.listFiles(File::isDirectory);
            for (File season : seasons == null ? new File[0] : seasons) {
                File[] files = season.listFiles((dir, name) -> name.startsWith("schedule"));
                for (File file : files == null ? new File[0] : files) {
                    JsonObject row = find(read(file), "itemid", itemid);
                    if (row == null) continue;
                    JsonObject named = find(read(server.dataFile("qtjsbf/examplezlk/footballdata/leagueList.json")),
                            "leagueId", league.getName());
                    Match m = new Match(itemid, gameid, league.getName(), named == null ? "" : named.get("leagueName").getAsString(),
                            row.get("hid").getAsString(), row.get("hname").getAsString(), row.get("gid").getAsString(),
                            row.get("gname").getAsString());
                    m.matchTime = row.get("matchTime").getAsLong();
                    m.state = row.get("matchState").getAsInt();
                    if (!football && m.state == -1) m.state = 100;
                    String[] score = row.get("score").getAsString().split(":");
                    if (score.length == 2) {
                        m.hscore = Integer.parseInt(score[football ? 0 : 1].trim());
                        m.gscore = Integer.parseInt(score[football ? 1 : 0].trim());
                    }
                    m.jc = false;
                    return m;
                }
            }
        }
        return null;
    }

    private static JsonElement read(File file) throws IOException {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        }
    }

    /** The first object in the tree whose key holds the value. */
    private static JsonObject find(JsonElement e, String key, String value) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                JsonObject found = find(item, key, value);
                if (found != null) return found;
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) return o;
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                JsonObject found = find(entry.getValue(), key, value);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Expert tips about one match (RecommendList): MatchPart's plans on it, of one game (gameid) when asked. */
    private Object plansByMatch(Call call) {
        Match m = match(call.param("itemid", ""));
        String gameid = call.param("gameid", "");
        List<Object> list = new ArrayList<>();
        for (MatchPart.Plan plan : server.matchPart().plansOn(m)) {
            if (gameid.isEmpty() || plan.gameid.equals(gameid)) list.add(server.matchPart().planJson(plan, optionalUser(call)));
        }
        int pageNum = call.intParam("pageNum", 1);
        return Json.obj("list", pageNum == 1 ? list : new ArrayList<>(), "total", list.size());
    }

    /** The equation aiId on the match (EquationMatchEntity): none unless a 竞足 football match. */
    private Object equations(Call call, String aiId) {
        Match m = match(call.param("itemid", ""));
        Accounts.Account user = optionalUser(call);
        List<Object> list = new ArrayList<>();
        if (m != null && FOOTBALL.equals(m.gameid) && m.jc) {
            boolean model = "101".equals(aiId);
            int uses = user == null ? 0 : server.matchPart().equationUses(user, aiId);
            boolean open = model ? m.finished() || (user != null && looked.contains(user.customid + "#" + aiId + "#" + m.itemid))
                    : uses > 0;
            Map<String, Object> e = Json.obj("projId", aiId + m.itemid, "itemId", m.itemid, "aiId", aiId,
                    "name", server.matchPart().equationName(aiId), "desc", model ? "按历史赛果选出稳胆" : "按凯利指数统计同赔赛果",
                    "type", model ? "1" : "0", "matchState", m.state, "look", open ? 1 : 0, "rqNum", -1,
                    "remainingTimes", model || uses == 0 ? uses : server.startTime() + uses * 86400_000L,
                    "spf", "1.80,3.50,4.40", "rqspf", "3.60,3.40,1.85");
            if (open && model) {
                e.put("recommendResult", "SPF>SPF=3");
                if (m.finished()) e.put("hitResult", "SPF=" + m.result());
            } else if (open) {
                e.put("contentObj", Json.obj("spf", Json.obj("totalNum", 126, "winPercent", 0.52, "tiePercent", 0.27, "losePercent", 0.21)));
            }
            list.add(e);
        }
        return Json.obj("isLogin", user == null ? 0 : 1, "equationList", list);
    }

    /** Spends one use of the model aiId on the match; refused when none is left. */
    private Object recordEquation(Call call) throws ApiError {
        Accounts.Account user = call.user();
        String aiId = call.require("aiId");
        Match m = match(call.require("itemid"));
        int uses = server.matchPart().equationUses(user, aiId);
        if (m == null || uses == 0) throw new ApiError(StubServer.FAIL, "剩余次数不足");
        if (looked.add(user.customid + "#" + aiId + "#" + m.itemid)) server.matchPart().openEquation(user, aiId, -1);
        return null;
    }

    /**
     * A past match of the analysis lists (MatchHistoryDetialData), from its row in the analysis files
     * (qtjsbf/zlk/jbs): its teams, its score as the rows read it (home-away), the half-time score and odds on the row,
     * and the lottery results its scores and handicap (rq) give: 胜平负, 让球胜平负, 比分, 总进球, 半全场. None for an
     * id that no row names.
     */
    private Object historyDetail(Call call) throws Exception {
        String id = call.param("matchId", "");
        File[] files = server.dataFile("qtjsbf/zlk/jbs").listFiles();
        for (File file : id.isEmpty() || files == null ? new File[0] : files) {
            NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("*");
            for (int i = 0; i < rows.getLength(); i++) {
                Element row = (Element) rows.item(i);
                if (id.equals(row.getAttribute("matchId"))) return historyDetail(row);
            }
        }
        return null;
    }

    private static Map<String, Object> historyDetail(Element row) {
        int home = Integer.parseInt(row.getAttribute("hsc"));
        int guest = Integer.parseInt(row.getAttribute("asc"));
        String[] half = row.getAttribute("halfScore").split("-");
        int rq = Integer.parseInt(row.getAttribute("rq"));
        String results = result(home, guest) + ",让" + result(home + rq, guest) + "," + home + "-" + guest + ","
                + (home + guest) + "," + result(Integer.parseInt(half[0]), Integer.parseInt(half[1])) + result(home, guest);
        Map<String, Object> o = Json.obj("homeTeamName", row.getAttribute("hn"), "guestTeamName", row.getAttribute("gn"),
                "score", home + "-" + guest, "jcsg", results);
        for (String key : new String[]{"halfScore", "jcodds", "ocOldOdds", "ocNewOdds", "avgOld", "avgNew", "volume", "profit"}) {
            o.put(key, row.getAttribute(key));
        }
        return o;
    }

    private static String result(int home, int guest) {
        return home > guest ? "胜" : home == guest ? "平" : "负";
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static int dayOfWeek(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_WEEK);
    }
}
