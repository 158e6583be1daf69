/*
 * Runs the article detail screen against the HomeRoutes server lists. The screen loads an H5 page
 * whose path carries the article id and tab, lists related articles, and keeps a collection in the
 * user's server data. open starts the screen directly with articleId and articleTab extras, and
 * loadedUrl reads the page address from the WebView. The refresh tests add consult articles on the
 * server and check that the related list follows them.
 */
package com.dordalia.snow.health.ui;

import static com.dordalia.snow.health.ui.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.article.ArticleDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import appserver.AppServer;
import appserver.HomeRoutes;

/** An article's page, related list, collection, share and refresh. */
public class ArticleTest extends AppTest {

    @Test
    public void articleShowsPageAndRelatedArticlesAndItsCollectionIsKeptOnTheServer() {
        AppServer.User u = login("13800000731");
        // The star list is the server data behind the news tab: row 1 of the tab is star.get(1).
        List<Map<String, Object>> star = HomeRoutes.list(server, HomeRoutes.STAR);
        MainActivity main = mainOnTab(R.id.navigation_news);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The news tab starts with three articles.
        waitFor("articles", () -> Rows.count(list) == 3);
        row(list, 1).performClick();
        ArticleDetailsActivity page = next(ArticleDetailsActivity.class);
        String id = (String) star.get(1).get("id");
        // The page path ends with the article id, then tab 0 for these articles.
        assertTrue(loadedUrl(page).endsWith("/article-details/" + id + "/0"));
        waitFor("related articles", () -> Rows.count(page.findViewById(R.id.recyclerView)) == 2);
        // The collect icon starts unselected, because nothing is collected yet.
        assertFalse(page.findViewById(R.id.iv_title_right_t).isSelected());

        click(page, R.id.iv_title_right_t);
        // Collecting saves one server entry whose privateId is the article id and whose title is
        // the article's title.
        waitFor("collected", () -> u.list("collections").size() == 1);
        assertEquals(id, u.list("collections").get(0).get("privateId"));
        assertEquals(star.get(1).get("title"), u.list("collections").get(0).get("title"));
        page.finish();
        // A fresh activity built from the same intent must show the article as collected, so the
        // state cannot come from the first page's views.
        ArticleDetailsActivity reopened = start(ArticleDetailsActivity.class, page.getIntent());
        waitFor("shown as collected", () -> reopened.findViewById(R.id.iv_title_right_t).isSelected());
        click(reopened, R.id.iv_title_right_t);
        // Tapping the selected icon again removes the server entry.
        waitFor("uncollected", () -> u.list("collections").isEmpty());

        row(reopened.findViewById(R.id.recyclerView), 0).performClick();
        // Tapping a related article replaces the page: the current one finishes and the next opens
        // with the first star article's id.
        assertTrue(reopened.isFinishing());
        assertEquals(star.get(0).get("id"), next(ArticleDetailsActivity.class).getIntent().getStringExtra("articleId"));
    }

    @Test
    public void refreshReloadsTheRelatedArticles() {
        login("13800000732");
        List<Map<String, Object>> consult = HomeRoutes.list(server, HomeRoutes.CONSULT);
        // Consult articles are opened by their essayId, on tab 1.
        ArticleDetailsActivity page = open((String) consult.get(0).get("essayId"), 1);
        RecyclerView related = page.findViewById(R.id.recyclerView);
        waitFor("related articles", () -> Rows.count(related) == 2);

        // The new article is appended on the server, so after the refresh it becomes the third
        // related row (index 2).
        consult.add(HomeRoutes.consult(server, "心脏康复的三个阶段", "康复科", "2024-04-03", 0x669933));
        ((SmartRefreshLayout) page.findViewById(R.id.mSmartRefreshLayout)).autoRefresh();
        waitFor("refreshed related articles", () -> Rows.count(related) == 3);
        assertEquals("心脏康复的三个阶段", text(row(related, 2), R.id.item_txt_title));
    }

    @Test
    public void relatedArticlesScrolledWhileRefreshingStayWhole() {
        login("13800000734");
        List<Map<String, Object>> consult = HomeRoutes.list(server, HomeRoutes.CONSULT);
        // Fifty more consult articles make the related list long enough to scroll while it
        // refreshes.
        for (int i = 0; i < 50; i++) consult.add(HomeRoutes.consult(server, "文章" + i, "康复科", "2024-04-03", 0x669933));
        ArticleDetailsActivity page = open((String) consult.get(0).get("essayId"), 1);
        RecyclerView related = page.findViewById(R.id.recyclerView);
        // The related list shows every consult article except the open one, which is why the count
        // is the list size less one.
        int rows = consult.size() - 1;
        waitFor("related articles", () -> Rows.count(related) == rows);
        refreshAndScroll(page);
        // After refreshing and scrolling together, the list must settle at the full count, with no
        // rows lost or doubled.
        waitFor("related articles again", () -> Rows.count(related) == rows);
    }

    @Test
    public void shareGoesToWeChatOnlyWhenItIsInstalled() {
        login("13800000733");
        String id = (String) HomeRoutes.list(server, HomeRoutes.STAR).get(0).get("id");
        ArticleDetailsActivity page = open(id, 0);
        click(page, R.id.iv_title_right);
        // The test keeps this dialog and clicks in it again after the second tap on the share
        // icon, so the screen is expected to show the same dialog each time.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_WeChat).performClick();
        assertEquals("请先安装微信", toast());
        // The dialog closes even when the share cannot go ahead.
        assertFalse(share.isShowing());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        click(page, R.id.iv_title_right);
        share.findViewById(R.id.tv_Friend).performClick();
        Intent sent = nextIntent();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text carries the article's page path with tab 0.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/article-details/" + id + "/0"));
    }

    private ArticleDetailsActivity open(String id, int tab) {
        return start(ArticleDetailsActivity.class, new Intent(app, ArticleDetailsActivity.class)
                .putExtra("articleId", id).putExtra("articleTab", tab));
    }

    private static String loadedUrl(ArticleDetailsActivity page) {
        // As on the agreement page, the WebView is the first child of the article_webView
        // container.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.article_webView)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }
}
