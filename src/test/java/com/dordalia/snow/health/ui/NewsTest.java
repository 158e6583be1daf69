/*
 * Checks the News tab against article lists kept by HomeRoutes on the shared server. The star
 * sub-tab loads first, then the consult sub-tab replaces both its banner pages and its rows. A tap
 * on a banner or a row opens the article screen with that article's id. Further cases cover
 * replies that arrive after a sub-tab switch, the empty image with load-more and refresh, long
 * lists refreshed while scrolling, and the error and fail images whose taps retry. The server
 * field can be replaced mid-test, so later code reads it afresh.
 */
package com.dordalia.snow.health.ui;

import static com.dordalia.snow.health.ui.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.article.ArticleDetailsActivity;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import appserver.AppServer;
import appserver.HomeRoutes;

/** The News tab's sub-tabs, banners and article lists. */
public class NewsTest extends AppTest {

    @Test
    public void subTabsShowTheirBannersAndArticlesAndOpenThem() {
        login("13800000721");
        MainActivity main = news();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        List<Map<String, Object>> star = HomeRoutes.list(server, HomeRoutes.STAR);
        // The star rows must match the server's star list in number, and the banner must have its
        // adapter before its page count is read.
        waitFor("star articles and banners", () -> Rows.count(list) == star.size() && banner(main).getAdapter() != null);
        assertEquals(star.get(0).get("title"), text(row(list, 0), R.id.item_txt_title));
        assertEquals(2, banner(main).getAdapter().getCount());

        // The star banner adapter is kept so the wait below can tell when the consult banner has
        // replaced it.
        Object starPages = banner(main).getAdapter();
        click(main, R.id.radio_consult);
        Map<String, Object> first = HomeRoutes.list(server, HomeRoutes.CONSULT).get(0);
        waitFor("consult articles", () -> Rows.count(list) == 3 && banner(main).getAdapter() != starPages);
        // Consult entries title their rows from essayTitle, and star entries from title.
        assertEquals(first.get("essayTitle"), text(row(list, 0), R.id.item_txt_title));
        banner(main).getChildAt(0).performClick();
        Intent fromBanner = article();
        assertEquals(HomeRoutes.list(server, HomeRoutes.CONSULT_BANNERS).get(0).get("essayId"), fromBanner.getStringExtra("articleId"));
        assertTrue(fromBanner.getBooleanExtra("isBanner", false));

        row(list, 0).performClick();
        Intent fromList = article();
        assertEquals(first.get("essayId"), fromList.getStringExtra("articleId"));
        assertEquals(1, fromList.getIntExtra("articleTab", -1));
        assertEquals(first.get("essayTitle"), fromList.getStringExtra("articleTitle"));
    }

    @Test
    public void starRepliesLateAfterTheSwitchDoNotReachTheConsultTab() throws Exception {
        login("13800000724");
        MainActivity main;
        synchronized (server) { // the star tab's requests wait in the server
            main = news();
        }
        Thread.sleep(500); // and their replies for the main looper, which runs on the switch
        click(main, R.id.radio_consult);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor("articles", () -> Rows.count(list) > 0);
        // settle() runs before the exact comparison, so late star rows would be counted rather
        // than missed by an early check.
        settle();
        List<Map<String, Object>> consult = HomeRoutes.list(server, HomeRoutes.CONSULT);
        // Every row must be a consult article in server order, so any star row mixed in breaks
        // either the count or a title.
        assertEquals(consult.size(), Rows.count(list));
        for (int i = 0; i < consult.size(); i++) {
            assertEquals(consult.get(i).get("essayTitle"), text(row(list, i), R.id.item_txt_title));
        }
    }

    @Test
    public void emptyListShowsEmptyImageThenLoadMoreAndRefreshFetchNewArticles() {
        login("13800000722");
        List<Map<String, Object>> star = HomeRoutes.list(server, HomeRoutes.STAR);
        // Clearing the star list makes the first load return nothing.
        star.clear();
        MainActivity main = news();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor("empty image", () -> main.findViewById(R.id.empty_img).isShown());

        star.add(HomeRoutes.star(server, "新到的文章", "李明远", "2024-04-01", 0x336699));
        SmartRefreshLayout refresh = main.findViewById(R.id.mSmartRefreshLayout);
        // dragUp triggers load-more. The server list now holds one article, which replaces the
        // empty image.
        dragUp(refresh);
        waitFor("loaded article", () -> Rows.count(list) == 1 && list.isShown());
        assertEquals("新到的文章", text(row(list, 0), R.id.item_txt_title));

        // The article is inserted at the front, so after a refresh it leads the list.
        star.add(0, HomeRoutes.star(server, "又一篇文章", "王建华", "2024-04-02", 0x993366));
        refresh.autoRefresh();
        waitFor("refreshed list", () -> Rows.count(list) == 2);
        assertEquals("又一篇文章", text(row(list, 0), R.id.item_txt_title));
    }

    @Test
    public void articlesScrolledWhileRefreshingStayWhole() {
        login("13800000725");
        List<Map<String, Object>> star = HomeRoutes.list(server, HomeRoutes.STAR);
        for (int i = 0; i < 50; i++) star.add(HomeRoutes.star(server, "文章" + i, "李明远", "2024-04-01", 0x336699));
        MainActivity main = news();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The count is taken after the 50 are added, so it includes any articles the list already
        // held.
        int rows = star.size();
        waitFor("articles", () -> Rows.count(list) == rows);
        refreshAndScroll(main);
        waitFor("articles again", () -> Rows.count(list) == rows);
    }

    @Test
    public void refusedOrFailedRequestShowsErrorOrFailImageWhichRetries() throws Exception {
        login("13800000723");
        String token = PreferenceUtils.getString("Token");
        // With an empty token, the tab is expected to show the error image. Restoring the token
        // and tapping that image retries.
        PreferenceUtils.putString("Token", "");
        MainActivity main = news();
        waitFor("error image", () -> main.findViewById(R.id.error_img).isShown());
        PreferenceUtils.putString("Token", token);
        click(main, R.id.error_img);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor("articles", () -> Rows.count(list) == 3 && list.isShown());

        AppServer old = server;
        // Stopping the server turns the consult request into a failure, which shows the fail image
        // and the default banner.
        old.stop();
        try {
            click(main, R.id.radio_consult);
            waitFor("fail image", () -> main.findViewById(R.id.fail_img).isShown());
            assertTrue(main.findViewById(R.id.message_default_banner).isShown());
        } finally {
            // The finally block brings a server back on the configured port and copies over its
            // users, tokens, shared data and files. This lets the logged-in session work again
            // even if an assertion above failed.
            server = AppServer.start(port(app.getString(R.string.server_url)));
            server.usersByUuid.putAll(old.usersByUuid);
            server.usersByToken.putAll(old.usersByToken);
            server.shared.putAll(old.shared);
            server.files.putAll(old.files);
        }
        // Tapping the fail image retries the consult request against the new server.
        click(main, R.id.fail_img);
        waitFor("consult articles", () -> Rows.count(list) == 3 && list.isShown());
    }

    private MainActivity news() {
        return mainOnTab(R.id.navigation_news);
    }

    private static ViewPager banner(MainActivity main) {
        // The ViewPager is the banner view's first child.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
    }

    private Intent article() {
        Intent intent = nextIntent();
        assertEquals(ArticleDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
