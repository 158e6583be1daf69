/*
 * Checks the Monitoring tab and the detection menu. Tapping a tile first asks for storage and
 * location permissions. A refusal opens only the permission-settings prompt, and once the
 * permissions are granted the tiles start the tip, blood-pressure and BMI screens with fixed
 * extras. answer plays the platform's part by reading the permission-request intent and feeding
 * back a result, so it must run right after the tap that made the request.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.detection.BloodActivity;
import com.dordalia.snow.health.ui.activity.detection.BmiActivity;
import com.dordalia.snow.health.ui.activity.detection.DetectionActivity;
import com.dordalia.snow.health.ui.activity.detection.TipActivity;

import org.junit.Test;

import java.util.Arrays;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** The Monitoring tab's tiles and the detection menu screen. */
public class MonitoringTest extends AppTest {

    @Test
    public void monitoringTilesAskForStorageAndLocationThenOpenTheirScreens() {
        login("13800000201");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.navigation_monitoring);

        click(main, R.id.rl_detection_heart);
        answer(main, PackageManager.PERMISSION_DENIED);
        // Refused: only the settings prompt opens.
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), nextIntent().getComponent().getClassName());
        // No second intent means the refused tap did not go on to the heart screen.
        assertNull(nextIntent());

        click(main, R.id.rl_detection_heart);
        // After the grant, the tap's screen intent follows in the queue, and assertOpensTiles
        // reads it first.
        answer(main, PackageManager.PERMISSION_GRANTED);
        assertOpensTiles(main);
    }

    @Test
    public void detectionMenuRouteOpensTheSameScreens() {
        login("13800000202");
        ARouter.getInstance().build("/detection/DetectionActivity").navigation();
        // No permission request is answered on this path; the first intent after the heart tap is
        // expected to be its tip screen.
        DetectionActivity menu = next(DetectionActivity.class);
        click(menu, R.id.rl_detection_heart);
        assertOpensTiles(menu);
    }

    /** Answers the platform's permission request the tap made, as the user would. */
    private void answer(Activity a, int result) {
        Intent request = nextIntent();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Exactly these four permissions, in this order, must be requested.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(names));
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // On a grant, the shadow application also holds the permissions, so later permission
        // checks in the app succeed. A refusal leaves them ungranted.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(names);
        // The names, with one result per name, go back in the extras the platform uses, and idle
        // runs the activity's result handling.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    /** The heart tile was tapped; taps the others and checks where each leads. */
    private void assertOpensTiles(Activity a) {
        // heart_type tells the tiles apart: 1 for heart, 5 for heart load and 3 for myocardial,
        // whose myocardialType_type is 1. routeType is 2 for every tile here.
        assertTip(nextIntent(), 1, 0);
        click(a, R.id.rl_detection_heart_load);
        assertTip(nextIntent(), 5, 0);
        click(a, R.id.rl_detection_myocardial);
        assertTip(nextIntent(), 3, 1);
        click(a, R.id.rl_detection_blood);
        Intent blood = nextIntent();
        assertEquals(BloodActivity.class.getName(), blood.getComponent().getClassName());
        assertEquals(2, blood.getIntExtra("blood_state", 0));
        click(a, R.id.rl_detection_bmi);
        Intent bmi = nextIntent();
        assertEquals(BmiActivity.class.getName(), bmi.getComponent().getClassName());
        assertEquals(2, bmi.getIntExtra("routeType", 0));
    }

    private static void assertTip(Intent tip, int type, int myocardialStep) {
        assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(type, tip.getIntExtra("heart_type", 0));
        assertEquals(2, tip.getIntExtra("routeType", 0));
        // A missing extra reads as 0, so an expected step of 0 also passes when the extra is
        // absent.
        assertEquals(myocardialStep, tip.getIntExtra("myocardialType_type", 0));
    }
}
