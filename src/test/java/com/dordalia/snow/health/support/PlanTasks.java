package com.dordalia.snow.health.support;

import java.time.LocalTime;
import java.util.Map;

import appserver.AppServer;
import appserver.PlanRoutes;

/** A user's plan tasks on the server stand-in, by title, and time windows around now. */
public final class PlanTasks {

    private PlanTasks() {
    }

    public static Map<String, Object> task(AppServer.User u, String title) {
        for (Map<String, Object> t : u.list("planTasks")) {
            if (title.equals(t.get("title"))) return t;
        }
        throw new AssertionError("no task " + title);
    }

    public static String id(AppServer.User u, String title) {
        return (String) task(u, title).get("id");
    }

    /**
     * Gives today's tasks every state the window rules tell apart: 测血压 pending with now in its
     * window, 运动监测 pending later today, 吸烟监测 pending at any time, 测体重 done, 测心律 expired
     * (its window has closed). A window before or after now needs a few minutes of the day on
     * either side, so this waits out the first and last minutes of the day.
     */
    public static void spreadAroundNow(AppServer.User u) throws InterruptedException {
        while (minuteOfDay() < 5 || minuteOfDay() > 1434) Thread.sleep(5000);
        int now = minuteOfDay();
        task(u, "测血压").put("plannedTime", window(Math.max(0, now - 30), Math.min(1439, now + 30)));
        task(u, "运动监测").put("plannedTime", window(now + 2, 1439));
        task(u, "测心律").put("plannedTime", window(0, now - 2));
        PlanRoutes.complete(u, id(u, "测体重"));
    }

    private static int minuteOfDay() {
        LocalTime t = LocalTime.now();
        return t.getHour() * 60 + t.getMinute();
    }

    private static String window(int from, int to) {
        return String.format("%02d:%02d-%02d:%02d", from / 60, from % 60, to / 60, to % 60);
    }
}
