/*
 * App server stand-in: Blood pressure and body-fat/BMI records.
 */
package appserver;

public class MeasureRoutes {

    static void register(AppServer s) {
    }
}
