/*
 * Stand-in for the app's server (tests and the start example): the community module's moment
 * paths (a moment with its comments, likes, favourites, delete, reports, likers).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * Moments of every type (0 training, 1 article, 2 repost, 3 run record, 5 answer, 6 training that
 * invites to a team) with their comments, likes and favourites per account. Reading needs no
 * login (a token that is sent must be valid); writing does. A deleted moment answers 2043.
 * Seeded: two accounts (13800000001 and 13800000002, password "123456") and their moments.
 */
public final class CommunityDetails {

    public static final int MOMENT_DELETED = 2043;
    public static final int NOT_ALLOWED = 2045;
    public static final String PASSWORD_MD5 = "e10adc3949ba59abbe56e057f20f883e";

    public static final class Comment {
        public final String id;
        public final Community.User user;
        public final String content;
        public final Comment reply;
        public final long createTime;
        public final Set<String> likes = new LinkedHashSet<>();
        public boolean deleted;

        Comment(String id, Community.User user, String content, Comment reply, long createTime) {
            this.id = id;
            this.user = user;
            this.content = content;
            this.reply = reply;
            this.createTime = createTime;
        }
    }

    public static final class Moment {
        public final String id;
        public final int type;
        public final Community.User user;
        public final long createTime;
        public String content, title, subTitle, titleImg, titleUrl, img, imgSize, thumbUrl;
        public Moment repostOf;
        public int totalCalorie, totalTimes;
        public long totalDuration;
        public boolean deleted;
        /** Newest first. */
        public final List<Comment> comments = new ArrayList<>();
        /** User ids, oldest first. */
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> favorites = new LinkedHashSet<>();
        /** "userId#commentId#reason" ("" commentId for the moment itself). */
        public final List<String> reports = new ArrayList<>();

        Moment(String id, int type, Community.User user, long createTime) {
            this.id = id;
            this.type = type;
            this.user = user;
            this.createTime = createTime;
        }
    }

    private final StubServer server;
    private final Community community;
    private final Gson gson = new Gson();
    private final Map<String, Moment> moments = new LinkedHashMap<>();
    private final Map<String, Community.User> users = new HashMap<>();
    private int ids;
    /** (viewer id, other user id) to a FollowType value; the follow part of the server sets it. */
    public BiFunction<String, String, Integer> followStatus = (me, other) -> 0;

    CommunityDetails(StubServer server) {
        this.server = server;
        this.community = server.community();
        server.context("/moments", this::serve);
        server.context("/favorites", this::serve);
        seed("{{host}}");
    }

    public synchronized Moment moment(String id) {
        return moments.get(id);
    }

    /** Every moment not deleted, newest first. */
    public synchronized List<Moment> moments() {
        List<Moment> list = new ArrayList<>();
        for (Moment moment : moments.values()) {
            if (!moment.deleted) list.add(0, moment);
        }
        return list;
    }

