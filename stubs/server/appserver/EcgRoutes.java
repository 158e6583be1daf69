/*
 * App server stand-in: ECG results submitted by the app and the AI report.
 */
package appserver;

public class EcgRoutes {

    static void register(AppServer s) {
    }
}
