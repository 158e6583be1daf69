/*
 * Checks which H5 address and title UserAgreementActivity shows for each protocol code, as well as
 * its share dialog and its JavaScript bridge. open navigates through ARouter with all four extras,
 * and next picks up the started activity. web reaches the page's WebView, so each check reads the
 * last URL it loaded from the WebView shadow.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.detection.EcgPdfActivity;
import com.dordalia.snow.health.ui.activity.login.LoginActivity;
import com.dordalia.snow.health.ui.activity.login.UserAgreementActivity;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.webhelper.OnlineJsInterface;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The H5 pages of UserAgreementActivity, its share and its JS bridge. */
public class AgreementPageTest extends AppTest {

    private static final String BASE = "https://app.example/h5/#/";

    private UserAgreementActivity open(String protocol, String type, String id, int protocolType) {
        ARouter.getInstance().build("/login/UserAgreementActivity").withString("protocol", protocol)
                .withString("type", type).withString("id", id).withInt("protocolType", protocolType).navigation();
        return next(UserAgreementActivity.class);
    }

    private static WebView web(UserAgreementActivity page) {
        // The WebView has no id of its own; it is the first child of the article_webView
        // container, so a layout change there breaks this cast.
        return (WebView) ((ViewGroup) page.findViewById(R.id.article_webView)).getChildAt(0);
    }

    @Test
    public void eachProtocolLoadsItsPage() {
        PreferenceUtils.putString("first", "2");
        // The uuid preference is the value that the doctor and trends pages put at the end of
        // their addresses, here u1.
        PreferenceUtils.putString("uuid", "u1");
        LoginActivity login = start(LoginActivity.class);
        // The two agreement links on the login screen open the user page and the privacy page in
        // turn, each as a new activity.
        click(login, R.id.tv_login_agreement_t);
        UserAgreementActivity page = next(UserAgreementActivity.class);
        assertEquals(BASE + "user-agreement", shadowOf(web(page)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.uesr_service), text(page, R.id.tv_title_center));
        click(login, R.id.tv_login_agreement_b);
        page = next(UserAgreementActivity.class);
        assertEquals(BASE + "privacy-agreement", shadowOf(web(page)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.user_privacy), text(page, R.id.tv_title_center));

        // Each row holds protocol, type, expected URL and expected title, with id r9 and
        // protocolType 7. Protocol 2 ends in protocolType (health-plan/7). Protocol 5 ends in type
        // then id (report/88/r9), and its title depends on type: 88 gives the weekly report and 1
        // the judgement. Protocol 6 ends in type then uuid.
        String[][] cases = {
                {"2", null, BASE + "health-plan/7", app.getString(R.string.user_heath)},
                {"3", null, BASE + "heart-health", app.getString(R.string.chart_heart_simple7)},
                {"4", null, BASE + "prvivate-doctor/u1", "私人医生详情"},
                {"5", "88", BASE + "report/88/r9", "医生周报"},
                {"5", "1", BASE + "report/1/r9", "医生判断"},
                {"6", "2", BASE + "health-trends/2/u1", "血压"},
        };
        for (String[] c : cases) {
            page = open(c[0], c[1], "r9", 7);
            assertEquals(c[2], shadowOf(web(page)).getLastLoadedUrl());
            assertEquals(c[3], text(page, R.id.tv_title_center));
        }
    }

    @Test
    public void reportPageSharesToWeChat() {
        UserAgreementActivity page = open("5", "88", "r9", 0);
        // A report page shows a share icon in its title bar.
        assertTrue(page.findViewById(R.id.iv_title_right).isShown());
        click(page, R.id.iv_title_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_WeChat).performClick();
        // With no chat app installed, picking it only shows the install toast.
        assertEquals(app.getString(R.string.Weixin_install), toast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package under that name in the package manager shadow is enough for the
        // share to go ahead.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        click(page, R.id.iv_title_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Friend).performClick();
        Intent share = nextIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        // The shared text ends with the report page's address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(BASE + "report/88/r9"));
        // Sharing also dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageBridgeOpensPdfAndRefreshesThePage() {
        PreferenceUtils.putString("uuid", "u1");
        UserAgreementActivity page = open("4", null, null, 0);
        // The page registers its bridge under the JavaScript name "android"; the test calls the
        // bridge methods directly, as page script would.
        OnlineJsInterface bridge = (OnlineJsInterface) shadowOf(web(page)).getJavascriptInterface("android");
        bridge.onGoPDF("http://127.0.0.1:18080/files/r9.pdf");
        Intent pdf = nextIntent();
        assertEquals(EcgPdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF address reaches EcgPdfActivity unchanged, in the report_pdf extra.
        assertEquals("http://127.0.0.1:18080/files/r9.pdf", pdf.getStringExtra("report_pdf"));

        PreferenceUtils.putString("uuid", "u2");
        // The refresh reads the uuid preference again, so after switching it to u2 the reloaded
        // address ends in u2. The reload is posted, so idle runs it before the URL is read.
        bridge.onRefreshUI();
        idle();
        assertEquals(BASE + "prvivate-doctor/u2", shadowOf(web(page)).getLastLoadedUrl());
        // The refresh layout must not be left spinning after the reload.
        assertFalse(((SmartRefreshLayout) page.findViewById(R.id.mSmartRefreshLayout)).isRefreshing());
    }
}
