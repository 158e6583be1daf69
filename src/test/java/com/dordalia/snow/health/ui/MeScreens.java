package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/** Helpers for the Me-area tests: lists, dialogs, photo results. */
abstract class MeScreens extends AppTest {

    /** FileProvider keeps the roots of the first test's data folder; each test has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Leaves the screen for another one and comes back (onPause, onResume). */
    static void comeBack(ActivityController<?> c) {
        c.pause().stop().restart().start().resume();
        idle();
    }

    /** The list laid out, so its rows exist as child views. */
    static RecyclerView list(View rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return (RecyclerView) rv;
    }

    static RecyclerView list(Activity a, int id) {
        return list(a.findViewById(id));
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** Clicks a view of the dialog shown last. */
    static void dialogClick(int id) {
        click(dialog(), id);
    }

    /** Confirms the ActionDialog shown last, after checking its question. */
    static void confirm(String question) {
        assertEquals(question, text(dialog(), R.id.tv_action_message));
        dialogClick(R.id.tv_action_right);
    }

    /** The activity the screen started for a result, checked for its request code. */
    static ShadowActivity.IntentForResult startedForResult(Activity a, int requestCode) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", r);
        assertEquals(requestCode, r.requestCode);
        return r;
    }

    /** The host's answer to a request: the camera, album or crop app has written the file. */
    static void deliver(Activity a, ShadowActivity.IntentForResult r, Intent data) {
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
        idle();
    }

    static File write(File f, String content) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes("UTF-8"));
        }
        return f;
    }
}
