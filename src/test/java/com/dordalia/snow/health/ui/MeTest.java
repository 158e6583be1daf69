/*
 * Checks the Me area against the test server: the Me tab's name and membership end date, and where
 * each of its entries leads. It also covers the notification and collection lists across refresh,
 * scrolling and leaving the screen. Finally, it checks that routed screens without logic still
 * open and that the invoice form toggles its company line. MeScreens supplies the laid-out lists,
 * the dialog clicks and the comeBack lifecycle trip used here.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.article.ArticleDetailsActivity;
import com.dordalia.snow.health.ui.activity.me.CdkActivity;
import com.dordalia.snow.health.ui.activity.me.CollectActivity;
import com.dordalia.snow.health.ui.activity.me.FriendActivity;
import com.dordalia.snow.health.ui.activity.me.InvoiceActivity;
import com.dordalia.snow.health.ui.activity.me.LinkmanActivity;
import com.dordalia.snow.health.ui.activity.me.MakeInvoiceActivity;
import com.dordalia.snow.health.ui.activity.me.MyPlanActivity;
import com.dordalia.snow.health.ui.activity.me.NotificationActivity;
import com.dordalia.snow.health.ui.activity.me.OrderActivity;
import com.dordalia.snow.health.ui.activity.me.OrderDetailsActivity;
import com.dordalia.snow.health.ui.activity.me.SettingActivity;
import com.dordalia.snow.health.ui.activity.me.UserInfoActivity;
import com.dordalia.snow.health.ui.activity.me.UserInfoIdActivity;
import com.dordalia.snow.health.ui.activity.me.VipActivity;
import com.dordalia.snow.health.ui.activity.user.UserHeadActivity;
import com.dordalia.snow.health.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;
import appserver.MeRoutes;

/** The Me tab, notifications, collections and the screens with no logic yet. */
public class MeTest extends MeScreens {

    @Test
    public void meTabShowsNameAndVipEndAndItsEntriesOpenTheirScreens() {
        AppServer.User u = login("13800000031");
        u.profile.put("username", "王五");
        // The package's end_date is an eight-digit yyyyMMdd value, and the tab shows it after a
        // label, reformatted as yyyy/MM/dd with slashes.
        u.list("packages").add(AppServer.map("taocan_name", "月度会员", "taocan_desc", "30天", "end_date", "20300131"));
        MainActivity main = mainOnTab(R.id.navigation_me);
        waitFor("name", () -> "王五".equals(text(main, R.id.tv_me_name)));
        waitFor("vip end", () -> "会员到期：2030/01/31".equals(text(main, R.id.tv_me_time)));
        assertEquals("王五", PreferenceUtils.getString("userName"));
        while (nextIntent() != null) ;

        // Intents queued while the tab loaded were drained just above, so each click's nextIntent
        // is the one that click started. entries and screens are paired by index.
        int[] entries = {R.id.iv_me_msg, R.id.iv_me_setting, R.id.rl_me_user_info, R.id.ll_me_vip, R.id.rb_me_cdk,
                R.id.rb_me_linkman, R.id.rb_me_plan};
        Class<?>[] screens = {NotificationActivity.class, SettingActivity.class, UserInfoActivity.class,
                VipActivity.class, CdkActivity.class, LinkmanActivity.class, MyPlanActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }
        // The mall entry opens a web address with ACTION_VIEW rather than an in-app screen.
        click(main, R.id.rb_me_mall);
        Intent mall = nextIntent();
        assertEquals(Intent.ACTION_VIEW, mall.getAction());
        assertEquals("https://mall.example/shop/index", mall.getDataString());
    }

    @Test
    public void notificationsListTheUsersMessages() {
        AppServer.User u = login("13800000032");
        MeRoutes.notify(u, "1", "系统通知", "欢迎使用");
        MeRoutes.notify(u, "3", "套餐兑换成功", "您已兑换月度会员");
        // Only one message gets a release time. Its row shows it trimmed to month-day hour:minute,
        // as the first row's check expects.
        u.list("messages").get(0).put("releasetime", "2024-03-05 08:09:10");
        NotificationActivity a = start(NotificationActivity.class);
        // list() measures and lays out the view on each poll, so the rows exist as children.
        // Without it, getChildCount stays zero.
        waitFor("messages", () -> a.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE
                && list(a, R.id.recyclerView).getChildCount() == 2);
        RecyclerView rv = list(a, R.id.recyclerView);
        // An adapter count equal to the two messages shows the list has no extra header or footer
        // rows.
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = rv.getChildAt(0);
        assertEquals("套餐兑换成功", text(first, R.id.not_title));
        assertEquals("您已兑换月度会员", text(first, R.id.not_content));
        assertEquals("03-05 08:09", text(first, R.id.not_time));
        assertEquals("欢迎使用", text(rv.getChildAt(1), R.id.not_content));
    }

