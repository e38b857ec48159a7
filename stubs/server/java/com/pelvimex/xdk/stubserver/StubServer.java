// Stands in for the app's REST back end (base path /kjyj/api/): an in-memory server on the JDK's HttpServer.
package com.pelvimex.xdk.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP side of the replacement server: a small router (method + path pattern), request parsing
 * (query, url-encoded form, multipart), the JSON envelope, the token check and the files under
 * /upload/. The data and the endpoint handlers live in {@link Backend}.
 *
 * Start it with {@code main} (port argument, default 8080) or in-process with {@link #start(int)}
 * (0 = a free port).
 */
public final class StubServer {

    public static final String API = "/kjyj/api/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A handler returns the whole envelope (see {@link #ok}, {@link #page}) or throws {@link ApiError}. */
    interface Handler {
        Map<String, Object> handle(Req r) throws Exception;
    }

    /** A business error: answered as HTTP 200 with this api_code and message. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        ApiError(String message) {
            this(400, message);
        }
    }

    /** An uploaded file part. */
    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** One request: path arguments, all parameters (query first, then form fields), file parts. */
    static final class Req {
        final List<String> args = new ArrayList<>();
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, List<Part>> files = new LinkedHashMap<>();
        /** "http://&lt;Host&gt;/": absolute URLs of served files start with it. */
        String root;
        Backend.Agent agent;
        String token;

        String arg(int i) {
            return args.get(i);
        }

        /** The first value of a parameter, or null when absent. */
        String param(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** The first value, or {@code def} when absent or empty. */
        String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }

        List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<String>() : v;
        }

        int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, "" + def).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern pattern, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.open = open;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final Backend backend;
    private HttpServer http;
    private ExecutorService pool;
    private boolean verbose;

    private StubServer() {
        backend = new Backend(this);
    }

    /** Starts a server with fresh data on 127.0.0.1:{@code port} (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.verbose = true;
        System.out.println("Stub API server listening on " + s.baseUrl());
        System.out.println("Review an order: curl -X POST '" + s.root() + "kjyj/admin/order/<id>/review?schedule=1' (1 approve, 2 reject)");
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The origin with a trailing slash, e.g. http://127.0.0.1:8080/ (what Api.getIp() is). */
    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The API base URL the app is pointed at, e.g. http://127.0.0.1:8080/kjyj/api/. */
    public String baseUrl() {
        return root() + API.substring(1);
    }

    /** The SMS code last made for this phone by common/smscode, or null. */
    public String smsCode(String phone) {
        synchronized (backend) {
            return backend.smsCode(phone);
        }
    }

    /** Reviews an order as the back office does: schedule 1 approves, 2 rejects. */
    public void review(String orderId, int schedule) {
        synchronized (backend) {
            backend.review(orderId, schedule);
        }
    }

    /** SMS messages sent through common/sms: agentId, phone, content, time. */
    public List<Map<String, String>> sentSms() {
        synchronized (backend) {
            return new ArrayList<>(backend.sentSms);
        }
    }

    /** Feedback stored by common/feedback: agentId, content and the device fields. */
    public List<Map<String, String>> feedback() {
        synchronized (backend) {
            return new ArrayList<>(backend.feedback);
        }
    }

    /** Every API call answered so far, as "METHOD path -> api_code", oldest first. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    void log(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }

    /** Registers a route; {@code {name}} in the pattern matches one path segment, possibly empty. */
    void route(String method, String path, boolean open, Handler handler) {
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{\\w+\\}").matcher(path);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]*)");
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), open, handler));
    }

    static Map<String, Object> ok(Object data) {
        return envelope(200, "成功", data);
    }

    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("api_code", code);
        m.put("api_message", message);
        m.put("api_data", data);
        return m;
    }

    /**
     * One page of {@code all} as asked by curPage / pageSize (without pageSize, everything), with
     * api_page; past the end, [].
     */
    static Map<String, Object> page(Req r, List<?> all) {
        int cur = Math.max(1, r.intParam("curPage", 1));
        int size = r.intParam("pageSize", Math.max(10, all.size()));
        if (size <= 0) {
            size = 10;
        }
        long from = (long) (cur - 1) * size;
        List<?> rows = from >= all.size() ? new ArrayList<>()
                : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
        Map<String, Object> m = ok(rows);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("curPage", cur);
        p.put("rowPerPage", size);
        p.put("totalRows", all.size());
        m.put("api_page", p);
        return m;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/upload/")) {
                byte[] file;
                synchronized (backend) {
                    file = backend.files.get(path.substring(1));
                }
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : "image/jpeg";
                send(ex, file == null ? 404 : 200, type, file == null ? new byte[0] : file);
                log("GET " + path + " -> " + (file == null ? 404 : 200));
                return;
            }
            Map<String, Object> reply = dispatch(ex, path);
            String call = ex.getRequestMethod() + " " + path + " -> " + reply.get("api_code");
            synchronized (calls) {
                calls.add(call);
            }
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.get("api_code"));
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> dispatch(HttpExchange ex, String rawPath) throws Exception {
        String path = decode(rawPath);
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(ex.getRequestMethod()) || !m.matches()) {
                continue;
            }
            Req r = new Req();
            for (int i = 1; i <= m.groupCount(); i++) {
                r.args.add(m.group(i));
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            r.root = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            }
            synchronized (backend) {
                if (!route.open) {
                    r.token = ex.getRequestHeaders().getFirst("token");
                    r.agent = backend.agentFor(r.token);
                    if (r.agent == null) {
                        return envelope(401, "请重新登录", null);
                    }
                }
                try {
                    return route.handler.handle(r);
                } catch (ApiError e) {
                    return envelope(e.code, e.getMessage(), null);
                }
            }
        }
        return envelope(404, "接口不存在：" + ex.getRequestMethod() + " " + rawPath, null);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    /** a=1&b=2&a=3 into the multimap (repeated keys keep every value, in order). */
    private static void parseForm(String s, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            add(into, key, value);
        }
    }

    private static <T> void add(Map<String, List<T>> map, String key, T value) {
        List<T> list = map.get(key);
        if (list == null) {
            map.put(key, list = new ArrayList<>());
        }
        list.add(value);
    }

    /** Splits a multipart/form-data body: file parts go to r.files, plain fields to r.params. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?<![\\w])name=\"([^\"]*)\"");
        Pattern filename = Pattern.compile("filename=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + blank.length, next - 2);
            Matcher n = name.matcher(head);
            Matcher f = filename.matcher(head);
            if (n.find()) {
                if (f.find()) {
                    add(r.files, n.group(1), new Part(f.group(1), data));
                } else {
                    add(r.params, n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
