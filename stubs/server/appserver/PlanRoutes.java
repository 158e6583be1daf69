/*
 * App server stand-in: Health plans: big plans, the day's timed tasks, plan records, scores and check-ins.
 * A user's plans are user.list("plans"), newest first: {bu_id:int, title, sign, start_date,
 * end_date (yyyyMMdd), status ("0" running, "1" finished)}. A plan's tasks, the same on every day
 * of it, are user.list("planTasks"): {id, bu_id:int, title, plannedTime ("HH:mm-HH:mm" or "")}.
 * Tasks done are user.list("planDone"): {id, bu_id:int, date (yyyyMMdd), status (what was sent)}.
 * A task's status on a day: 1 done; 2 not done and the day is past, or the day is today and its
 * window has closed; else 0. The plan kinds on offer are shared("planKinds"): {sign, title}.
 * A day's score is the share of its plan tasks done, out of 100 (0 on a day without tasks).
 * Check-ins are kept as sent, newest first, in user.list("exercise") and user.list("smoke").
 */
package appserver;

import static appserver.AppServer.dataBean;
import static appserver.AppServer.fail;
import static appserver.AppServer.map;
import static appserver.AppServer.ok;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlanRoutes {

    static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    static final String[][] KINDS = {{"0", "高血压管理计划"}, {"1", "冠心病康复计划"}, {"2", "体重管理计划"},
            {"3", "戒烟计划"}, {"4", "心电监测服务"}, {"5", "心脏健康管理计划"}};
    /** The day's tasks a doctor assigns with a new plan: title and time window. */
    static final String[][] TASKS = {{"测血压", "07:00-10:00"}, {"测心律", ""}, {"测体重", ""},
            {"运动监测", "16:00-20:00"}, {"吸烟监测", ""}};
    static final int DAYS = 30;
    /** Dates as the app sends them, "yyyy-MM-dd" (the chart leaves the day unpadded). */
    static final DateTimeFormatter DASHED = DateTimeFormatter.ofPattern("yyyy-M-d");

    static void register(AppServer s) {
        s.route("plan/bplan", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : u.list("plans")) {
                if (req.get("status").isEmpty() || req.get("status").equals(p.get("status"))) {
                    Map<String, Object> m = new LinkedHashMap<>(p);
                    m.put("rate", rate(u, p));
                    out.add(m);
                }
            }
            return ok(out);
        });
        s.route("plan/selBigList", req -> {
            List<Map<String, Object>> kinds = s.shared("planKinds");
            if (kinds.isEmpty()) {
                for (String[] k : KINDS) kinds.add(map("sign", k[0], "title", k[1]));
            }
            return ok(kinds);
        });
        s.route("plan/usersplan", req -> {
            int buId = req.getInt("bu_id");
            for (AppServer.User u : s.usersByUuid.values()) {
                Map<String, Object> p = HomeRoutes.find(u.list("plans"), "bu_id", String.valueOf(buId));
                if (p != null) return ok(map("result", tasks(u, p, LocalDate.parse(req.get("date"), DAY))));
            }
            return fail("方案不存在");
        });
        // Marks a task done on the day sent; data 2 when that finished the plan (its last day all
        // done), else 1.
        s.route("plan/updatePlanStatus", req -> {
            AppServer.User u = req.user();
            Map<String, Object> t = u == null ? null : HomeRoutes.find(u.list("planTasks"), "id", req.get("id"));
            if (t == null) return dataBean(101, "任务不存在", 0);
            String digits = req.get("dateStr").replaceAll("\\D", "");
            LocalDate day = digits.length() >= 8 ? LocalDate.parse(digits.substring(0, 8), DAY) : LocalDate.now();
            done(u, t, day, req.get("status"));
            Map<String, Object> p = HomeRoutes.find(u.list("plans"), "bu_id", String.valueOf(t.get("bu_id")));
            boolean finished = day.format(DAY).equals(p.get("end_date"));
            for (Map<String, Object> task : tasks(u, p, day)) {
                if (!Integer.valueOf(1).equals(task.get("status"))) finished = false;
            }
            if (finished) p.put("status", "1");
            return dataBean(100, "成功", finished ? 2 : 1);
        });
        // Starts the user's next plan, of the kind of the last one; success is code 0 here, as the
        // app's callers read it.
        s.route("plan/splan", req -> {
            AppServer.User u = req.user();
            if (u == null) return dataBean(101, "用户不存在", 0);
            if (HomeRoutes.find(u.list("plans"), "status", "0") != null) return dataBean(101, "已有进行中的方案", 0);
            List<Map<String, Object>> plans = u.list("plans");
            String sign = plans.isEmpty() ? "5" : (String) plans.get(0).get("sign");
            return dataBean(0, "成功", newPlan(s, u, sign, LocalDate.now()));
        });
        // The plan's table: each day between the dates sent, each task with its status that day.
        s.route("healthRecord/selUserMess", req -> {
            AppServer.User u = req.user();
            Map<String, Object> p = u == null ? null : HomeRoutes.find(u.list("plans"), "bu_id", req.get("bu_id"));
            if (p == null) return fail("方案不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            LocalDate end = LocalDate.parse(req.get("end_date"), DASHED);
            for (LocalDate d = LocalDate.parse(req.get("start_date"), DASHED); !d.isAfter(end); d = d.plusDays(1)) {
                for (Map<String, Object> t : tasks(u, p, d)) {
                    out.add(map("days", d.toString(), "title", t.get("title"), "status", t.get("status")));
                }
            }
            return ok(out);
        });
        s.route("healthRecord/userScore", req -> {
            AppServer.User u = req.user();
            if (u == null) return fail("用户不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            LocalDate end = LocalDate.parse(req.get("releasetime2"), DASHED);
            for (LocalDate d = LocalDate.parse(req.get("releasetime1"), DASHED); !d.isAfter(end); d = d.plusDays(1)) {
                out.add(map("days", d.toString(), "score", score(u, d)));
            }
            return ok(out);
        });
        for (String kind : new String[]{"exercise", "smoke"}) {
            s.route("healthRecord/" + kind, req -> {
                AppServer.User u = req.user();
                if (u == null) return fail("用户不存在");
                u.list(kind).add(0, map("audit", req.get("audit"), "time", req.get("time"), "id", req.get("id"),
                        "bu_id", req.get("bu_id"), "status", req.get("status")));
                if (!req.get("id").isEmpty()) complete(u, req.get("id"));
                return ok(null);
            });
        }
    }

    /** Gives a new user the health plan a doctor would assign: from today, with the day's tasks. */
    static void seed(AppServer s, AppServer.User u) {
        newPlan(s, u, "5", LocalDate.now());
    }

    /** Marks the user's task done today (a reading or check-in sent with its plan id). */
    public static void complete(AppServer.User user, String id) {
        Map<String, Object> t = HomeRoutes.find(user.list("planTasks"), "id", String.valueOf(id));
        if (t != null) done(user, t, LocalDate.now(), "");
    }

    static int newPlan(AppServer s, AppServer.User u, String sign, LocalDate start) {
        int buId = Integer.parseInt(s.newId());
        String title = KINDS[Integer.parseInt(sign)][1];
        u.list("plans").add(0, map("bu_id", buId, "title", title, "sign", sign, "start_date", start.format(DAY),
                "end_date", start.plusDays(DAYS - 1).format(DAY), "status", "0"));
        for (String[] t : TASKS) {
            u.list("planTasks").add(map("id", s.newId(), "bu_id", buId, "title", t[0], "plannedTime", t[1]));
        }
        return buId;
    }

    static void done(AppServer.User u, Map<String, Object> task, LocalDate day, String status) {
        if (doneOn(u, task, day) == null) {
            u.list("planDone").add(map("id", task.get("id"), "bu_id", task.get("bu_id"), "date", day.format(DAY), "status", status));
        }
    }

    static Map<String, Object> doneOn(AppServer.User u, Map<String, Object> task, LocalDate day) {
        for (Map<String, Object> d : u.list("planDone")) {
            if (task.get("id").equals(d.get("id")) && day.format(DAY).equals(d.get("date"))) return d;
        }
        return null;
    }

    /** The plan's tasks on a day with their status; none outside the plan's dates. */
    static List<Map<String, Object>> tasks(AppServer.User u, Map<String, Object> plan, LocalDate day) {
        List<Map<String, Object>> out = new ArrayList<>();
        String d = day.format(DAY);
        if (d.compareTo((String) plan.get("start_date")) < 0 || d.compareTo((String) plan.get("end_date")) > 0) return out;
        for (Map<String, Object> t : u.list("planTasks")) {
            if (!plan.get("bu_id").equals(t.get("bu_id"))) continue;
            int status = 0;
            if (doneOn(u, t, day) != null) {
                status = 1;
            } else if (day.isBefore(LocalDate.now()) || day.isEqual(LocalDate.now()) && closed((String) t.get("plannedTime"))) {
                status = 2;
            }
            out.add(map("id", t.get("id"), "title", t.get("title"), "status", status, "plannedTime", t.get("plannedTime")));
        }
        return out;
    }

    /** Whether a "HH:mm-HH:mm" window ended earlier today (one running past midnight never has). */
    static boolean closed(String window) {
        if (window == null || window.isEmpty()) return false;
        String[] w = window.split("-");
        LocalTime start = LocalTime.parse(w[0]), end = LocalTime.parse(w[1]);
        return !end.isBefore(start) && LocalTime.now().truncatedTo(ChronoUnit.MINUTES).isAfter(end);
    }

    static int score(AppServer.User u, LocalDate day) {
        int tasks = 0, done = 0;
        for (Map<String, Object> p : u.list("plans")) {
            for (Map<String, Object> t : tasks(u, p, day)) {
                tasks++;
                if (Integer.valueOf(1).equals(t.get("status"))) done++;
            }
        }
        return tasks == 0 ? 0 : done * 100 / tasks;
    }

    /** Share of the plan's tasks done so far, as "0.25". */
    static String rate(AppServer.User u, Map<String, Object> plan) {
        int tasks = 0, done = 0;
        for (Map<String, Object> t : u.list("planTasks")) {
            if (plan.get("bu_id").equals(t.get("bu_id"))) tasks++;
        }
        for (Map<String, Object> d : u.list("planDone")) {
            if (plan.get("bu_id").equals(d.get("bu_id"))) done++;
        }
        long days = ChronoUnit.DAYS.between(LocalDate.parse((String) plan.get("start_date"), DAY),
                LocalDate.parse((String) plan.get("end_date"), DAY)) + 1;
        return String.valueOf(tasks == 0 ? 0 : Math.round(done * 100.0 / (tasks * days)) / 100.0);
    }

}
