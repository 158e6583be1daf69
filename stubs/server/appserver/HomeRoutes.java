/*
 * App server stand-in: Main screen, home tab, news and articles: doctor card, user info and app version, plans, articles, banners, collections.
 */
package appserver;

public class HomeRoutes {

    static void register(AppServer s) {
    }
}
