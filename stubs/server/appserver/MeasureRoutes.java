/*
 * App server stand-in: Blood pressure and body-fat/BMI records.
 * A reading is kept in user.list("records"), newest first, in the keys the history list reads:
 * blood pressure {flag "11", high_pressure, low_pressure, heart_rate_avg, bid}, BMI {flag "12",
 * weight, BMI, stature, bid}; both also {id, releasetime, status (the grade the app sent),
 * feedback_state "0"}. A reading sent from a plan task (state "1" with the task's id) marks that
 * task done today.
 */
package appserver;

import static appserver.AppServer.fail;
import static appserver.AppServer.map;
import static appserver.AppServer.reply;

import java.util.Map;

public class MeasureRoutes {

    static void register(AppServer s) {
        s.route("healthRecord/addBpRecord", req -> save(s, req, map("flag", "11",
                "high_pressure", req.get("high_pressure"), "low_pressure", req.get("low_pressure"),
                "heart_rate_avg", req.get("heart_rate_avg"))));
        s.route("healthRecord/addApp_body_fat", req -> save(s, req, map("flag", "12",
                "weight", req.get("weight"), "BMI", req.get("BMI"), "stature", req.get("stature"))));
    }

    private static Object save(AppServer s, AppServer.Req req, Map<String, Object> record) {
        AppServer.User u = req.user();
        if (u == null) return fail("用户不存在");
        String id = s.newId();
        record.put("id", id);
        record.put("bid", id);
        record.put("releasetime", req.get("releasetime"));
        record.put("status", req.get("status"));
        record.put("feedback_state", "0");
        u.list("records").add(0, record);
        if ("1".equals(req.get("state"))) PlanRoutes.complete(u, req.get("id"));
        return reply(100, "提交成功", null);
    }
}
