/*
 * Stand-in for the app's server (tests and the start example): the community module's REST paths
 * (accounts of its own: SMS and image codes, register, login, tokens, profile, uploads).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The community module talks REST with JSON bodies, the token in the X-Token header, and answers
 * errors with an HTTP error status and {"code", "desc", "message"}: 2001 the token has expired
 * (the app refreshes it with PUT /tokens), 2002 the token is unknown or was revoked (the app asks
 * for a new login), 2060 an image code is needed before another SMS code, 2006 the nickname is
 * taken, 2022 the third-party account's name is taken. The SMS code is written to the log. A
 * phone gets one SMS code without an image code; each further code for it needs a fresh one.
 */
public final class Community {

    public static final int TOKEN_EXPIRED = 2001;
    public static final int TOKEN_INVALID = 2002;
    public static final int PHONE_REGISTERED = 2003;
    public static final int PHONE_UNKNOWN = 2004;
    public static final int WRONG_PASSWORD = 2005;
    public static final int NAME_TAKEN = 2006;
    public static final int WRONG_SMS_CODE = 2008;
    public static final int SNS_NAME_TAKEN = 2022;
    public static final int IMAGE_CODE_NEEDED = 2060;
    public static final int BAD_REQUEST = 1;

    private static final long TOKEN_LIFETIME = 2 * 60 * 60 * 1000L;

    /** One community account; gender -1 until chosen. */
    public static final class User {
        public final String id;
        public String phone;
        public String pwd;
        public String name;
        public String avatar;
        public int gender = -1;
        public String snsKey;
        public String sign;
        public String city;
        public boolean teamOn = true;
        public int wealth;
        public int charm;
        /** ids of the accounts this one follows, in the order followed. */
        public final java.util.LinkedHashSet<String> following = new java.util.LinkedHashSet<>();
        /** names of the achievements got. */
        public final java.util.Set<String> achievements = new java.util.HashSet<>();
        public final java.util.Set<String> stealthOn = new java.util.HashSet<>();


        User(String id) {
            this.id = id;
        }
    }

    private static final class Token {
        final User user;
        final String refreshToken;
        long expiresAt;

        Token(User user, String refreshToken, long expiresAt) {
            this.user = user;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
        }
    }

