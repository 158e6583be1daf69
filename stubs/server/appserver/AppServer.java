/*
 * Stand-in for the app's own server (every path in api/Cmd.java), which cannot be had here.
 * A small HTTP server on a loopback port with in-memory state: what one call stores, a later call
 * reads back. Replies use the envelopes the app's beans read: ResultBean/ResultList
 * {code,msg,data}, DataBean {code,message,data:int}; code 100 is success. A call that sends a
 * non-empty `token` header the server did not hand out gets code 103 (the app then goes to login).
 * The SMS gateway is a stand-in too: the server keeps the code it "sent" and prints it to its log.
 * Each area registers its paths from a class of its own (LoginRoutes, …) in this package.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class AppServer {

    /** One route: the request in, a reply out (a Map/List made JSON, or a {@link FileReply}). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Raw bytes with their content type, for files the server stores and serves. */
    public static class FileReply {
        final String type;
        final byte[] bytes;

        public FileReply(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A parsed request: form fields or query, multipart parts, the user the uuid or token names. */
    public static class Req {
        public final String path;
        public final String token;
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> parts = new HashMap<>();
        final AppServer server;

        Req(AppServer server, String path, String token) {
            this.server = server;
            this.path = path;
            this.token = token;
        }

        public String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The user this call is for: by its uuid field, else by its token. */
        public User user() {
            User u = server.usersByUuid.get(get("uuid"));
            if (u == null && token != null) u = server.usersByToken.get(token);
            return u;
        }
    }

    /** A user: profile fields in the JSON names the beans read, and named per-user lists. */
    public static class User {
        public final String uuid;
        public String password = "";
        public final Map<String, Object> profile = new LinkedHashMap<>();
        public final Map<String, List<Map<String, Object>>> lists = new ConcurrentHashMap<>();

        User(String uuid) {
            this.uuid = uuid;
        }

        public List<Map<String, Object>> list(String name) {
            return lists.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public final Map<String, User> usersByUuid = new ConcurrentHashMap<>();
    public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    public final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Lists shared by all users (articles, banners, packages, …), by name. */
    public final Map<String, List<Map<String, Object>>> shared = new ConcurrentHashMap<>();
    /** Uploaded and generated files, served at GET files/<name>. */
    public final Map<String, FileReply> files = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final HttpServer http;
    private int nextId = 1;
    /** Requests being served now (tests wait for none before they end). */
    public final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        PlanRoutes.register(this);
        MeRoutes.register(this);
        RecordRoutes.register(this);
        EcgRoutes.register(this);
        MeasureRoutes.register(this);
        route("files/", req -> files.get(req.path.substring("files/".length())));
        // Photos, ID photos and error logs: kept and served back at the URL handed out in data.photos.
        route("users/upload", req -> {
            if (req.parts.isEmpty()) return fail("没有文件");
            String name = newId() + "_" + req.parts.keySet().iterator().next();
            files.put(name, new FileReply("application/octet-stream", req.parts.values().iterator().next()));
            return ok(map("photos", baseUrl() + "files/" + name));
        });
    }

    /** Starts a server on the port (the app's setting `server_url` names it). */
    public static AppServer start(int port) throws IOException {
        AppServer s = new AppServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        log("app server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets every user, code and stored item (tests start from a clean server). */
    public synchronized void reset() {
        usersByUuid.clear();
        usersByPhone.clear();
        usersByToken.clear();
        smsCodes.clear();
        shared.clear();
        files.clear();
    }

    /** A path ending in "/" serves every path under it. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public List<Map<String, Object>> shared(String name) {
        return shared.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized User newUser(String phone) {
        User u = new User(java.util.UUID.randomUUID().toString().replace("-", ""));
        usersByUuid.put(u.uuid, u);
        usersByPhone.put(phone, u);
        PlanRoutes.seed(this, u);
        MeRoutes.seed(this, u);
        return u;
    }

    public String newToken(User u) {
        String token = java.util.UUID.randomUUID().toString();
        usersByToken.put(token, u);
        return token;
    }

    /** The base URL of this server, for URLs it hands out (photos, reports). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static void log(String msg) {
        System.out.println("[app-server] " + msg);
    }

    // ----- envelopes -----

    public static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return reply(100, "成功", data);
    }

    public static Map<String, Object> fail(String msg) {
        return reply(101, msg, null);
    }

    /** The DataBean envelope: {code, message, data:int}. */
    public static Map<String, Object> dataBean(int code, String message, int data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    /** {dataList:[…]} plus the given extra pairs (count, pageNo, …). */
    public static Map<String, Object> listData(List<?> list, Object... extra) {
        Map<String, Object> m = map(extra);
        m.put("dataList", list);
        return m;
    }

    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    // ----- HTTP -----

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").trim();
            String token = ex.getRequestHeaders().getFirst("token");
            Req req = new Req(this, path, token == null || token.isEmpty() ? null : token);
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) parseForm(query, req.fields);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, req);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.fields);
            }
            Handler h = routes.get(path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : routes.entrySet()) {
                    if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) h = e.getValue();
                }
            }
            Object out;
            if (h == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            } else if (req.token != null && !usersByToken.containsKey(req.token)) {
                out = reply(103, "登录已过期", null);
            } else {
                synchronized (this) {
                    out = h.handle(req);
                }
            }
            if (out instanceof FileReply) {
                send(ex, 200, ((FileReply) out).type, ((FileReply) out).bytes);
            } else if (out == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** Splits a multipart body on its boundary; each part is kept by its name, files by bytes. */
    private static void parseMultipart(byte[] body, String type, Req req) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + b.length;
            int next = all.indexOf(boundary, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd > 0) {
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4, part.length() - 2);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (m.find()) {
                    byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                    if (head.contains("filename=")) {
                        req.parts.put(m.group(1), bytes);
                    } else {
                        req.fields.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }
}
