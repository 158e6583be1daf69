/*
 * App server stand-in: Records: detection history, doctor judgements, weekly reports, doctor likes.
 */
package appserver;

public class RecordRoutes {

    static void register(AppServer s) {
    }
}
