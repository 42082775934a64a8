/*
 * Stand-in for the app's server (tests and the start example): a small HTTP server on loopback.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One server for every host the app knows (apiUrl, staticFileUrl, dynamicFileUrl, loFileUrl,
 * zlkFileUrl): the path decides. A path in the route table is answered by its handler as the
 * app's BaseEntity {"code", "msg", "data"} (code 0 = success); any other path is a file from
 * memory (uploads) or from the data folder (system property stub.data.dir, default
 * stubs/server/data), where "{{host}}" and "{{startTime}}" in text files become this server's
 * address (http://127.0.0.1:PORT, no trailing slash) and start time.
 * <p>
 * A part of the app adds its endpoints in a class of its own that calls {@link #route} from its
 * constructor, and one line in this constructor creates it.
 */
public final class StubServer {

    /** Codes the app reads from BaseEntity. */
    public static final int OK = 0;
    /** A refusal the app shows as a message (wrong password, wrong SMS code, missing parameter). */
    public static final int FAIL = 1;
    public static final int PHONE_REGISTERED = 1003;
    public static final int QUICK_PHONE_BOUND = 1034;
    public static final int QUICK_NOT_BOUND = 1035;
    public static final int QUICK_NO_ACCOUNT = 1037;
    /** The token is missing, unknown or logged out: TokenErrorHandler logs the user out. */
    public static final int TOKEN_EXPIRED = 2001;

    /** Answers one path; returns the BaseEntity's data, or throws Call.ApiError to refuse. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> memoryFiles = new HashMap<>();
    private final File dataDir;
    private final long startTime = System.currentTimeMillis();
    private final Accounts accounts;
    private final Startup startup;
    private final UserPart userPart;
    private final MatchPart matchPart;
    private final EventPart eventPart;
    private final CommonPart commonPart;
    private final RechargePart rechargePart;
    private final HomePart homePart;
    private final DigitalPart digitalPart;
    /** Path prefixes answered whole by a handler of their own (the community module's REST paths). */
    private final Map<String, HttpHandler> contexts = new HashMap<>();
    private final Community community;
    private final CommunityDetails communityDetails;
    private HttpServer http;

    private StubServer(File dataDir) {
        this.dataDir = dataDir;
        this.accounts = new Accounts(this);
        this.startup = new Startup(this);
        this.userPart = new UserPart(this);
        this.matchPart = new MatchPart(this);
        this.eventPart = new EventPart(this);
        this.commonPart = new CommonPart(this);
        this.rechargePart = new RechargePart(this);
        this.homePart = new HomePart(this);
        this.community = new Community(this);
        this.digitalPart = new DigitalPart(this);
        new ToolsPart(this);
        this.communityDetails = new CommunityDetails(this);
        community.seedContent(communityDetails);
    }

    /** Starts a server on 127.0.0.1 and a free port. */
    public static StubServer start() throws IOException {
        return start(new File(System.getProperty("stub.data.dir", "stubs/server/data")));
    }