    /** The moment as the app reads it (MomentModel) for viewer (null: not logged in), with a page of comments. */
    public synchronized Map<String, Object> momentJson(Moment m, Community.User me, List<Comment> page) {
        Map<String, Object> j = new LinkedHashMap<>();
        String meId = me == null ? null : me.id;
        j.put("id", m.id);
        j.put("type", m.type);
        j.put("userId", m.user.id);
        j.put("name", m.user.name);
        j.put("userName", m.user.name);
        j.put("avatarUrl", m.user.avatar);
        j.put("self", m.user.id.equals(meId));
        j.put("canDeleted", m.user.id.equals(meId));
        j.put("followStatus", meId == null ? 0 : followStatus.apply(meId, m.user.id));
        j.put("liked", m.likes.contains(meId));
        j.put("likeCount", m.likes.size());
        List<Map<String, Object>> likers = new ArrayList<>();
        for (String id : m.likes) likers.add(0, simple(users.get(id)));
        j.put("likers", likers);
        j.put("commentCount", visible(m).size());
        List<Map<String, Object>> comments = new ArrayList<>();
        if (page != null) {
            for (Comment c : page) comments.add(commentJson(m, c, meId));
        }
        j.put("comments", comments);
        j.put("content", host(m.content));
        j.put("title", m.title);
        j.put("subTitle", m.subTitle);
        j.put("titleImg", host(m.titleImg));
        j.put("titleUrl", host(m.titleUrl));
        j.put("img", host(m.img));
        j.put("imgSize", m.imgSize);
        j.put("thumbUrl", host(m.thumbUrl));
        j.put("favorited", m.favorites.contains(meId));
        j.put("favoritesCount", m.favorites.size());
        j.put("teamMomentStatus", 0);
        j.put("totalCalorie", m.totalCalorie);
        j.put("totalDuration", m.totalDuration);
        j.put("totalTimes", m.totalTimes);
        j.put("createTime", m.createTime);
        if (m.repostOf != null) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("momentId", m.repostOf.id);
            r.put("momentType", m.repostOf.type);
            r.put("deleted", m.repostOf.deleted);
            r.put("title", m.repostOf.title);
            r.put("thumbUrl", host(m.repostOf.thumbUrl));
            r.put("userName", m.repostOf.user.name);
            j.put("repostMoment", r);
        }
        return j;
    }

    /** Seeded text names this server as "{{host}}" (its pictures and pages are under stubs/server/data/files/community). */
    String host(String text) {
        return text == null ? null : text.replace("{{host}}", server.host());
    }

    private Map<String, Object> commentJson(Moment m, Comment c, String meId) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", c.id);
        j.put("userId", c.user.id);
        j.put("userName", c.user.name);
        j.put("name", c.user.name);
        j.put("avatarUrl", c.user.avatar);
        j.put("self", c.user.id.equals(meId));
        j.put("canDeleted", c.user.id.equals(meId) || m.user.id.equals(meId));
        j.put("deleted", c.deleted);
        j.put("content", c.deleted ? "" : c.content);
        j.put("createTime", c.createTime);
        j.put("liked", c.likes.contains(meId));
        j.put("likeCount", c.likes.size());
        j.put("followStatus", meId == null ? 0 : followStatus.apply(meId, c.user.id));
        if (c.reply != null) j.put("replyComment", commentJson(m, c.reply, meId));
        return j;
    }

    private static Map<String, Object> simple(Community.User user) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("userId", user.id);
        j.put("userName", user.name);
        j.put("avatarUrl", user.avatar);
        return j;
    }

    private static List<Comment> visible(Moment m) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : m.comments) {
            if (!c.deleted) list.add(c);
        }
        return list;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        try {
            Object answer;
            synchronized (community) {
                synchronized (this) {
                    answer = answer(exchange, method, path.split("/"), query(exchange));
                }
            }
            body = answer == null ? "" : gson.toJson(answer);
        } catch (Community.Refusal refusal) {
            status = refusal.status;
            Map<String, Object> error = new HashMap<>();
            error.put("code", refusal.code);
            error.put("desc", refusal.getMessage());
            error.put("message", refusal.getMessage());
            body = gson.toJson(error);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            status = 500;
            body = "";
        }
        StubServer.log("community " + method + " " + exchange.getRequestURI() + " -> " + status + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        } finally {
            exchange.close();
        }
    }

    /** p: "", "moments", id, ("like" | "likers" | "report" | "comment", commentId, ("like" | "report")) */
    private Object answer(HttpExchange exchange, String method, String[] p, Map<String, String> q) throws Exception {
        if (p[1].equals("favorites")) {
            Moment m = find(q.get("docId"));
            String me = user(exchange).id;
            if (method.equals("PUT")) m.favorites.add(me);
            else m.favorites.remove(me);
            return null;
        }
        if (p.length < 3) throw new Community.Refusal(404, Community.BAD_REQUEST, "no such path");
        Moment m = find(p[2]);
        String key = method + " " + (p.length > 3 ? p[3] : "") + (p.length > 5 ? "/" + p[5] : "");
        switch (key) {
            case "GET ":
                return momentJson(m, reader(exchange), page(m, q));
            case "DELETE ": {
                if (!m.user.id.equals(user(exchange).id)) throw new Community.Refusal(403, NOT_ALLOWED, "无权删除");
                m.deleted = true;
                return null;
            }
            case "PUT like":
                m.likes.add(user(exchange).id);
                return null;
            case "DELETE like":
                m.likes.remove(user(exchange).id);
                return null;
            case "GET likers":
                return likers(m, q);
            case "POST report":
                m.reports.add(user(exchange).id + "##" + json(exchange).get("type"));
                return null;
            case "POST comment":
                return comment(exchange, m);
            case "DELETE comment": {
                Community.User me = user(exchange);
                Comment c = comment(m, p[4]);
                if (!c.user.id.equals(me.id) && !m.user.id.equals(me.id)) throw new Community.Refusal(403, NOT_ALLOWED, "无权删除");
                c.deleted = true;
                return null;
            }
            case "PUT comment/like":
                comment(m, p[4]).likes.add(user(exchange).id);
                return null;
            case "DELETE comment/like":
                comment(m, p[4]).likes.remove(user(exchange).id);
                return null;
            case "POST comment/report":
                m.reports.add(user(exchange).id + "#" + p[4] + "#" + json(exchange).get("type"));
                return null;
            default:
                throw new Community.Refusal(404, Community.BAD_REQUEST, "no such path: " + method + " " + String.join("/", p));
        }
    }

    /** type 3 (first page) or 2 (the page after commentSinceId); commentId first when asked for. */
    private static List<Comment> page(Moment m, Map<String, String> q) {
        List<Comment> list = visible(m);
        int count = q.containsKey("commentCount") ? Integer.parseInt(q.get("commentCount")) : 20;
        String since = q.get("commentSinceId");
        int from = 0;
        if (since != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id.equals(since)) from = i + 1;
            }
        }
        String first = q.get("commentId");
        if (since == null && first != null) {
            for (Comment c : list) {
                if (c.id.equals(first)) {
                    list.remove(c);
                    list.add(0, c);
                    break;
                }
            }
        }
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + count, list.size())));
    }

    private List<Map<String, Object>> likers(Moment m, Map<String, String> q) {
        List<String> ids = new ArrayList<>(m.likes);
        List<Map<String, Object>> list = new ArrayList<>();
        String since = q.get("sinceId");
        boolean on = since == null;
        int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : 20;
        for (int i = ids.size() - 1; i >= 0 && list.size() < count; i--) {
            if (on) list.add(simple(users.get(ids.get(i))));
            else if (ids.get(i).equals(since)) on = true;
        }
        return list;
    }

    private Map<String, Object> comment(HttpExchange exchange, Moment m) throws Exception {
        Community.User me = user(exchange);
        JsonObject in = json(exchange);
        String content = in.has("content") && !in.get("content").isJsonNull() ? in.get("content").getAsString().trim() : "";
        if (content.isEmpty()) throw new Community.Refusal(400, Community.BAD_REQUEST, "评论内容不能为空");
        String replyId = in.has("replyId") && !in.get("replyId").isJsonNull() ? in.get("replyId").getAsString() : null;
        Comment c = new Comment("c" + (++ids), me, content, replyId == null ? null : comment(m, replyId), System.currentTimeMillis());
        m.comments.add(0, c);
        return commentJson(m, c, me.id);
    }

    private Moment find(String id) throws Community.Refusal {
        Moment m = id == null ? null : moments.get(id);
        if (m == null || m.deleted) throw new Community.Refusal(400, MOMENT_DELETED, "该内容已被删除");
        return m;
    }

    private static Comment comment(Moment m, String id) throws Community.Refusal {
        for (Comment c : m.comments) {
            if (c.id.equals(id) && !c.deleted) return c;
        }
        throw new Community.Refusal(400, Community.BAD_REQUEST, "评论已被删除");
    }

    private Community.User user(HttpExchange exchange) throws Community.Refusal {
        Community.User user = community.user(exchange);
        users.put(user.id, user);
        return user;
    }

    /** The viewer, or null when no token is sent. */
    private Community.User reader(HttpExchange exchange) throws Community.Refusal {
        String token = exchange.getRequestHeaders().getFirst("X-Token");
        return token == null || token.isEmpty() ? null : user(exchange);
    }

    private static JsonObject json(HttpExchange exchange) throws IOException {
        String text = new String(Call.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    Moment add(String id, int type, Community.User user, long time) {
        Moment m = new Moment(id, type, user, time);
        moments.put(id, m);
        return m;
    }

    private void comments(Moment m, int n, Community.User a, Community.User b, long time) {
        for (int i = 1; i <= n; i++) {
            m.comments.add(0, new Comment("c" + (++ids), i % 2 == 0 ? a : b, "第" + i + "条评论", null, time + i * 60000L));
        }
    }

    private void seed(String host) {
        Community.User a = community.addUser("13800000001", PASSWORD_MD5, "跑步达人");
        Community.User b = community.addUser("13800000002", PASSWORD_MD5, "健身小白");
        a.gender = 1;
        b.gender = 0;
        users.put(a.id, a);
        users.put(b.id, b);
        long t = 1765000000000L;
        Moment train = add("m1", 0, a, t);
        train.content = "今天完成了胸肌训练";
        train.title = "胸肌训练 第3天";
        train.img = host + "/files/community/moment1.png";
        train.imgSize = "750x500";
        train.totalCalorie = 210;
        train.totalDuration = 1800;
        train.totalTimes = 60;
        comments(train, 22, a, b, t);
        Moment article = add("m2", 1, b, t + 3600000L);
        article.title = "新手如何开始跑步";
        article.titleImg = host + "/files/community/article2.png";
        article.thumbUrl = article.titleImg;
        article.imgSize = "750x500";
        String picture = host + "/files/community/article2.png";
        article.content = "<p>从每次二十分钟的慢跑开始。</p><img src=\"" + picture + "\" onclick=\"ImageObject.onImageClicked(0, ['" + picture + "'])\"/>";
        comments(article, 7, a, b, t + 3600000L);
        Moment repost = add("m3", 2, a, t + 7200000L);
        repost.content = "推荐大家看看";
        repost.repostOf = article;
        Moment run = add("m4", 3, b, t + 10800000L);
        run.content = "晨跑打卡";
        run.title = "户外跑步 5.20公里";
        run.subTitle = "用时 31分20秒";
        run.titleImg = host + "/files/community/run4.png";
        run.imgSize = "750x500";
        run.titleUrl = "try://link?url=" + host + "/files/community/run4.html";
        Moment answer = add("m5", 5, a, t + 14400000L);
        answer.title = "跑步前需要热身吗？";
        answer.content = "<p>需要，五分钟的动态拉伸即可。</p>";
        Moment team = add("m6", 6, b, t + 18000000L);
        team.content = "周末一起练腿，欢迎组队";
        team.title = "腿部训练";
    }
}
