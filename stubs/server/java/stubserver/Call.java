/*
 * Stand-in for the app's server (tests and the start example): one request as a handler sees it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters are looked up in the query string, then the form or multipart text fields, then the
 * request headers (the app sends device values such as imei, source, appVersion as headers and
 * accessToken/appid as user params).
 */
public final class Call {

    /** A refusal: the handler's answer is {"code": code, "msg": msg, "data": data}. */
    public static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        public final int code;
        public final Object data;

        public ApiError(int code, String msg) {
            this(code, msg, null);
        }

        public ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    public final StubServer server;
    private final HttpExchange exchange;
    private final String path;
    private final Map<String, String> params = new HashMap<>();
    /** Every value of each form or query parameter, in order (a=1&a=2). */
    private final Map<String, List<String>> allParams = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    Call(StubServer server, HttpExchange exchange, String path) throws IOException {
        this.server = server;
        this.exchange = exchange;
        this.path = path;
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String path() {
        return path;
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The named parameter, or null when the request has none. */
    public String param(String name) {
        String value = params.get(name);
        return value != null ? value : exchange.getRequestHeaders().getFirst(name);
    }

    public String param(String name, String defaultValue) {
        String value = param(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public int intParam(String name, int defaultValue) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Every value of a repeated query or form parameter (userids=a&userids=b); empty when absent. */
    public List<String> params(String name) {
        List<String> values = allParams.get(name);
        return values == null ? new ArrayList<>() : values;
    }

    /** The named parameter; refused with FAIL when it is missing or empty. */
    public String require(String name) throws ApiError {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(StubServer.FAIL, "缺少参数 " + name);
        }
        return value.trim();
    }

    /** The content of the named multipart file part, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** The account whose token (accessToken, appid) this request carries; refused with TOKEN_EXPIRED otherwise. */
    public Accounts.Account user() throws ApiError {
        Accounts.Account account = server.accounts().byToken(param("accessToken"), param("appid"));
        if (account == null) {
            throw new ApiError(StubServer.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        return account;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                params.put(decode(key), decode(value));
                allParams.computeIfAbsent(decode(key), k -> new ArrayList<>()).add(decode(value));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Splits a multipart body: text parts become parameters, parts with a filename become files. */
    private void parseMultipart(byte[] body, String type) {
        int at = type.indexOf("boundary=");
        if (at < 0) return;
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so string offsets are byte offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length();
            if (text.startsWith("--", headersStart)) break;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersEnd < 0 ? headersStart : headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = text.substring(headersStart, headersEnd);
            String name = attribute(headers, "name");
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) at = headers.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int from = at + key.length() + 3;
        int to = headers.indexOf('"', from);
        return to < 0 ? null : headers.substring(from, to);
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
