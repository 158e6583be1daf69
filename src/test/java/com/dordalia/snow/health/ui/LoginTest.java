/*
 * Exercises the login screens against the fake server, whose smsCodes, usersByPhone and
 * usersByToken maps the tests seed and read directly. Private helpers fill LoginActivity's fields
 * and press its buttons, and waitForScreen checks the next started intent and launches that
 * activity from it, so a test can go on in the screen the app chose. Most tests then check the
 * session values saved through PreferenceUtils and the profile or password the server now holds.
 * The last test checks that bad input only shows a tip text, with no SMS code sent and no extra
 * screen opened.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.login.ForgetActivity;
import com.dordalia.snow.health.ui.activity.login.LoginActivity;
import com.dordalia.snow.health.ui.activity.login.PasswordActivity;
import com.dordalia.snow.health.ui.activity.login.SetUserInfo2Activity;
import com.dordalia.snow.health.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/** SMS code, SMS and password login, profile and password setup, reset, re-login. */
public class LoginTest extends AppTest {

    /**
     * Eleven digits passes the format check; inputChecksStopBeforeAnyRequest uses the same number
     * without its last digit to fail it.
     */
    private static final String PHONE = "13800138000";

    private LoginActivity loginScreen() {
        // Stored before start(...) so the value is already in place when LoginActivity is created.
        PreferenceUtils.putString("first", "2");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.ib_login_agreement);
        return login;
    }

    /**
     * Sets the text directly instead of sending key events; works for any TextView id, EditTexts
     * included.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Asks for a code for the phone (Login in SMS mode) and returns the one the server sent. */
    private String requestCode(LoginActivity login, String phone) {
        // Callers switch to SMS mode (tv_login_msg) first; the code button is also disabled for 60
        // seconds after each request, which is why a second request must first advance the clock.
        type(login, R.id.ed_login_Phone, phone);
        click(login, R.id.btn_login_get_msg);
        // Polls the server's smsCodes map because the request completes asynchronously; the code
        // returned is the one stored for this phone.
        waitFor("SMS code", () -> server.smsCodes.containsKey(phone));
        return server.smsCodes.get(phone);
    }

    private void smsLogin(LoginActivity login, String code) {
        type(login, R.id.ed_login_msg, code);
        click(login, R.id.ib_login_go);
    }

    private void pwdLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.ed_login_Phone, phone);
        type(login, R.id.ed_login_Pwd, password);
        click(login, R.id.ib_login_go);
    }

    /**
     * Fails on the wrong component, then starts that activity from the very intent the app built,
     * so its extras reach the new screen.
     */
    private <T extends Activity> T waitForScreen(Class<T> expected) {
        Intent intent = waitForNext();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    private void waitForToast(String expected) {
        // Polled because the toast appears only after the server's reply has come back.
        waitFor("toast " + expected, () -> expected.equals(toast()));
    }

    @Test
    public void requestCodeStoresItForThePhoneAndCountsDown() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_msg);
        requestCode(login, PHONE);
        TextView button = login.findViewById(R.id.btn_login_get_msg);
        // One second into the countdown the button is disabled and its label ends in "s".
        advance(1000);
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().endsWith("s"));
        // Sixty-one seconds in total have now passed, so the countdown is over and the label
        // returns to 获取验证码.
        advance(60000);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void smsLoginOfNewPhoneStoresSessionAndOpensProfileSetup() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_msg);
        smsLogin(login, requestCode(login, PHONE));
        SetUserInfo2Activity setup = waitForScreen(SetUserInfo2Activity.class);
        // A new phone only exists on the server after this SMS login; the saved uuid and Token
        // must both lead back to that user.
        AppServer.User u = server.usersByPhone.get(PHONE);
        assertEquals(u.uuid, PreferenceUtils.getString("uuid"));
        assertEquals(u, server.usersByToken.get(PreferenceUtils.getString("Token")));
        // Unlike a known user's login, LoginActivity stays open under profile setup here.
        assertFalse(login.isFinishing());
        assertEquals("信息填写", text(setup, R.id.tv_title_center));
    }

    @Test
    public void smsLoginWrongCodeFrozenAndKnownUser() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_msg);
        String code = requestCode(login, PHONE);
        // Picks a code sure to differ from the real one: 222222 if the real code is 111111,
        // otherwise 111111.
        smsLogin(login, code.equals("111111") ? "222222" : "111111");
        waitForToast("验证码错误");

        // The same correct code is now sent for a phone whose user exists and is marked frozen;
        // the app must stop at the toast and open no screen.
        AppServer.User frozen = server.newUser(PHONE);
        frozen.profile.put("frozen", true);
        smsLogin(login, code);
        waitForToast("账号被冻结");
        assertNull(nextIntent());

        String known = "13900139000";
        server.newUser(known).profile.put("username", "李四");
        // Lets the 60-second countdown from the first request run out so the code button works
        // again for the second phone.
        advance(60000);
        smsLogin(login, requestCode(login, known));
        // A known user with a username goes straight to MainActivity; LoginActivity finishes and
        // the phone and name from the profile are saved.
        waitForScreen(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(known, PreferenceUtils.getString("userPhone"));
        assertEquals("李四", PreferenceUtils.getString("userName"));
    }

    @Test
    public void passwordLoginOpensMainAndStoresSession() {
        AppServer.User u = server.newUser(PHONE);
        u.password = "password123";
        u.profile.put("username", "张三");
        LoginActivity login = loginScreen();
        // A wrong password first, then the right one on the same screen, shows the form can be
        // used again after a rejected login.
        pwdLogin(login, PHONE, "password999");
        waitForToast("手机号或密码错误");

        pwdLogin(login, PHONE, "password123");
        waitForScreen(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(PHONE, PreferenceUtils.getString("userPhone"));
        assertEquals(u.uuid, PreferenceUtils.getString("uuid"));
        assertEquals(u, server.usersByToken.get(PreferenceUtils.getString("Token")));
    }

    @Test
    public void profileSetupSavesProfileAndIllnessesThenOpensPasswordSetup() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_msg);
        smsLogin(login, requestCode(login, PHONE));
        SetUserInfo2Activity setup = waitForScreen(SetUserInfo2Activity.class);

        type(setup, R.id.ed_set_user_info_name, "王五");
        click(setup, R.id.ll_set_user_info_sex);
        // Confirms the sex picker's current choice as shown, which gives 女.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_action_right).performClick();
        assertEquals("女", text(setup, R.id.tv_set_user_info_sex));
        click(setup, R.id.ll_set_user_info_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 4 is May and the field shows
        // 1985-05-06.
        picker.updateDate(1985, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1985-05-06", text(setup, R.id.tv_set_user_info_birth));

        click(setup, R.id.tv_set_user_info_illness);
        // The illness dialog is polled for because it is not there right after the click.
        waitFor("illness list", () -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_user_info_illness) != null);
        Dialog illness = ShadowDialog.getLatestDialog();
        RecyclerView list = illness.findViewById(R.id.rv_user_info_illness);
        // A RecyclerView has no child views until it is measured and laid out, so without these
        // calls getChildAt(0) and getChildAt(2) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The first and third entries are picked; they come out as 高血压，糖尿病, joined by a full-width
        // comma.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        illness.findViewById(R.id.tv_user_info_illness_yes).performClick();
        assertEquals("高血压，糖尿病", text(setup, R.id.ed_set_user_info_medical_history));

        // Submitting saves every field to the server profile, finishes setup and opens
        // PasswordActivity with the phone in the PHONE extra.
        click(setup, R.id.ib_set_user_info_go);
        Intent next = waitForNext();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("PHONE"));
        assertTrue(setup.isFinishing());
        AppServer.User u = server.usersByPhone.get(PHONE);
        assertEquals("王五", u.profile.get("username"));
        assertEquals("女", u.profile.get("sex"));
        assertEquals("1985-05-06", u.profile.get("birthday"));
        assertEquals("高血压，糖尿病", u.profile.get("medical_history"));
    }

    @Test
    public void setPasswordStoresItAndOpensMain() {
        AppServer.User u = server.newUser(PHONE);
        // A session is seeded directly with a server token and uuid, so password setup is reached
        // without going through login.
        PreferenceUtils.putString("Token", server.newToken(u));
        PreferenceUtils.putString("uuid", u.uuid);
        // ARouter starts PasswordActivity by path with the PHONE extra, and next(...) picks up the
        // activity that was started.
        ARouter.getInstance().build("/login/PasswordActivity").withString("PHONE", PHONE).navigation();
        PasswordActivity password = next(PasswordActivity.class);
        type(password, R.id.ed_password_Pwd, "newpass123");
        type(password, R.id.ed_password_second, "newpass123");
        click(password, R.id.iv_password_go);
        waitForScreen(MainActivity.class);
        assertTrue(password.isFinishing());
        // The server user's password is replaced with the new one.
        assertEquals("newpass123", u.password);
        assertEquals(PHONE, PreferenceUtils.getString("userPhone"));
    }

    @Test
    public void forgottenPasswordIsResetWithCodeAndThenLogsIn() {
        AppServer.User u = server.newUser(PHONE);
        u.password = "password123";
        u.profile.put("username", "张三");
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_forget);
        ForgetActivity forget = next(ForgetActivity.class);
        type(forget, R.id.ed_forget_Phone, PHONE);
        click(forget, R.id.btn_forget_get_msg);
        waitFor("SMS code", () -> server.smsCodes.containsKey(PHONE));
        type(forget, R.id.ed_forget_msg, server.smsCodes.get(PHONE));
        type(forget, R.id.ed_forget_Pwd, "changed456");
        type(forget, R.id.ed_forget_second, "changed456");
        click(forget, R.id.iv_forget_go);
        // ForgetActivity finishing is taken as the sign the reset went through.
        waitFor("reset", forget::isFinishing);
        assertEquals("changed456", u.password);

        // The original login screen, still under ForgetActivity, is reused to log in with the new
        // password.
        pwdLogin(login, PHONE, "changed456");
        waitForScreen(MainActivity.class);
    }

    @Test
    public void expiredTokenLeadsToLoginWithNotice() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login_msg);
        smsLogin(login, requestCode(login, PHONE));
        SetUserInfo2Activity setup = waitForScreen(SetUserInfo2Activity.class);
        // Clearing usersByToken makes the saved token unknown to the server, so the next request
        // from setup is rejected.
        server.usersByToken.clear();
        click(setup, R.id.tv_set_user_info_illness);
        // The rejection sends the user back to LoginActivity and finishes both setup and the
        // earlier login screen.
        Intent relogin = waitForNext();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertTrue(setup.isFinishing());
        assertTrue(login.isFinishing());
        // The login_token notice appears as a toast only once the relogin intent has been started.
        start(LoginActivity.class, relogin);
        assertEquals(app.getString(R.string.login_token), toast());
    }

    @Test
    public void inputChecksStopBeforeAnyRequest() {
        LoginActivity login = loginScreen();
        pwdLogin(login, "", "password123");
        assertEquals("手机号与密码不能为空", text(login, R.id.tv_login_tip));
        // A ten-digit phone fails the format check before the password is looked at.
        pwdLogin(login, "1380013800", "password123");
        assertEquals("手机号格式不正确", text(login, R.id.tv_login_tip));
        // Seven and seventeen characters are both rejected for length, while the eleven-character
        // password123 used elsewhere passes.
        pwdLogin(login, PHONE, "pass123");
        assertEquals("密码长度不符合", text(login, R.id.tv_login_tip));
        pwdLogin(login, PHONE, "password123456789");
        assertEquals("密码长度不符合", text(login, R.id.tv_login_tip));
        // The phone field is cleared again after switching to SMS mode, so the empty-phone check
        // for the code button is the one hit.
        click(login, R.id.tv_login_msg);
        type(login, R.id.ed_login_Phone, "");
        click(login, R.id.btn_login_get_msg);
        assertEquals("手机号不能为空", text(login, R.id.tv_login_tip));
        type(login, R.id.ed_login_Phone, "1380013800");
        click(login, R.id.btn_login_get_msg);
        assertEquals("手机号格式不正确", text(login, R.id.tv_login_tip));
        // An empty code is rejected before the ten-digit phone left in the field is checked for
        // format.
        smsLogin(login, "");
        assertEquals("手机号与验证码不能为空", text(login, R.id.tv_login_tip));

        click(login, R.id.tv_login_forget);
        ForgetActivity forget = next(ForgetActivity.class);
        // ForgetActivity shows each check under its own field: tv_forget_phone, tv_forget_code and
        // tv_forget_tip.
        click(forget, R.id.btn_forget_get_msg);
        assertEquals("手机号不能为空", text(forget, R.id.tv_forget_phone));
        type(forget, R.id.ed_forget_Phone, "1380013800");
        // The submit button runs the phone format check too, not only the code button.
        click(forget, R.id.iv_forget_go);
        assertEquals("手机号格式不正确", text(forget, R.id.tv_forget_phone));
        type(forget, R.id.ed_forget_Phone, PHONE);
        click(forget, R.id.iv_forget_go);
        assertEquals("验证码不能为空", text(forget, R.id.tv_forget_code));
        type(forget, R.id.ed_forget_msg, "123456");
        type(forget, R.id.ed_forget_Pwd, "changed456");
        type(forget, R.id.ed_forget_second, "changed457");
        click(forget, R.id.iv_forget_go);
        assertEquals("两次输入密码不一致", text(forget, R.id.tv_forget_tip));
        // Five characters is too short; the ten-character changed456 passes in
        // forgottenPasswordIsResetWithCodeAndThenLogsIn.
        type(forget, R.id.ed_forget_Pwd, "short");
        type(forget, R.id.ed_forget_second, "short");
        click(forget, R.id.iv_forget_go);
        assertEquals("密码长度不符合", text(forget, R.id.tv_forget_tip));

        ARouter.getInstance().build("/login/PasswordActivity").withString("PHONE", PHONE).navigation();
        PasswordActivity password = next(PasswordActivity.class);
        click(password, R.id.iv_password_go);
        assertEquals("密码不能为空", text(password, R.id.tv_password_tip));
        type(password, R.id.ed_password_Pwd, "newpass123");
        type(password, R.id.ed_password_second, "newpass124");
        click(password, R.id.iv_password_go);
        assertEquals("两次输入密码不一致", text(password, R.id.tv_password_tip));
        // Seventeen characters is too long, while the ten-character newpass123 is accepted in
        // setPasswordStoresItAndOpensMain.
        type(password, R.id.ed_password_Pwd, "newpass123newpass");
        type(password, R.id.ed_password_second, "newpass123newpass");
        click(password, R.id.iv_password_go);
        assertEquals("密码长度不符合", text(password, R.id.tv_password_tip));

        idle();
        // An empty smsCodes map shows none of the code buttons reached the server, and no activity
        // was started beyond the two this test opened itself.
        assertTrue(server.smsCodes.isEmpty());
        assertNull(nextIntent());
    }
}
