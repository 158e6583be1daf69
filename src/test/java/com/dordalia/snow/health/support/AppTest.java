package com.dordalia.snow.health.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import ecgcloud.EcgCloud;

/**
 * Base of the app's tests: runs the app under Robolectric with the app server stand-in in-process,
 * on the port of the app's own setting `server_url`, and the ECG cloud stand-in on the port of the
 * manifest setting `com.borsam.cloud.url`, both cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static AppServer server;
    protected static EcgCloud cloud;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (server == null) {
            String url = app.getString(R.string.server_url);
            server = AppServer.start(port(url));
        }
        server.reset();
        if (cloud == null) {
            String url = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.borsam.cloud.url");
            cloud = EcgCloud.start(port(url));
        }
        cloud.reset();
        // ARouter initialises once per process and keeps the first test's Application; point it at
        // this test's, so the activities it starts are seen here.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /**
     * Lets the replies of calls still in flight reach the app while this test's Application is up:
     * a reply posted to the main looper after the test would run against the next test's set-up.
     */
    @After
    public void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 5; ) {
            idle();
            Thread.sleep(20);
            quiet = server.inFlight.get() == 0 ? quiet + 1 : 0;
        }
        idle();
    }

    /**
     * A registered user with a profile and password, logged in as the app stores it after a
     * password login (prefs Token, uuid, userPhone, userName).
     */
    protected AppServer.User login(String phone) {
        AppServer.User u = server.newUser(phone);
        u.password = "password123";
        u.profile.put("username", "张三");
        u.profile.put("sex", "男");
        u.profile.put("birthday", "1980-01-01");
        PreferenceUtils.putString("Token", server.newToken(u));
        PreferenceUtils.putString("uuid", u.uuid);
        PreferenceUtils.putString("userPhone", phone);
        PreferenceUtils.putString("userName", "张三");
        return u;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock forward (delayed posts, timers). */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the server calls run: idles the main looper until the condition holds (10 s at most). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return open(cls, intent).get();
    }

    /** Starts the activity and keeps its controller, so a test can pause and resume it. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    /** The intent of the next activity the app started, or null. */
    protected Intent nextIntent() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the next activity the app asked for, as the host would. */
    protected <T extends Activity> T next(Class<T> expected) {
        return openNext(expected).get();
    }

    /** Like next, keeping the activity's controller. */
    protected <T extends Activity> ActivityController<T> openNext(Class<T> expected) {
        Intent intent = nextIntent();
        assertNotNull("no activity was started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return open(expected, intent);
    }

    /** Waits for the app to start another activity and returns its intent. */
    protected Intent waitForNext() {
        Intent[] next = new Intent[1];
        waitFor("next screen", () -> (next[0] = nextIntent()) != null);
        return next[0];
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    /** The port of a setting's "http://host:port/" address. */
    protected static int port(String url) {
        return Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1"));
    }

    /** The main screen, switched to the bottom bar's item. */
    protected static MainActivity mainOnTab(int item) {
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(item);
        idle();
        return main;
    }

    /** A finger drawn upwards over the list, as when asking for more. */
    protected static void dragUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }

    /** A pull to refresh of the screen's list, then a scroll of its rows before the reply comes. */
    protected static void refreshAndScroll(Activity a) {
        ((SmartRefreshLayout) a.findViewById(R.id.mSmartRefreshLayout)).autoRefresh();
        ((RecyclerView) a.findViewById(R.id.recyclerView)).scrollBy(0, 3000);
    }

    protected static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    protected int colour(String name) {
        return app.getResources().getColor(app.getResources().getIdentifier(name, "color", app.getPackageName()));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