    public static StubServer start(File dataDir) throws IOException {
        StubServer server = new StubServer(dataDir);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::serve);
        for (Map.Entry<String, HttpHandler> context : server.contexts.entrySet()) {
            server.http.createContext(context.getKey(), context.getValue());
        }
        server.http.start();
        log("started at " + server.baseUrl() + " (data " + dataDir.getAbsolutePath() + ")");
        return server;
    }

    public void stop() {
        http.stop(0);
        log("stopped");
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return host() + "/";
    }

    /** "http://127.0.0.1:PORT", the form of the app's apiUrl (no trailing slash). */
    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public long startTime() {
        return startTime;
    }

    /** A file of the data folder (path from its root, as the app asks for it). */
    File dataFile(String path) {
        return new File(dataDir, path);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Serves content under path until the server stops (uploaded pictures). */
    public synchronized void putFile(String path, byte[] content) {
        memoryFiles.put(path, content);
    }

    /** Answers every path under prefix with handler, which writes the whole response (also once started); the handler it replaces. */
    public synchronized HttpHandler context(String prefix, HttpHandler handler) {
        HttpHandler replaced = contexts.put(prefix, handler);
        if (http != null) {
            if (replaced != null) http.removeContext(prefix);
            http.createContext(prefix, handler);
        }
        return replaced;
    }

    public Community community() {
        return community;
    }

    public CommunityDetails communityDetails() {
        return communityDetails;
    }

    public DigitalPart digitalPart() {
        return digitalPart;
    }

    public RechargePart rechargePart() {
        return rechargePart;
    }

    public Accounts accounts() {
        return accounts;
    }

    public Startup startup() {
        return startup;
    }

    public UserPart userPart() {
        return userPart;
    }

    public MatchPart matchPart() {
        return matchPart;
    }

    public EventPart eventPart() {
        return eventPart;
    }

    /** The last SMS code sent to phone, or null. */
    public String lastSmsCode(String phone) {
        return accounts.lastSmsCode(phone);
    }

    public static void log(String message) {
        System.out.println("[stub-server] " + message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = path(exchange.getRequestURI());
        try {
            Handler handler = routes.get(path);
            if (handler != null) {
                answer(exchange, path, handler);
            } else {
                serveFile(exchange, path);
            }
        } catch (IOException e) {
            log("connection lost on " + path + ": " + e.getMessage());
        } finally {
            exchange.close();
        }
    }

    /** The decoded path with repeated slashes made one ("//a" would otherwise read as a host). */
    private static String path(URI uri) {
        String raw = uri.toString().replaceFirst("^[a-zA-Z]+://[^/]*", "").split("[?#]", 2)[0];
        return URI.create(raw.replaceAll("/{2,}", "/")).getPath();
    }

    private void answer(HttpExchange exchange, String path, Handler handler) throws IOException {
        Call call = new Call(this, exchange, path);
        Map<String, Object> entity;
        int status = 200;
        // One request at a time, so handlers need no locks of their own.
        synchronized (this) {
            try {
                entity = Json.obj("code", OK, "msg", "成功", "data", handler.handle(call));
            } catch (Call.ApiError refused) {
                entity = Json.obj("code", refused.code, "msg", refused.getMessage(), "data", refused.data);
            } catch (Exception e) {
                e.printStackTrace(System.out);
                status = 500;
                entity = Json.obj("code", -1, "msg", String.valueOf(e), "data", null);
            }
        }
        log(exchange.getRequestMethod() + " " + path + " -> " + entity.get("code"));
        send(exchange, status, "application/json;charset=UTF-8", Json.write(entity).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] content;
        synchronized (this) {
            content = memoryFiles.get(path);
        }
        File file = new File(dataDir, path);
        if (content == null && !path.contains("..") && file.isFile()) {
            content = Call.readAll(new FileInputStream(file));
            if (isText(path)) {
                content = new String(content, StandardCharsets.UTF_8)
                        .replace("{{host}}", host())
                        .replace("{{startTime}}", String.valueOf(startTime))
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        if (content == null) {
            log(exchange.getRequestMethod() + " " + path + " -> 404");
            send(exchange, 404, "text/plain;charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        log(exchange.getRequestMethod() + " " + path + " -> file");
        send(exchange, 200, contentType(path), content);
    }

    private static boolean isText(String path) {
        return path.endsWith(".json") || path.endsWith(".xml") || path.endsWith(".html") || path.endsWith(".txt");
    }

    private static String contentType(String path) {
        if (path.endsWith(".json")) return "application/json;charset=UTF-8";
        if (path.endsWith(".xml")) return "text/xml;charset=UTF-8";
        if (path.endsWith(".html")) return "text/html;charset=UTF-8";
        if (path.endsWith(".txt")) return "text/plain;charset=UTF-8";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server and prints its base URL; it runs until the process ends. */
    public static void main(String[] args) throws IOException {
        StubServer server = start();
        System.out.println(server.baseUrl());
    }
}
