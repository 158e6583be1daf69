/*
 * Robolectric tests of the app's start. The splash screen routes by stored preferences to the
 * guide, login or main screen. The guide's consent dialog links to the agreement page and stores
 * the user's answer. A permission request succeeds at once when every permission is already
 * granted. startFromSplash is the shared route through the splash.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.login.Guide2Activity;
import com.dordalia.snow.health.ui.activity.login.Guide3Activity;
import com.dordalia.snow.health.ui.activity.login.LoginActivity;
import com.dordalia.snow.health.ui.activity.login.SplashActivity;
import com.dordalia.snow.health.ui.activity.login.WebActivity;
import com.dordalia.snow.health.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The start, the guide and the privacy consent. */
public class StartAndGuideTest extends AppTest {

    /**
     * The splash must finish after 1500 ms of advanced clock, and the returned screen is the next
     * one started, of the expected class.
     */
    private <T extends android.app.Activity> T startFromSplash(Class<T> expected) {
        SplashActivity splash = start(SplashActivity.class);
        advance(1500);
        assertTrue(splash.isFinishing());
        return next(expected);
    }

    @Test
    public void startGoesToGuideThenLoginAfterConsentThenMainWhenLoggedIn() {
        startFromSplash(Guide2Activity.class);

        // Each step adds to what the one before stored: first=2 marks consent as given and leads
        // to login, and a token and phone on top of that lead to the main screen.
        PreferenceUtils.putString("first", "2");
        startFromSplash(LoginActivity.class);

        PreferenceUtils.putString("Token", "t");
        PreferenceUtils.putString("userPhone", "13800000000");
        startFromSplash(MainActivity.class);
    }

    @Test
    public void guideConsentOpensLoginAndRemembersIt() {
        Guide2Activity guide2 = startFromSplash(Guide2Activity.class);
        click(guide2, R.id.guide_next);
        assertTrue(guide2.isFinishing());
        Guide3Activity guide3 = next(Guide3Activity.class);

        click(guide3, R.id.guide_ok);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_agreement_a).performClick();
        Intent web = nextIntent();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户服务协议", web.getStringExtra("web_title"));
        WebActivity page = start(WebActivity.class, web);
        assertEquals("用户服务协议", text(page, R.id.tv_title_center));
        // The page's WebView is the first child of the wv_web container, and it must have loaded
        // the web_url that the dialog's link put in the intent.
        android.webkit.WebView wv = (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.wv_web)).getChildAt(0);
        assertEquals(web.getStringExtra("web_url"), shadowOf(wv).getLastLoadedUrl());

        // Agreeing stores first=2, opens login and finishes the guide; the splash start after it
        // skips the guide, which shows the consent is remembered.
        privacy.findViewById(R.id.dialog_exit_confirm).performClick();
        assertEquals("2", PreferenceUtils.getString("first"));
        next(LoginActivity.class);
        assertTrue(guide3.isFinishing());

        startFromSplash(LoginActivity.class);
    }

    @Test
    public void permissionRequestWithAllAlreadyGrantedReportsSuccess() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A one-element array lets the anonymous callback set a flag the test can read, since
        // captured locals must be effectively final.
        boolean[] success = new boolean[1];
        start(Guide2Activity.class).request(new BaseActivity.OnPermissionsResult() {
            @Override
            public void OnSuccess() {
                success[0] = true;
            }

            @Override
            public void OnFail(List<String> noPermissions) {
            }
        });
        // This is checked with no clock advance, so with every permission granted, OnSuccess must
        // run during the request call.
        assertTrue(success[0]);
    }
}
