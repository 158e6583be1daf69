/*
 * App server stand-in: Health plans: big plans, the day's timed tasks, plan records, scores and check-ins.
 */
package appserver;

public class PlanRoutes {

    static void register(AppServer s) {
    }

    /** Gives a new user the health plan a doctor would assign. */
    static void seed(AppServer s, AppServer.User u) {
    }

    static void complete(AppServer.User user, String id) { } // TEMP until issue 7 lands
}
