/*
 * App server stand-in: Records: detection history, doctor judgements, weekly reports.
 * A user's measurement records are user.list("records"), newest first, as the detection endpoints
 * (EcgRoutes, MeasureRoutes) store them: {flag, releasetime "yyyy-MM-dd HH:mm:ss", the figures of
 * the kind, feedback_state, id}. Doctor judgements are user.list("feedbacks"): {privateId, type (the
 * judged record's flag), title, releasetime, record (its id)}; weekly reports user.list("weeklies"):
 * {wid, title, releasetime}; both newest first. There is no doctor here: judge(…) and weekly(…)
 * add them as a doctor would. Lists come a page at a time (pageNo, number per page); the reply's
 * pageSize is the number of the last page, as the app reads it.
 */
package appserver;

import static appserver.AppServer.fail;
import static appserver.AppServer.listData;
import static appserver.AppServer.map;
import static appserver.AppServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RecordRoutes {

    static void register(AppServer s) {
        // An optional releasetime ("yyyy-MM-dd") keeps the records of that day.
        s.route("healthRecord/getHistory", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> r : u.list("records")) {
                if (String.valueOf(r.get("releasetime")).startsWith(req.get("releasetime"))) records.add(r);
            }
            return ok(page(records, req.getInt("pageNo"), req.getInt("number")));
        });
        // Doctor judgements and weekly reports, by patientId.
        for (String[] route : new String[][]{{"getFeedbackByUuid", "feedbacks"}, {"getFeedBack_weekByUuid", "weeklies"}}) {
            s.route("healthRecord/" + route[0], req -> {
                AppServer.User u = s.usersByUuid.get(req.get("patientId"));
                if (u == null) return fail("用户不存在");
                return ok(page(u.list(route[1]), req.getInt("pageNo"), req.getInt("number")));
            });
        }
    }

    /** Page pageNo (from 1) of the list, number to a page. */
    private static Map<String, Object> page(List<Map<String, Object>> all, int pageNo, int number) {
        int from = Math.min(all.size(), (pageNo - 1) * number);
        List<Map<String, Object>> items = new ArrayList<>(all.subList(from, Math.min(all.size(), from + number)));
        return listData(items, "pageNo", pageNo, "pageSize", (all.size() + number - 1) / number, "count", all.size());
    }

    /** A doctor's judgement of one of the user's records: the record's feedback_state becomes "1". */
    public static Map<String, Object> judge(AppServer s, AppServer.User u, Map<String, Object> record, String title) {
        Map<String, Object> f = map("privateId", s.newId(), "type", record.get("flag"), "title", title,
                "releasetime", now(), "record", record.get("id"));
        u.list("feedbacks").add(0, f);
        record.put("feedback_state", "1");
        return f;
    }

    /** A doctor's weekly report for the user. */
    public static Map<String, Object> weekly(AppServer s, AppServer.User u, String title) {
        Map<String, Object> w = map("wid", s.newId(), "title", title, "releasetime", now());
        u.list("weeklies").add(0, w);
        return w;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
