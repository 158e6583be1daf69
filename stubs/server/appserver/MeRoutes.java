/*
 * App server stand-in: Me tab and profile: profile edits, photo upload, addresses, emergency contacts, real-name authentication, notifications, packages, CDK codes.
 */
package appserver;

public class MeRoutes {

    static void register(AppServer s) {
    }
}
