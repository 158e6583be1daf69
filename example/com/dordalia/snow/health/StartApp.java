package com.dordalia.snow.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.login.Guide2Activity;
import com.dordalia.snow.health.ui.activity.login.Guide3Activity;
import com.dordalia.snow.health.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the host does: the launcher activity from the manifest, under Robolectric,
 * with the app server stand-in running, then lets it run and prints each screen it reaches and
 * that screen's texts. Run it with the README's start command. Given a phone (system property
 * `start.phone`), it goes on through the guide and the privacy consent to Login and logs in with
 * the SMS code the server stand-in sent.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity screen = follow(show(Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get()));
        String phone = System.getProperty("start.phone", "");
        if (!phone.isEmpty()) {
            // Goes on as a user does: through the guide and the privacy consent to Login, then
            // logs in with the SMS code the server stand-in sent (and printed).
            if (screen instanceof Guide2Activity) {
                click(screen, R.id.guide_next);
                screen = follow(screen);
            }
            if (screen instanceof Guide3Activity) {
                click(screen, R.id.guide_ok);
                ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_confirm).performClick();
                screen = follow(screen);
            }
            if (screen instanceof LoginActivity) {
                click(screen, R.id.ib_login_agreement);
                click(screen, R.id.tv_login_msg);
                ((TextView) screen.findViewById(R.id.ed_login_Phone)).setText(phone);
                click(screen, R.id.btn_login_get_msg);
                waitFor("SMS code", () -> server.smsCodes.containsKey(phone));
                ((TextView) screen.findViewById(R.id.ed_login_msg)).setText(server.smsCodes.get(phone));
                click(screen, R.id.ib_login_go);
                waitFor("login", () -> shadowOf(app).peekNextStartedActivity() != null || toast() != null);
                if (toast() != null) System.out.println("Toast: " + toast());
                screen = follow(screen);
            }
        }
        System.out.println("Reached: " + screen.getClass().getSimpleName());
    }

    /** Starts each screen the app asks for until none follows for a while; returns the last one. */
    private Activity follow(Activity screen) throws Exception {
        for (int quiet = 0; quiet < 10; quiet++) {
            advance(500);
            Intent next = nextIntent();
            if (next != null && next.getComponent() != null) {
                screen = show(start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
                quiet = 0;
            }
        }
        return screen;
    }

    private static Activity show(Activity a) {
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + a.getClass().getSimpleName() + " " + texts);
        return a;
    }

    private static void collect(View v, List<String> into) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }
}