    static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        Refusal(int status, int code, String desc) {
            super(desc);
            this.status = status;
            this.code = code;
        }
    }

    private final StubServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, Token> tokens = new HashMap<>();
    /** phone + "#" + action to the code last sent. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> smsSent = new HashMap<>();
    /** image code id to its answer. */
    private final Map<String, String> imageCodes = new HashMap<>();
    private int files;

    Community(StubServer server) {
        this.server = server;
        for (String prefix : new String[]{"/tokens", "/sns", "/users", "/v2/profiles", "/code", "/resources",
                "/moments/best", "/moments/follow", "/ad", "/achievements", "/teams"}) {
            server.context(prefix, this::serve);
        }
    }

    /** The SMS code last sent to phone for action (0 register, 1 password), or null. */
    public synchronized String lastSmsCode(String phone, int action) {
        return smsCodes.get(phone + "#" + action);
    }

    /** The answer of an image code the server handed out, or null. */
    public synchronized String imageCodeAnswer(String id) {
        return imageCodes.get(id);
    }

    public synchronized User userByPhone(String phone) {
        for (User user : users) {
            if (phone.equals(user.phone)) return user;
        }
        return null;
    }

    /** Lets a token run out, as time would. */
    public synchronized void expireToken(String token) {
        Token t = tokens.get(token);
        if (t != null) t.expiresAt = System.currentTimeMillis() - 1;
    }

    /** Revokes every token of the account (as a password change elsewhere does). */
    public synchronized void revokeTokens(User user) {
        tokens.values().removeIf(t -> t.user == user);
    }

    /** A ready account (seeded content's authors); pwd as the app sends it. */
    synchronized User addUser(String phone, String pwd, String name) {
        User user = new User("u" + (users.size() + 1));
        user.phone = phone;
        user.pwd = pwd;
        user.name = name;
        users.add(user);
        return user;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        try {
            Object answer;
            synchronized (this) {
                answer = answer(exchange, method, path);
            }
            body = answer == null ? "" : gson.toJson(answer);
        } catch (Refusal refusal) {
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
        StubServer.log("community " + method + " " + path + " -> " + status + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        } finally {
            exchange.close();
        }
    }

    private Object answer(HttpExchange exchange, String method, String path) throws Exception {
        if (path.equals("/resources") && method.equals("POST")) {
            return upload(exchange);
        }
        JsonObject in = json(exchange);
        switch (method + " " + path) {
            case "POST /code":
                sendCode(in);
                return null;
            case "GET /code/img":
                return imageCode();
            case "POST /users":
                return register(in);
            case "POST /tokens":
                return login(in);
            case "PUT /tokens":
                return refresh(in);
            case "POST /tokens/web":
                return issue(user(exchange));
            case "POST /sns":
                return sns(in);
            case "PUT /users":
                updateUser(exchange, in);
                return null;
            case "PUT /v2/profiles":
                user(exchange).gender = in.has("gender") ? in.get("gender").getAsInt() : -1;
                return null;
            default:
                return content(exchange, method, path, in);
        }
    }

    private void sendCode(JsonObject in) throws Refusal {
        String phone = require(in, "phone");
        int action = in.has("action") ? in.get("action").getAsInt() : 0;
        if (!phone.matches("1\\d{10}")) throw new Refusal(400, BAD_REQUEST, "手机号格式不正确");
        if (action == 0 && userByPhone(phone) != null) throw new Refusal(400, PHONE_REGISTERED, "该手机号已注册");
        if (action == 1 && userByPhone(phone) == null) throw new Refusal(400, PHONE_UNKNOWN, "该手机号未注册");
        int sent = smsSent.getOrDefault(phone, 0);
        if (sent > 0) {
            String id = str(in, "captchaId");
            String answer = id == null ? null : imageCodes.remove(id);
            if (answer == null || !answer.equalsIgnoreCase(String.valueOf(str(in, "captcha")))) {
                throw new Refusal(400, IMAGE_CODE_NEEDED, "请输入图形验证码");
            }
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone + "#" + action, code);
        smsSent.put(phone, sent + 1);
        StubServer.log("community SMS code for " + phone + " (action " + action + "): " + code);
    }

    private Map<String, Object> imageCode() throws IOException {
        String answer = String.format("%04d", random.nextInt(10000));
        String id = Long.toHexString(random.nextLong());
        imageCodes.put(id, answer);
        StubServer.log("community image code " + id + ": " + answer);
        Map<String, Object> model = new HashMap<>();
        model.put("id", id);
        model.put("img", Base64.getEncoder().encodeToString(digits(answer)));
        return model;
    }

    private Map<String, Object> register(JsonObject in) throws Refusal {
        String phone = require(in, "phone");
        if (userByPhone(phone) != null) throw new Refusal(400, PHONE_REGISTERED, "该手机号已注册");
        String code = smsCodes.get(phone + "#0");
        if (code == null || !code.equals(str(in, "code"))) throw new Refusal(400, WRONG_SMS_CODE, "验证码错误");
        smsCodes.remove(phone + "#0");
        User user = new User("u" + (users.size() + 1));
        user.phone = phone;
        user.pwd = require(in, "pwd");
        user.name = "用户" + phone.substring(phone.length() - 4);
        users.add(user);
        return issue(user);
    }

    private Map<String, Object> login(JsonObject in) throws Refusal {
        User user = userByPhone(require(in, "phone"));
        if (user == null) throw new Refusal(400, PHONE_UNKNOWN, "该手机号未注册");
        if (!require(in, "pwd").equals(user.pwd)) throw new Refusal(400, WRONG_PASSWORD, "密码错误");
        return issue(user);
    }

    private Map<String, Object> refresh(JsonObject in) throws Refusal {
        Token old = tokens.get(str(in, "token"));
        if (old == null || !old.refreshToken.equals(str(in, "refreshToken"))) {
            throw new Refusal(401, TOKEN_INVALID, "登录已失效，请重新登录");
        }
        tokens.remove(str(in, "token"));
        return issue(old.user);
    }

    private Map<String, Object> sns(JsonObject in) throws Refusal {
        String key = require(in, "channel") + ":" + require(in, "openId");
        for (User user : users) {
            if (key.equals(user.snsKey)) return issue(user);
        }
        String name = str(in, "name");
        if (name == null || nameTaken(name, null)) throw new Refusal(400, SNS_NAME_TAKEN, "昵称已被占用");
        User user = new User("u" + (users.size() + 1));
        user.snsKey = key;
        user.name = name;
        user.avatar = str(in, "avatar");
        users.add(user);
        return issue(user);
    }

    private void updateUser(HttpExchange exchange, JsonObject in) throws Refusal {
        if (in.has("action") && in.get("action").getAsInt() == 2) {
            String phone = require(in, "phone");
            User user = userByPhone(phone);
            if (user == null) throw new Refusal(400, PHONE_UNKNOWN, "该手机号未注册");
            String code = smsCodes.get(phone + "#1");
            if (code == null || !code.equals(str(in, "code"))) throw new Refusal(400, WRONG_SMS_CODE, "验证码错误");
            smsCodes.remove(phone + "#1");
            user.pwd = require(in, "pwd");
            revokeTokens(user);
            return;
        }
        User user = user(exchange);
        String name = str(in, "name");
        if (name != null) {
            if (nameTaken(name, user)) throw new Refusal(400, NAME_TAKEN, "昵称已存在");
            user.name = name;
        }
        if (str(in, "avatar") != null) user.avatar = str(in, "avatar");
    }

    private Map<String, Object> upload(HttpExchange exchange) throws Exception {
        user(exchange);
        Call call = new Call(server, exchange, "/resources");
        byte[] content = call.file("file");
        if (content == null) throw new Refusal(400, BAD_REQUEST, "缺少文件");
        String path = "/files/community/" + (++files) + ".jpg";
        server.putFile(path, content);
        Map<String, Object> source = new HashMap<>();
        source.put("sourceUrl", server.host() + path);
        return source;
    }

    private boolean nameTaken(String name, User self) {
        for (User user : users) {
            if (user != self && name.equals(user.name)) return true;
        }
        return false;
    }

    Map<String, Object> issue(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        String refreshToken = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, new Token(user, refreshToken, System.currentTimeMillis() + TOKEN_LIFETIME));
        Map<String, Object> answer = new HashMap<>();
        answer.put("token", token);
        answer.put("refreshToken", refreshToken);
        answer.put("gender", user.gender);
        answer.put("name", user.name);
        return answer;
    }

    /** The account of the request's X-Token: 2002 when unknown, 2001 when run out. */
    User user(HttpExchange exchange) throws Refusal {
        Token token = tokens.get(exchange.getRequestHeaders().getFirst("X-Token"));
        if (token == null) throw new Refusal(401, TOKEN_INVALID, "登录已失效，请重新登录");
        if (token.expiresAt < System.currentTimeMillis()) throw new Refusal(401, TOKEN_EXPIRED, "token已过期");
        return token.user;
    }

    private static JsonObject json(HttpExchange exchange) throws IOException {
        String text = new String(Call.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private static String str(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsString() : null;
    }

    private static String require(JsonObject in, String name) throws Refusal {
        String value = str(in, name);
        if (value == null || value.trim().isEmpty()) throw new Refusal(400, BAD_REQUEST, "缺少参数 " + name);
        return value.trim();
    }

    /** A PNG of the digits drawn as seven-segment figures (no fonts needed). */
    private static byte[] digits(String text) throws IOException {
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] rects = {{2, 0, 10, 2}, {12, 2, 2, 10}, {12, 14, 2, 10}, {2, 24, 10, 2}, {0, 14, 2, 10}, {0, 2, 2, 10}, {2, 12, 10, 2}};
        BufferedImage image = new BufferedImage(20 * text.length() + 4, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xffffff);
        }
        for (int i = 0; i < text.length(); i++) {
            int bits = segments[text.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits & (1 << s)) == 0) continue;
                int[] r = rects[s];
                for (int x = 0; x < r[2]; x++) {
                    for (int y = 0; y < r[3]; y++) image.setRGB(4 + 20 * i + r[0] + x, 2 + r[1] + y, 0x333333);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
    // ---------------------------------------------------------------------------------------------
    // Content (feeds part): the popular and following feeds over CommunityDetails' moments, follows,
    // recommendations, user pages (moments, albums, achievements), fans and following lists, wealth
    // and charm, team invitations, ads. Lists page by the last id seen (maxId or sinceId: the items
    // after it), newest first.

    public static final int TEAMING_OFF = 2205;

    public final List<Map<String, Object>> teamNotifications = new ArrayList<>();

    /** Clicks reported per ad or banner id. */
    public final Map<String, Integer> adClicks = new HashMap<>();

    /** The ads: type (1 article, 2 link), position bits (1 the popular feed), url. */
    private static final Object[][] ADS = {{1, 1, "tryld://article?id=m2"}, {2, 2, "https://ads.stub/2"}};

    private static final String[][] ACHIEVEMENTS = {
            {"初出茅庐", "完成第一次训练"}, {"坚持不懈", "连续训练7天"}, {"跑步达人", "累计跑步100公里"}, {"社交之星", "获得100个赞"}};

    /** Run once CommunityDetails exists: three more accounts with follows and moments, and its moments' follow states. */
    void seedContent(CommunityDetails details) {
        this.details = details;
        details.followStatus = (me, other) -> followStatus(userById(me), userById(other));
        String[][] people = {{"阿健", "每天进步一点点", "杭州"}, {"小跑", "风雨无阻", "上海"}, {"铁人", null, "北京"}};
        for (String[] p : people) {
            User user = addUser("1380000001" + users.size(), CommunityDetails.PASSWORD_MD5, p[0]);
            user.sign = p[1];
            user.city = p[2];
            user.gender = users.size() % 2;
        }
        for (User user : users) {
            user.wealth = 120 * users.indexOf(user) + 60;
            user.charm = 80 * users.indexOf(user) + 40;
        }
        User a = users.get(0), b = users.get(1), c = users.get(2), d = users.get(3);
        b.following.add(a.id);
        a.following.add(c.id);
        c.following.add(a.id);
        a.achievements.add(ACHIEVEMENTS[0][0]);
        a.achievements.add(ACHIEVEMENTS[1][0]);
        int[] types = {0, 1, 3, 0, 6};
        long time = 1765000000000L + 86400_000L;
        for (int i = 0; i < 30; i++) {
            User author = users.get(2 + i % 3);
            CommunityDetails.Moment m = details.add("f" + (100 + i), types[i % types.length], author, time + i * 3600_000L);
            m.content = author.name + "的第" + (i + 1) + "条动态";
            m.title = m.type == 1 ? "训练心得 " + (i + 1) : null;
            if (m.type == 3) {
                m.title = "户外跑步 " + (3 + i % 4) + ".00公里";
                m.subTitle = "用时 " + (20 + i) + "分";
                m.titleImg = "{{host}}/files/community/run4.png";
                m.imgSize = "750x500";
                m.titleUrl = "try://link?url={{host}}/files/community/run4.html";
            }
            if (i % 2 == 0) {
                m.img = "{{host}}/files/community/moment1.png";
                m.imgSize = "750x500";
            }
            if (i % 4 == 0) m.likes.add(users.get(i % 2).id);
        }
        b.following.add(c.id);
        b.following.add(d.id);
    }

    private CommunityDetails details;

    public synchronized User userById(String id) {
        for (User user : users) {
            if (user.id.equals(id)) return user;
        }
        return null;
    }

    /** A token for the account, as a login would give (tests sign in with it). */
    public synchronized String signIn(User user) {
        return (String) issue(user).get("token");
    }

    /** 0 none, 1 viewer follows them, 2 they follow the viewer, 3 both (FollowType). */
    public int followStatus(User viewer, User other) {
        if (viewer == null || viewer == other) return 0;
        return (viewer.following.contains(other.id) ? 1 : 0) | (other.following.contains(viewer.id) ? 2 : 0);
    }

    private User optionalUser(HttpExchange exchange) throws Refusal {
        String token = exchange.getRequestHeaders().getFirst("X-Token");
        return token == null || token.isEmpty() ? null : user(exchange);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static int count(Map<String, String> query, String name, int fallback) {
        String value = query.get(name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    /** The items after the one whose key is maxId (all when maxId is null), at most count. */
    private static <T> List<T> page(List<T> all, java.util.function.Function<T, String> key, String maxId, int count) {
        int from = 0;
        if (maxId != null && !maxId.isEmpty()) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (key.apply(all.get(i)).equals(maxId)) {
                    from = i + 1;
                    break;
                }
            }
        }
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + count, all.size())));
    }

    private Map<String, Object> momentInfo(CommunityDetails.Moment m, User viewer) {
        Map<String, Object> info = new HashMap<>();
        info.put("id", m.id);
        info.put("type", m.type);
        info.put("userId", m.user.id);
        info.put("userName", m.user.name);
        info.put("avatarUrl", m.user.avatar);
        info.put("appVip", false);
        info.put("self", viewer == m.user);
        // an article's or answer's content is the HTML page of its detail screen: its row shows the title
        info.put("content", m.type == 1 || m.type == 5 ? m.title : m.content);
        info.put("title", m.title);
        info.put("subTitle", m.subTitle);
        info.put("titleImg", details.host(m.titleImg));
        info.put("thumbUrl", details.host(m.thumbUrl));
        // the row's picture: the moment's image, else the article's cover or the run's map
        String picture = details.host(m.img != null ? m.img : m.titleImg);
        info.put("sImgUrl", picture);
        info.put("imgUrl", picture);
        info.put("imgSize", m.imgSize);
        info.put("commentCount", m.comments.size());
        info.put("likeCount", m.likes.size());
        info.put("liked", viewer != null && m.likes.contains(viewer.id));
        info.put("followStatus", followStatus(viewer, m.user));
        info.put("createTime", m.createTime);
        return info;
    }

    private List<Map<String, Object>> momentInfos(List<CommunityDetails.Moment> list, User viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (CommunityDetails.Moment m : list) out.add(momentInfo(m, viewer));
        return out;
    }

    private Map<String, Object> person(User user, User viewer, String idKey, String nameKey, String avatarKey) {
        Map<String, Object> out = new HashMap<>();
        out.put(idKey, user.id);
        out.put(nameKey, user.name);
        out.put(avatarKey, user.avatar);
        out.put("city", user.city);
        out.put("sign", user.sign);
        out.put("appVip", false);
        out.put("self", viewer == user);
        out.put("followStatus", followStatus(viewer, user));
        return out;
    }

    private Object content(HttpExchange exchange, String method, String path, JsonObject in) throws Exception {
        Map<String, String> q = query(exchange);
        String[] parts = path.substring(1).split("/");
        String route = method + " " + path.replaceAll("/(m\\d+|u\\d+|c\\d+)(?=/|$)", "/*").replaceFirst("^/ad/[^/]+$", "/ad/*");
        switch (route) {
            case "GET /moments/best": {
                User viewer = optionalUser(exchange);
                // answers stay with their questions: the best feed holds the other types
                List<CommunityDetails.Moment> best = new ArrayList<>();
                for (CommunityDetails.Moment m : details.moments()) if (m.type != 5) best.add(m);
                Map<String, Object> out = new HashMap<>();
                String maxId = q.get("momentMaxId");
                if (maxId == null) {
                    // the seeded article and run record; type 4 reports the banner's id as an ad click
                    String[][] featured = {{"m2", "tryld://article?id=m2"}, {"m4", "tryld://runMoment?id=m4"}};
                    List<Map<String, Object>> banners = new ArrayList<>();
                    for (int i = 0; i < featured.length; i++) {
                        CommunityDetails.Moment m = details.moment(featured[i][0]);
                        if (m.deleted) continue;
                        Map<String, Object> banner = new HashMap<>();
                        banner.put("id", "b" + (i + 1));
                        banner.put("type", i == 0 ? 4 : 1);
                        banner.put("url", featured[i][1]);
                        banner.put("coverUrl", server.host() + "/files/community/banner" + (i + 1) + ".png");
                        banner.put("title", m.title);
                        banners.add(banner);
                    }
                    out.put("banners", banners);
                }
                out.put("moments", momentInfos(page(best, m -> m.id, maxId, count(q, "momentCount", 20)), viewer));
                return out;
            }
            case "GET /moments/follow": {
                User viewer = user(exchange);
                List<CommunityDetails.Moment> followed = new ArrayList<>();
                for (CommunityDetails.Moment m : details.moments()) if (viewer.following.contains(m.user.id) || m.user == viewer) followed.add(m);
                return momentInfos(page(followed, m -> m.id, q.get("momentMaxId"), count(q, "momentCount", 20)), viewer);
            }
            case "GET /users/recommendation": {
                User viewer = optionalUser(exchange);
                List<Map<String, Object>> out = new ArrayList<>();
                for (User user : users) {
                    if (user == viewer || (viewer != null && viewer.following.contains(user.id))) continue;
                    if (out.size() == count(q, "count", 10)) break;
                    int fans = 0;
                    for (User other : users) if (other.following.contains(user.id)) fans++;
                    Map<String, Object> rec = person(user, viewer, "id", "name", "avatarUrl");
                    rec.put("fanCount", fans);
                    rec.put("localFollowStatus", -1);
                    out.add(rec);
                }
                return out;
            }
            case "PUT /users/*/follow":
            case "DELETE /users/*/follow": {
                User viewer = user(exchange);
                User other = existingUser(parts[1]);
                if (other == viewer) throw new Refusal(400, BAD_REQUEST, "不能关注自己");
                if (method.equals("PUT")) viewer.following.add(other.id); else viewer.following.remove(other.id);
                return null;
            }
            case "GET /users/*/fan":
            case "GET /users/*/follow": {
                User viewer = optionalUser(exchange);
                User owner = existingUser(parts[1]);
                List<User> list = new ArrayList<>();
                if (parts[2].equals("follow")) {
                    for (String id : owner.following) list.add(0, userById(id));
                } else {
                    for (User other : users) if (other.following.contains(owner.id)) list.add(other);
                }
                List<Map<String, Object>> out = new ArrayList<>();
                for (User user : page(list, u -> u.id, q.get("sinceId"), count(q, "count", 20))) {
                    Map<String, Object> bean = person(user, viewer, "userId", "userName", "avatar");
                    bean.put("id", user.id);
                    out.add(bean);
                }
                return out;
            }
            case "GET /users/*/moments":
                return timeline(existingUser(parts[1]), optionalUser(exchange), q);
            case "PUT /users/*/stealth":
            case "DELETE /users/*/stealth": {
                User viewer = user(exchange);
                if (method.equals("PUT")) viewer.stealthOn.add(existingUser(parts[1]).id); else viewer.stealthOn.remove(parts[1]);
                return null;
            }
            case "GET /users/*/values": {
                User user = existingUser(parts[1]);
                Map<String, Object> out = new HashMap<>();
                out.put("wealthDetails", values(user.wealth, users, true));
                out.put("charmDetails", values(user.charm, users, false));
                return out;
            }
            case "GET /users/achievements":
                return achievementsV1(user(exchange));
            case "GET /achievements/v2":
                return achievementsV2(user(exchange));
            case "GET /users/achievements/*":
                return achievementsV2(existingUser(parts[2]));
            case "GET /users": {
                User viewer = user(exchange);
                return timeline(viewer, viewer, q).get("userInfo");
            }
            case "POST /teams/notifications": {
                User viewer = user(exchange);
                User to = existingUser(require(in, "userId"));
                if (!viewer.teamOn) throw new Refusal(400, TEAMING_OFF, "组队功能未开启");
                Map<String, Object> note = new HashMap<>();
                note.put("from", viewer.id);
                note.put("to", to.id);
                note.put("content", str(in, "content"));
                teamNotifications.add(note);
                return null;
            }
            case "PUT /teams/on":
                user(exchange).teamOn = true;
                return null;
            case "GET /ad": {
                // the ads whose position bits hold those asked for
                int position = count(q, "position", 0);
                List<Map<String, Object>> ads = new ArrayList<>();
                for (int i = 0; i < ADS.length; i++) {
                    if (((int) ADS[i][1] & position) != position) continue;
                    Map<String, Object> ad = new HashMap<>();
                    ad.put("id", "ad" + (i + 1));
                    ad.put("type", ADS[i][0]);
                    ad.put("position", ADS[i][1]);
                    ad.put("url", ADS[i][2]);
                    ad.put("nickname", "推广" + (i + 1));
                    ad.put("title", "推广内容" + (i + 1));
                    ads.add(ad);
                }
                return ads;
            }
            case "POST /ad/*":
                adClicks.merge(parts[1], 1, Integer::sum);
                return null;
            default:
                throw new Refusal(404, BAD_REQUEST, "no such path: " + method + " " + path);
        }
    }

    private User existingUser(String id) throws Refusal {
        User user = userById(id);
        if (user == null) throw new Refusal(404, BAD_REQUEST, "用户不存在");
        return user;
    }

    /** Level every 100 points; winRate is the share of other accounts with fewer points. */
    private static Map<String, Object> values(int value, List<User> users, boolean wealth) {
        int below = 0;
        for (User other : users) if ((wealth ? other.wealth : other.charm) < value) below++;
        Map<String, Object> out = new HashMap<>();
        out.put("curLevel", "Lv." + (value / 100 + 1));
        out.put("curValues", value);
        out.put("needValues", String.valueOf(100 - value % 100));
        out.put("winRate", (users.size() <= 1 ? 0 : below * 100 / (users.size() - 1)) + "%");
        out.put("processBar", value % 100);
        return out;
    }

    private Map<String, Object> timeline(User owner, User viewer, Map<String, String> q) {
        Map<String, Object> info = person(owner, viewer, "userId", "name", "avatarUrl");
        int fans = 0;
        for (User other : users) if (other.following.contains(owner.id)) fans++;
        int liked = 0;
        List<CommunityDetails.Moment> own = new ArrayList<>();
        for (CommunityDetails.Moment m : details.moments()) {
            if (m.user == owner) {
                own.add(m);
                liked += m.likes.size();
            }
        }
        info.put("gender", owner.gender < 0 ? null : owner.gender);
        info.put("fan", fans);
        info.put("follow", owner.following.size());
        info.put("likedCount", liked);
        info.put("wealthValue", owner.wealth);
        info.put("charmValue", owner.charm);
        info.put("count", own.size());
        info.put("mkeepTrainBadge", badge(owner.achievements.size() * 3, "健身达人", !owner.achievements.isEmpty()));
        info.put("mkeepRunBadge", badge(0, "跑步达人", false));
        Map<String, Object> out = new HashMap<>();
        out.put("userInfo", info);
        out.put("moments", momentInfos(page(own, m -> m.id, q.get("momentMaxId"), count(q, "momentCount", 20)), viewer));
        List<CommunityDetails.Moment> withImage = new ArrayList<>();
        for (CommunityDetails.Moment m : own) if (m.img != null) withImage.add(m);
        List<Map<String, Object>> albums = new ArrayList<>();
        for (CommunityDetails.Moment m : page(withImage, m -> m.id, q.get("albumMaxId"), count(q, "albumCount", 20))) {
            Map<String, Object> album = new HashMap<>();
            album.put("id", m.id);
            album.put("imgUrl", details.host(m.img));
            album.put("thumbUrl", details.host(m.img));
            albums.add(album);
        }
        out.put("albums", albums);
        List<Map<String, Object>> got = new ArrayList<>();
        for (String[] a : ACHIEVEMENTS) if (owner.achievements.contains(a[0])) got.add(achievement(a, true));
        out.put("achievements", got);
        Map<String, Object> progress = new HashMap<>();
        progress.put("progress", owner.achievements.size() / (double) ACHIEVEMENTS.length);
        progress.put("currentName", got.isEmpty() ? null : got.get(got.size() - 1).get("name"));
        progress.put("progressStr", owner.achievements.size() + "/" + ACHIEVEMENTS.length);
        out.put("achievement", progress);
        return out;
    }

    private static Map<String, Object> badge(int days, String title, boolean show) {
        Map<String, Object> badge = new HashMap<>();
        badge.put("days", days);
        badge.put("title", title);
        badge.put("show", show);
        return badge;
    }

    private Map<String, Object> achievement(String[] a, boolean got) {
        Map<String, Object> info = new HashMap<>();
        info.put("name", a[0]);
        info.put("description", a[1]);
        info.put("imgUrl", server.host() + "/files/community/achievement" + (java.util.Arrays.asList(ACHIEVEMENTS).indexOf(a) + 1) + ".png");
        info.put("get", got);
        return info;
    }

    private Map<String, Object> achievementsV1(User user) {
        List<Map<String, Object>> infos = new ArrayList<>();
        for (String[] a : ACHIEVEMENTS) infos.add(achievement(a, user.achievements.contains(a[0])));
        Map<String, Object> group = new HashMap<>();
        group.put("name", "训练成就");
        group.put("achievementInfos", infos);
        // the last one got (the first before any), the share got and the next to get
        String[] current = ACHIEVEMENTS[0];
        String next = "";
        for (String[] a : ACHIEVEMENTS) {
            if (user.achievements.contains(a[0])) current = a;
            else if (next.isEmpty()) next = a[0];
        }
        Map<String, Object> out = new HashMap<>();
        out.put("userName", user.name);
        out.put("avatar", user.avatar);
        out.put("currentInfo", achievement(current, user.achievements.contains(current[0])));
        out.put("currentProgress", user.achievements.size() / (double) ACHIEVEMENTS.length);
        out.put("nextName", next);
        out.put("progressStr", user.achievements.size() + "/" + ACHIEVEMENTS.length);
        out.put("achievementsList", java.util.Collections.singletonList(group));
        return out;
    }

    private Map<String, Object> achievementsV2(User user) {
        List<Map<String, Object>> infos = new ArrayList<>();
        for (String[] a : ACHIEVEMENTS) infos.add(achievement(a, user.achievements.contains(a[0])));
        Map<String, Object> item = new HashMap<>();
        item.put("name", "训练成就");
        item.put("progressStr", user.achievements.size() + "/" + ACHIEVEMENTS.length);
        item.put("list", infos);
        Map<String, Object> out = new HashMap<>();
        out.put("userName", user.name);
        out.put("list", java.util.Collections.singletonList(item));
        return out;
    }
}
