/*
 * App server stand-in: ECG results submitted by the app and the AI report.
 * - healthRecord/addReport_dandao: the ECG cloud's report, stored as the newest of the user's
 *   "records" (flag = the ECG type sent); a plan task id (not "0") marks that task done.
 * - 1report/: the "AI" report: the heart data sent (Base64 of the gzipped recording, or for the
 *   myocardial check Base64 zlib segments of the bytes as text, each ended by "__DORDALIA__") is
 *   measured by the ECG cloud stand-in's rule (ecgcloud.EcgAnalysis) into a one-page PDF, kept in
 *   files; its URL is the answer's data and becomes the reportUrl of the user's newest record of
 *   that flag that has none yet.
 */
package appserver;

import ecgcloud.EcgAnalysis;
import ecgcloud.ReportPdf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class EcgRoutes {

    private static final String SEGMENT_END = "__DORDALIA__";

    static void register(AppServer s) {
        s.route("healthRecord/addReport_dandao", req -> {
            AppServer.User u = req.user();
            if (u == null) return AppServer.fail("用户不存在");
            Map<String, Object> record = AppServer.map("id", s.newId(), "flag", req.get("flag"),
                    "releasetime", req.get("releasetime"), "heart_rate_avg", req.get("heart_rate_avg"),
                    "report_url", req.get("report_url"), "reportUrl", "", "report_id", req.get("report_id"),
                    "heart_id", req.get("heart_id"), "state", req.get("state"), "status", req.get("status"),
                    "feedback_state", "0");
            for (String key : new String[]{"QTC", "QRS", "heart_change", "PSI"}) {
                if (req.fields.containsKey(key)) record.put(key, req.get(key));
            }
            u.list("records").add(0, record);
            String planId = req.get("id");
            if (!planId.isEmpty() && !"0".equals(planId)) PlanRoutes.complete(u, planId);
            return AppServer.ok(null);
        });

        s.route("1report/", req -> {
            AppServer.User u = req.user();
            if (u == null) return AppServer.fail("用户不存在");
            EcgAnalysis a;
            try {
                a = new EcgAnalysis(decode(req.get("heartData")));
            } catch (Exception e) {
                return AppServer.fail("心电数据无法分析：" + e.getMessage());
            }
            String name = "ai_" + s.newId() + ".pdf";
            s.files.put(name, new AppServer.FileReply("application/pdf", ReportPdf.make(Arrays.asList(
                    "AI ECG report",
                    "Phone: " + req.get("phone") + ", age " + req.get("age"),
                    "Test date: " + req.get("test_date"),
                    "Heart rate: " + a.hr + " bpm",
                    "QTc: " + a.qtc + " ms, QRS: " + a.qrs + " ms",
                    "SDNN: " + a.sdnn + " ms, PSI: " + a.psi,
                    "Interpretation: " + a.findings()))));
            String url = s.baseUrl() + "files/" + name;
            for (Map<String, Object> r : u.list("records")) {
                if (req.get("flag").equals(r.get("flag")) && "".equals(r.get("reportUrl"))) {
                    r.put("reportUrl", url);
                    break;
                }
            }
            return AppServer.ok(url);
        });
    }

    /** The recording's raw bytes from the heartData text the app sends. */
    static byte[] decode(String heartData) throws Exception {
        if (!heartData.contains(SEGMENT_END)) {
            return new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(heartData))).readAllBytes();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String segment : heartData.split(SEGMENT_END)) {
            if (segment.isEmpty()) continue;
            String text = new String(new InflaterInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(segment))).readAllBytes(), StandardCharsets.UTF_8);
            text = text.replaceAll("[\\[\\]\\s]", "");
            if (text.isEmpty()) continue;
            for (String b : text.split(",")) out.write(Byte.parseByte(b));
        }
        return out.toByteArray();
    }
}