    @Test
    public void notificationsScrolledWhileRefreshingStayWhole() {
        AppServer.User u = login("13800000035");
        // Fifty messages make the list long enough to scroll while refreshAndScroll runs.
        // Afterwards the count must be back at exactly 50, with no row lost or repeated.
        for (int i = 0; i < 50; i++) MeRoutes.notify(u, "1", "通知" + i, "欢迎使用");
        NotificationActivity a = start(NotificationActivity.class);
        waitFor("messages", () -> Rows.count(list(a, R.id.recyclerView)) == 50);
        refreshAndScroll(a);
        waitFor("messages again", () -> Rows.count(list(a, R.id.recyclerView)) == 50);
    }

    @Test
    public void notificationsShowAMessageThatCameWhileAwayOnce() {
        AppServer.User u = login("13800000037");
        MeRoutes.notify(u, "1", "系统通知", "欢迎使用");
        ActivityController<NotificationActivity> c = open(NotificationActivity.class);
        waitFor("message", () -> Rows.count(list(c.get(), R.id.recyclerView)) == 1);
        // The second message is added on the server while the screen is already open, so only the
        // resume path in comeBack can bring it in.
        MeRoutes.notify(u, "3", "套餐兑换成功", "您已兑换月度会员");
        comeBack(c);
        // The wait ends as soon as the new message appears. The exact check that follows catches
        // the first message being shown twice.
        waitFor("new message", () -> Rows.count(list(c.get(), R.id.recyclerView)) > 1);
        assertEquals(2, Rows.count(list(c.get(), R.id.recyclerView)));
    }

    @Test
    public void collectionsListTheUsersArticlesAndOpenThem() {
        AppServer.User u = login("13800000033");
        // Article 41 is audited and of type 1. Article 42 has audit 0 and must not open.
        u.list("collections").add(AppServer.map("privateId", "41", "type", "1", "title", "冬季护心", "authors", "李医生",
                "registerTime", "2024-01-02", "photo", "", "audit", "1"));
        u.list("collections").add(AppServer.map("privateId", "42", "type", "0", "title", "已下架", "authors", "王医生",
                "registerTime", "2024-01-03", "photo", "", "audit", "0"));
        CollectActivity a = start(CollectActivity.class);
        waitFor("collections", () -> a.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE
                && list(a, R.id.recyclerView).getChildCount() == 2);
        RecyclerView rv = list(a, R.id.recyclerView);
        // The author line is the authors and the registration time joined by two spaces.
        assertEquals("李医生  2024-01-02", text(rv.getChildAt(0), R.id.item_txt_author));

        // The unaudited row is clicked first, so the null intent proves it started nothing before
        // the valid row queues an intent.
        rv.getChildAt(1).findViewById(R.id.item_rel).performClick();
        assertNull(nextIntent());
        rv.getChildAt(0).findViewById(R.id.item_rel).performClick();
        Intent article = nextIntent();
        assertEquals(ArticleDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("41", article.getStringExtra("articleId"));
        // articleTab carries the collection's type: the string 1 arrives as the int 1.
        assertEquals(1, article.getIntExtra("articleTab", -1));
        assertEquals("冬季护心", article.getStringExtra("articleTitle"));
    }

    @Test
    public void collectionsScrolledWhileRefreshingStayWhole() {
        AppServer.User u = login("13800000036");
        // Fifty collections, as in the notification case, so the list scrolls during the refresh.
        for (int i = 0; i < 50; i++) {
            u.list("collections").add(AppServer.map("privateId", "" + i, "type", "1", "title", "文章" + i,
                    "authors", "李医生", "registerTime", "2024-01-02", "photo", "", "audit", "1"));
        }
        CollectActivity a = start(CollectActivity.class);
        waitFor("collections", () -> Rows.count(list(a, R.id.recyclerView)) == 50);
        refreshAndScroll(a);
        waitFor("collections again", () -> Rows.count(list(a, R.id.recyclerView)) == 50);
    }

    @Test
    public void screensWithoutLogicOpen() {
        login("13800000034");
        String[] routes = {"/me/FriendActivity", "/me/UserInfoIdActivity", "/me/OrderActivity", "/user/UserHeadActivity"};
        Class<?>[] screens = {FriendActivity.class, UserInfoIdActivity.class, OrderActivity.class, UserHeadActivity.class};
        // routes and screens are paired by index, and next receives the class each route should
        // have opened.
        for (int i = 0; i < routes.length; i++) {
            ARouter.getInstance().build(routes[i]).navigation();
            next(screens[i].asSubclass(Activity.class));
        }
        OrderDetailsActivity details = start(OrderDetailsActivity.class);
        click(details, R.id.order_invoice);
        InvoiceActivity invoice = next(InvoiceActivity.class);
        click(invoice, R.id.make_invoice);
        MakeInvoiceActivity make = next(MakeInvoiceActivity.class);
        // The company line starts hidden. Choosing the company option in the title-type dialog
        // shows it and hides the order-title line.
        assertEquals(View.GONE, make.findViewById(R.id.make_line_company).getVisibility());
        click(make, R.id.make_order_title_type);
        dialogClick(R.id.dialog_company);
        assertEquals(View.VISIBLE, make.findViewById(R.id.make_line_company).getVisibility());
        assertEquals(View.GONE, make.findViewById(R.id.make_line_order_title).getVisibility());
    }
}
