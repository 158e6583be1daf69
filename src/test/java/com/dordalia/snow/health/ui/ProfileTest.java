/*
 * Exercises the profile screen and the editors it opens. Each test logs in its own user and
 * changes that user's server-side profile or lists before and after the UI acts. Photo flows are
 * played out by writing the file a camera or crop would produce and then feeding the matching
 * activity result back. The tests then wait for the upload to reach the server or preferences and
 * read the stored URL back over HTTP. The profile helper returns only once the server's name is on
 * screen, and the controller it returns lets a test resume the profile later to see edits
 * reloaded.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.ui.activity.me.AuthenticationActivity;
import com.dordalia.snow.health.ui.activity.me.MedicalHistoryActivity;
import com.dordalia.snow.health.ui.activity.me.UserInfoActivity;
import com.dordalia.snow.health.ui.activity.user.AddressActivity;
import com.dordalia.snow.health.ui.activity.user.BirthdayActivity;
import com.dordalia.snow.health.ui.activity.user.EmailActivity;
import com.dordalia.snow.health.ui.activity.user.ReNameActivity;
import com.dordalia.snow.health.utils.FileUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import appserver.AppServer;

/** The profile screen and its editors. */
public class ProfileTest extends MeScreens {

    /**
     * Reads the whole resource at the URL as UTF-8 text, so a test can compare an uploaded file's
     * contents with what it wrote.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * Waiting for the name is what shows the server's profile has loaded; callers keep the
     * controller to resume the screen after an editor finishes.
     */
    private ActivityController<UserInfoActivity> profile(String name) {
        ActivityController<UserInfoActivity> c = open(UserInfoActivity.class);
        waitFor("profile", () -> name.equals(text(c.get(), R.id.tv_user_info_name)));
        return c;
    }

