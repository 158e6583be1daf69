/*
 * Robolectric tests of the settings screen, reached from the main screen's Me tab. They cover the
 * version row, cache clearing, the links to the agreement, password and store pages, the
 * server-driven update prompt, changing the password and logging out. Each test logs in with its
 * own phone number, opens the screen, clicks rows and checks the started intents, toasts, dialogs
 * and stored preferences. Steps that depend on a server answer poll with waitFor instead of
 * asserting at once.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.login.LoginActivity;
import com.dordalia.snow.health.ui.activity.login.UserAgreementActivity;
import com.dordalia.snow.health.ui.activity.me.AppVerActivity;
import com.dordalia.snow.health.ui.activity.me.SettingActivity;
import com.dordalia.snow.health.ui.activity.setting.RePasswordActivity;
import com.dordalia.snow.health.utils.PreferenceUtils;

import org.junit.Test;

import appserver.AppServer;
import appserver.HomeRoutes;

/** Settings, the version prompt, changing the password and logging out. */
public class SettingTest extends MeScreens {

    /** Main screen, Me tab, settings icon: the way the user reaches the settings. */
    private SettingActivity settingsFromMain(MainActivity main) {
        while (nextIntent() != null) ;
        // The loop above empties the queue of started intents, so the settings intent this click
        // starts is the one next takes, not an older one.
        click(main, R.id.iv_me_setting);
        return next(SettingActivity.class);
    }

    /**
     * The rate row and the update screen both open a chooser that wraps an intent for the store's
     * details page of the app id com.dordalia.snow.health; a plain view intent or another id fails
     * here.
     */
    private static void assertMarketChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=com.dordalia.snow.health", market.getDataString());
    }

    @Test
    public void settingsShowTheVersionClearTheCacheAndOpenTheirPages() {
        login("13800000041");
        SettingActivity s = start(SettingActivity.class);
        assertEquals("1.0", text(s, R.id.setting_version));
        assertEquals(s.getString(R.string.me_setting), text(s, R.id.tv_title_center));
        assertNull("the bar shows no app name beside the centred title", ((Toolbar) s.findViewById(R.id.tl_title)).getTitle());

        click(s, R.id.rl_setting_clear_cache);
        confirm("您确定清除缓存吗？");
        // After the confirm, a waiting dialog is open; only moving the clock 1000 ms closes it,
        // and the success toast follows.
        Dialog waiting = dialog();
        assertTrue(waiting.isShowing());
        advance(1000);
        assertFalse(waiting.isShowing());
        assertEquals("清除成功！", toast());

        click(s, R.id.rl_setting_service);
        Intent page = nextIntent();
        assertEquals(UserAgreementActivity.class.getName(), page.getComponent().getClassName());
        // Both agreement rows open the same page and differ only in the protocol extra: 0 for the
        // service terms and 1 for privacy.
        assertEquals("0", page.getStringExtra("protocol"));
        click(s, R.id.rl_setting_privacy);
        assertEquals("1", nextIntent().getStringExtra("protocol"));
        click(s, R.id.rl_setting_re_pwd);
        assertEquals(RePasswordActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(s, R.id.rl_setting_grade);
        assertMarketChooser(nextIntent());
    }

    @Test
    public void versionCheckFollowsTheServersLatestVersionAndPromptsForNewerOnes() {
        login("13800000042");
        SettingActivity s = start(SettingActivity.class);
        click(s, R.id.rl_setting_version);
        // Before the server's version is changed, it matches the app's 1.0, so the check only
        // toasts that the version is current.
        waitFor("current", () -> s.getString(R.string.setting_now).equals(toast()));

        // The test relies on this map being what the server answers, so later checks see 1.0.1,
        // which is newer than the installed 1.0.
        HomeRoutes.appVersion(server).put("version", "1.0.1");
        click(s, R.id.rl_setting_version);
        // Peeking leaves the started intent queued, so next below can still take it once the
        // answer has arrived.
        waitFor("update offered", () -> shadowOf(app).peekNextStartedActivity() != null);
        AppVerActivity offer = next(AppVerActivity.class);
        assertEquals(s.getString(R.string.setting_new), text(offer, R.id.tv_app_tip));
        click(offer, R.id.tv_app_player);
        assertMarketChooser(nextIntent());
        click(offer, R.id.tv_app_exit);
        assertTrue(offer.isFinishing());

        // With force set, the same screen opens with the required-update tip instead of the
        // optional one.
        HomeRoutes.appVersion(server).put("force", true);
        click(s, R.id.rl_setting_version);
        waitFor("update required", () -> shadowOf(app).peekNextStartedActivity() != null);
        AppVerActivity required = next(AppVerActivity.class);
        assertEquals(s.getString(R.string.dialog_app_tip), text(required, R.id.tv_app_tip));
    }

    @Test
    public void changingThePasswordChecksTheOldOneThenClosesEveryScreenForLogin() {
        AppServer.User u = login("13800000043");
        MainActivity main = start(MainActivity.class);
        SettingActivity s = settingsFromMain(main);
        click(s, R.id.rl_setting_re_pwd);
        RePasswordActivity re = next(RePasswordActivity.class);
        EditText old = re.findViewById(R.id.ed_re_password);
        ((EditText) re.findViewById(R.id.ed_re_password_pwd)).setText("newpass123");
        ((EditText) re.findViewById(R.id.ed_re_password_second)).setText("newpass124");
        // The old password is right here, so only the mismatched new ones, 123 against 124, can
        // cause the inline error.
        old.setText("password123");
        click(re, R.id.btn_re_password_up);
        assertEquals("两次输入密码不一致", text(re, R.id.tv_re_password_pwd));

        ((EditText) re.findViewById(R.id.ed_re_password_second)).setText("newpass123");
        old.setText("password999");
        click(re, R.id.btn_re_password_up);
        waitFor("old password refused", () -> "原密码错误".equals(toast()));
        // A refused old password leaves the server's stored password and the screen as they were.
        assertEquals("password123", u.password);
        assertFalse(re.isFinishing());

        old.setText("password123");
        click(re, R.id.btn_re_password_up);
        waitFor("changed", re::isFinishing);
        assertEquals("newpass123", u.password);
        // A successful change also finishes the main and settings screens, clears the token and
        // leads to login.
        assertTrue(main.isFinishing());
        assertTrue(s.isFinishing());
        assertEquals("", PreferenceUtils.getString("Token"));
        next(LoginActivity.class);
    }

    @Test
    public void loggingOutClearsTheSessionAndOpensLogin() {
        login("13800000044");
        SettingActivity s = settingsFromMain(start(MainActivity.class));
        click(s, R.id.btn_setting_exit);
        confirm("您确定退出吗？");
        assertEquals("", PreferenceUtils.getString("Token"));
        assertEquals("", PreferenceUtils.getString("uuid"));
        assertEquals("", PreferenceUtils.getString("userPhone"));
        assertTrue(s.isFinishing());
        next(LoginActivity.class);
    }
}
