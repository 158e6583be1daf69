package com.dordalia.snow.health;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordalia.snow.health.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the host does: the launcher activity from the manifest, under Robolectric,
 * with the app server stand-in running, then lets it run and prints each screen it reaches and
 * that screen's texts. Run it with the README's start command.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity screen = show(Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get());
        for (int quiet = 0; quiet < 10; quiet++) {
            advance(500);
            Intent next = nextIntent();
            if (next != null && next.getComponent() != null) {
                screen = show(start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
                quiet = 0;
            }
        }
        System.out.println("Reached: " + screen.getClass().getSimpleName());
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
