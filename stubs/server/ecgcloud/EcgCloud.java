/*
 * Stand-in for the ECG device maker's patient cloud, which cannot be had here. The app reaches it
 * only through the URLs the ECG device SDK stand-in (com.borsam.network.BorsamHttp) gives out: an
 * HTTP server on a loopback port (the app's manifest meta-data com.borsam.cloud.url) with in-memory
 * state. Every answer is the vendor envelope {"code":0,"msg":"...","data":...}; code 0 is OK.
 *
 * The rule: an uploaded recording is measured by EcgAnalysis (heart rate from the R-peak
 * intervals, SDNN from the same intervals, QRS and QTc on the mean beat, PSI and stopLight from
 * those; its header states how), and the report is a one-page PDF with those figures (ReportPdf).
 *
 * Endpoints (the cloud's own paths; the app learns them from config):
 * - GET  config: data holds the absolute URLs of the others under the Config bean's names
 *   (pat_login, upload_file, add_record, get_record).
 * - POST patient/login, JSON {login_key, password, app_id}: the patient of that login_key (made at
 *   its first login) gets a new session: data {token, user:{id}}. An empty login_key is refused.
 * - POST record/upload?uid=&token=: the body is the raw recording; kept; data {file_no}.
 * - POST record/add, JSON {file_no, type, time, uid, token}: measures the uploaded file, makes its
 *   report and keeps the record; data {id, type, time}.
 * - GET  record/get?id=&uid=&token=: data the record {id, type, time, hr, qtc, qrs, sdnn, psi,
 *   stopLight, findings, file_report}; file_report is the report's URL.
 * - GET  report/<name>: the report PDF, a plain GET with no session.
 * Errors: code 1 when uid/token name no session, 2 for an unknown login_key/file/record, 3 when
 * the recording holds no heartbeat.
 */
package ecgcloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EcgCloud {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Long> patients = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Integer, Map<String, Object>> records = new HashMap<>();
    private final Map<String, byte[]> reports = new HashMap<>();
    /** Not reset, so the file numbers and report names handed out stay unique in one process. */
    private int nextId = 1;

    private EcgCloud(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts the cloud on the port (the app's setting com.borsam.cloud.url names it). */
    public static EcgCloud start(int port) throws IOException {
        EcgCloud cloud = new EcgCloud(port);
        cloud.http.start();
        return cloud;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        start(port);
        System.out.println("[ecg-cloud] ECG cloud stand-in listening on http://127.0.0.1:" + port + "/");
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets every patient, session, file, record and report. */
    public synchronized void reset() {
        patients.clear();
        sessions.clear();
        files.clear();
        records.clear();
        reports.clear();
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Object reply;
            synchronized (this) {
                if (path.startsWith("report/")) {
                    byte[] pdf = reports.get(path.substring("report/".length()));
                    send(ex, pdf == null ? 404 : 200, "application/pdf", pdf == null ? new byte[0] : pdf);
                    return;
                }
                switch (path) {
                    case "config":
                        reply = ok(map("pat_login", baseUrl() + "patient/login", "upload_file", baseUrl() + "record/upload",
                                "add_record", baseUrl() + "record/add", "get_record", baseUrl() + "record/get"));
                        break;
                    case "patient/login":
                        reply = login(json(body));
                        break;
                    case "record/upload":
                        reply = upload(query, body);
                        break;
                    case "record/add":
                        reply = add(json(body));
                        break;
                    case "record/get":
                        reply = get(query);
                        break;
                    default:
                        send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                        return;
                }
            }
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object login(Map<String, String> p) {
        String key = p.get("login_key");
        if (key == null || key.isEmpty()) {
            return reply(2, "login_key is empty", null);
        }
        Long id = patients.get(key);
        if (id == null) {
            id = (long) nextId++;
            patients.put(key, id);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, id);
        return ok(map("token", token, "user", map("id", id)));
    }

    /** True when uid and token name a session. */
    private boolean signed(Map<String, String> p) {
        Long id = sessions.get(p.get("token"));
        return id != null && String.valueOf(id).equals(p.get("uid"));
    }

    private Object upload(Map<String, String> query, byte[] body) {
        if (!signed(query)) {
            return reply(1, "not logged in", null);
        }
        String fileNo = "F" + (nextId++);
        files.put(fileNo, body);
        return ok(map("file_no", fileNo));
    }

    private Object add(Map<String, String> p) {
        if (!signed(p)) {
            return reply(1, "not logged in", null);
        }
        byte[] file = files.get(p.get("file_no"));
        if (file == null) {
            return reply(2, "no file " + p.get("file_no"), null);
        }
        EcgAnalysis a;
        try {
            a = new EcgAnalysis(file);
        } catch (IllegalArgumentException e) {
            return reply(3, e.getMessage(), null);
        }
        int id = nextId++;
        int type = Integer.parseInt(p.get("type"));
        String name = "ecg_" + id + ".pdf";
        reports.put(name, ReportPdf.make(Arrays.asList(
                "ECG report",
                "Record " + id + ", " + (type == 5 ? "heart load" : type == 3 ? "myocardial check" : "heart rhythm"),
                "Recorded: " + p.get("time"),
                "Heart rate: " + a.hr + " bpm",
                "QTc: " + a.qtc + " ms",
                "QRS: " + a.qrs + " ms",
                "SDNN: " + a.sdnn + " ms",
                "PSI: " + a.psi,
                "Findings: " + a.findings())));
        Map<String, Object> record = map("id", id, "type", type, "time", p.get("time"), "hr", a.hr, "qtc", a.qtc,
                "qrs", a.qrs, "sdnn", a.sdnn, "psi", String.valueOf(a.psi), "stopLight", a.stopLight,
                "findings", a.findings(), "file_report", baseUrl() + "report/" + name);
        records.put(id, record);
        return ok(map("id", id, "type", type, "time", p.get("time")));
    }

    private Object get(Map<String, String> query) {
        if (!signed(query)) {
            return reply(1, "not logged in", null);
        }
        Map<String, Object> record = null;
        try {
            record = records.get(Integer.parseInt(query.get("id")));
        } catch (NumberFormatException ignored) {
        }
        return record == null ? reply(2, "no record " + query.get("id"), null) : ok(record);
    }

    private static Map<String, String> json(byte[] body) {
        Map<String, String> m = GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {
        }.getType());
        return m == null ? new HashMap<String, String>() : m;
    }

    private static Map<String, Object> ok(Object data) {
        return reply(0, "success", data);
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