    @Test
    public void profileShowsTheServersFieldsAndRowsOpenTheEditors() {
        AppServer.User u = login("13800000001");
        u.profile.put("mailBox", "zs@example.com");
        UserInfoActivity info = profile("张三").get();
        assertEquals("男", text(info, R.id.tv_user_info_sex));
        assertEquals(info.getString(R.string.authentic_no), text(info, R.id.tv_authentic));
        // Loading the profile also copies the mail and birthday into preferences, where the
        // editors read them.
        assertEquals("zs@example.com", PreferenceUtils.getString("userMail"));
        assertEquals("1980-01-01", PreferenceUtils.getString("userBirth"));

        int[] rows = {R.id.rl_user_info_name, R.id.rl_user_info_birthday, R.id.rl_user_info_email,
                R.id.rl_user_info_user_id, R.id.rl_user_info_address, R.id.rl_user_info_medical_history};
        Class<?>[] screens = {ReNameActivity.class, BirthdayActivity.class, EmailActivity.class,
                AuthenticationActivity.class, AddressActivity.class, MedicalHistoryActivity.class};
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so both
        // must keep the same order and length.
        for (int i = 0; i < rows.length; i++) {
            click(info, rows[i]);
            assertEquals(screens[i].getName(), nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void headPhotoFromCameraOrAlbumIsCroppedUploadedAndBecomesTheProfilePhoto() throws Exception {
        AppServer.User u = login("13800000002");
        // Camera and location permissions are granted up front so the photo dialog's camera choice
        // proceeds without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        UserInfoActivity info = profile("张三").get();
        FileUtils files = FileUtils.getInstance();

        click(info, R.id.rl_user_info_head);
        dialogClick(R.id.tv_camera);
        // The temp file stands in for the camera's output; the camera result is delivered with no
        // data Intent, so the app must read the file itself.
        write(files.getTempFile(), "camera shot");
        deliver(info, startedForResult(info, FileUtils.CAMERA_REQUEST_CODE), null);
        // Likewise the crop's output is written to the crop path before the crop result is
        // delivered, which starts the upload.
        write(new File(files.getCropPath()), "cropped camera shot");
        deliver(info, startedForResult(info, FileUtils.CROP_REQUEST_CODE), null);
        // Two waits: first the server stores a photo URL, then the profile reload mirrors that
        // same URL into preferences.
        waitFor("photo stored", () -> u.profile.get("photo") != null);
        waitFor("profile reloaded", () -> u.profile.get("photo").equals(PreferenceUtils.getString("userPhoto")));
        assertEquals("cropped camera shot", fetch((String) u.profile.get("photo")));

        click(info, R.id.rl_user_info_head);
        dialogClick(R.id.tv_ablum);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering a stream for the content Uri lets the app open the picked picture; the album
        // result carries only that Uri.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("album picture".getBytes()));
        deliver(info, startedForResult(info, FileUtils.ALBUM_REQUEST_CODE), new Intent().setData(picked));
        // An album pick is expected to lead straight to a crop request, whose Intent is fed back
        // with RESULT_OK below.
        Intent crop = startedForResult(info, FileUtils.CROP_REQUEST_CODE).intent;
        write(new File(files.getCropPath()), "cropped album picture");
        shadowOf(info).receiveResult(crop, UserInfoActivity.RESULT_OK, null);
        // The stored photo still serves the camera picture until the new upload lands, and a
        // failed fetch counts as not yet, so the wait keeps polling.
        waitFor("album photo stored", () -> {
            try {
                return "cropped album picture".equals(fetch((String) u.profile.get("photo")));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void sexRowAsksAndStoresTheChoice() {
        AppServer.User u = login("13800000003");
        UserInfoActivity info = profile("张三").get();
        click(info, R.id.rl_user_info_sex);
        // Confirming the sex dialog must both show 女 and store it on the server profile.
        confirm("请选择您的性别");
        waitFor("sex shown", () -> "女".equals(text(info, R.id.tv_user_info_sex)));
        assertEquals("女", u.profile.get("sex"));
    }

    @Test
    public void nameEmailAndBirthdayEditsReachTheServerAndShowOnReturn() {
        AppServer.User u = login("13800000004");
        ActivityController<UserInfoActivity> c = profile("张三");
        UserInfoActivity info = c.get();

        click(info, R.id.rl_user_info_name);
        ReNameActivity rename = next(ReNameActivity.class);
        EditText name = rename.findViewById(R.id.ed_re_name);
        // The rename screen opens filled with the current name.
        assertEquals("张三", name.getText().toString());
        name.setText("李四");
        click(rename, R.id.btn_re_name);
        // Each editor finishes only after its save returns, so these waits order the three edits.
        waitFor("name saved", rename::isFinishing);

        click(info, R.id.rl_user_info_email);
        EmailActivity email = next(EmailActivity.class);
        ((EditText) email.findViewById(R.id.ed_email)).setText("ls@example.com");
        click(email, R.id.btn_email);
        waitFor("email saved", email::isFinishing);

        click(info, R.id.rl_user_info_birthday);
        BirthdayActivity birthday = next(BirthdayActivity.class);
        assertEquals("1980-01-01", text(birthday, R.id.tv_birthday));
        click(birthday, R.id.ll_birthday);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so month 4 is May and the screen shows 1990-05-06.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click handler run before the text is read.
        idle();
        assertEquals("1990-05-06", text(birthday, R.id.tv_birthday));
        click(birthday, R.id.btn_birthday);
        waitFor("birthday saved", birthday::isFinishing);

        // Resuming the profile makes it reload, which brings the new name and refreshes the mail
        // and birthday preferences.
        comeBack(c);
        waitFor("new name shown", () -> "李四".equals(text(info, R.id.tv_user_info_name)));
        assertEquals("ls@example.com", u.profile.get("mailBox"));
        assertEquals("ls@example.com", PreferenceUtils.getString("userMail"));
        assertEquals("1990-05-06", PreferenceUtils.getString("userBirth"));
    }

    @Test
    public void medicalHistoryPicksFromTheServersListAndIsSaved() {
        AppServer.User u = login("13800000005");
        u.profile.put("medical_history", "无");
        profile("张三");
        MedicalHistoryActivity history = start(MedicalHistoryActivity.class);
        EditText text = history.findViewById(R.id.ed_medical_history);
        assertEquals("无", text.getText().toString());

        click(history, R.id.tv_illness);
        // The illness choices come from the server, so the dialog appears only after that reply.
        waitFor("illness list", () -> ShadowDialog.getLatestDialog() != null);
        androidx.recyclerview.widget.RecyclerView rv = list(dialog().findViewById(R.id.rv_user_info_illness));
        // Picking the first and third entries fills the field with both names joined by a
        // full-width comma.
        rv.getChildAt(0).performClick();
        rv.getChildAt(2).performClick();
        dialogClick(R.id.tv_user_info_illness_yes);
        assertEquals("高血压，糖尿病", text.getText().toString());

        click(history, R.id.tv_medical_history_submit);
        waitFor("saved", history::isFinishing);
        assertEquals("高血压，糖尿病", u.profile.get("medical_history"));
    }

    /** Takes a photo for one of the three ID slots; the upload fills the slot's pref. */
    private void idPhoto(AuthenticationActivity auth, int slot, String pref) throws Exception {
        // Each slot opens the same photo dialog, and the camera result uploads the temp file
        // straight away, with no crop step.
        click(auth, slot);
        dialogClick(R.id.tv_camera);
        write(FileUtils.getInstance().getTempFile(), pref + " picture");
        deliver(auth, startedForResult(auth, FileUtils.CAMERA_REQUEST_CODE), null);
        // A non-empty preference marks the upload as done; its value is the URL the server serves
        // the picture from.
        waitFor(pref, () -> !PreferenceUtils.getString(pref).isEmpty());
        assertEquals(pref + " picture", fetch(PreferenceUtils.getString(pref)));
    }

    @Test
    public void authenticationUploadsThreeIdPhotosAndIsThenPending() throws Exception {
        AppServer.User u = login("13800000006");
        ActivityController<UserInfoActivity> c = profile("张三");
        click(c.get(), R.id.rl_user_info_user_id);
        AuthenticationActivity auth = next(AuthenticationActivity.class);
        idPhoto(auth, R.id.auth_img_up, "frontPhoto");
        idPhoto(auth, R.id.auth_img_reverse, "reversePhoto");
        idPhoto(auth, R.id.auth_img_photo, "handPhoto");
        ((EditText) auth.findViewById(R.id.auth_name)).setText(" 张三 ");
        ((EditText) auth.findViewById(R.id.auth_ID_num)).setText("110101198001010010");
        click(auth, R.id.auth_complete);
        waitFor("submitted", auth::isFinishing);
        assertEquals("提交成功!", toast());
        assertEquals("张三", u.list("authentication").get(0).get("name"));
        // The submission carries the uploaded photo URLs taken from preferences.
        assertEquals(PreferenceUtils.getString("handPhoto"), u.list("authentication").get(0).get("handPhoto"));

        comeBack(c);
        // After submitting, the resumed profile shows the pending text.
        waitFor("pending shown", () -> c.get().getString(R.string.authenticing).equals(text(c.get(), R.id.tv_authentic)));
    }

    @Test
    public void anAlbumPictureThatCannotBeReadFillsNoIdSlot() throws Exception {
        login("13800000008");
        AuthenticationActivity auth = start(AuthenticationActivity.class);
        idPhoto(auth, R.id.auth_img_up, "frontPhoto");
        click(auth, R.id.auth_img_reverse);
        dialogClick(R.id.tv_ablum);
        Uri picked = Uri.parse("content://media/external/images/media/8");
        // A stream that fails on its first read stands for a picture the phone cannot open; the
        // back slot must then stay unset.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("not on the phone");
            }
        });
        deliver(auth, startedForResult(auth, FileUtils.ALBUM_REQUEST_CODE), new Intent().setData(picked));
        // Lets any pending work from the failed pick run out before the preference is checked.
        settle();
        assertEquals("", PreferenceUtils.getString("reversePhoto"));
    }

    @Test
    public void authenticationStatesDecideTheTextTheRowAndResubmission() {
        AppServer.User u = login("13800000007");
        // States "1" to "4" map in order to succeeded, failed, pending and none; e.g. "2" shows
        // authentic_fail.
        String[] states = {"1", "2", "3", "4"};
        int[] texts = {R.string.authentic_succful, R.string.authentic_fail, R.string.authenticing, R.string.authentic_no};
        for (int i = 0; i < states.length; i++) {
            u.profile.put("app_authenticationState", states[i]);
            UserInfoActivity info = profile("张三").get();
            assertEquals(info.getString(texts[i]), text(info, R.id.tv_authentic));
            click(info, R.id.rl_user_info_user_id);
            Intent opened = nextIntent();
            // Succeeded and pending rows open nothing; failed and none open the form with the
            // state passed as authenticationState.
            if (states[i].equals("1") || states[i].equals("3")) {
                assertNull(opened);
            } else {
                assertEquals(states[i], opened.getStringExtra("authenticationState"));
            }
        }

        // Rejected after a first submission: the form resubmits with the photos kept from then.
        u.list("authentication").add(new java.util.HashMap<>());
        u.profile.put("app_authenticationState", "2");
        for (String pref : new String[]{"frontPhoto", "reversePhoto", "handPhoto"}) {
            // Preset photo URLs play the photos kept from the first submission, so the form needs
            // only the name and ID number.
            PreferenceUtils.putString(pref, server.baseUrl() + "files/" + pref);
        }
        Intent retry = new Intent(app, AuthenticationActivity.class).putExtra("authenticationState", "2");
        AuthenticationActivity auth = start(AuthenticationActivity.class, retry);
        ((EditText) auth.findViewById(R.id.auth_ID_num)).setText("110101198001010010");
        // Without a name the form refuses with a toast and stays open.
        click(auth, R.id.auth_complete);
        assertEquals("请将资料填完整后提交!", toast());
        ((EditText) auth.findViewById(R.id.auth_name)).setText("张三");
        click(auth, R.id.auth_complete);
        waitFor("resubmitted", auth::isFinishing);
        // A resubmission puts the user back into state "3", pending, and sends the kept front
        // photo.
        assertEquals("3", u.profile.get("app_authenticationState"));
        assertTrue(u.list("authentication").get(0).get("frontPhoto").toString().endsWith("files/frontPhoto"));
    }
}
