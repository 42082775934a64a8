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
        for (String prefix : new String[]{"/tokens", "/sns", "/users", "/v2/profiles", "/code", "/resources"}) {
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
                throw new Refusal(404, BAD_REQUEST, "no such path: " + method + " " + path);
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
}
