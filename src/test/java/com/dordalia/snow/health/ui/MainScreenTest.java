/*
 * Drives the main activity against the test server. After login, the user's profile fields are
 * cached in preferences. Each bottom-navigation item leaves exactly one fragment visible. The
 * server's version record decides whether the version screen opens. The AppTest base supplies
 * login, start, idle and the queue of started intents that nextIntent and waitForNext read.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.me.AppVerActivity;
import com.dordalia.snow.health.ui.fragment.home.HealthMonitoringFragment;
import com.dordalia.snow.health.ui.fragment.home.HealthRecordFragment;
import com.dordalia.snow.health.ui.fragment.home.HomeFragment;
import com.dordalia.snow.health.ui.fragment.home.MeFragment;
import com.dordalia.snow.health.ui.fragment.home.MessageFragment;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import appserver.HomeRoutes;

/** The main screen's five tabs, the user info it caches and its version check. */
public class MainScreenTest extends AppTest {

    @Test
    public void tabsSwitchAndUserInfoFromServerIsCached() {
        AppServer.User u = login("13800000701");
        u.profile.put("username", "李四");
        u.profile.put("birthday", "1975-06-01");
        MainActivity main = start(MainActivity.class);
        // The preferences are filled only after the server replies, so the test polls for the name
        // before it checks the other cached fields.
        waitFor("user info", () -> "李四".equals(PreferenceUtils.getString("userName")));
        assertEquals("男", PreferenceUtils.getString("userSex"));
        assertEquals("1975-06-01", PreferenceUtils.getString("userBirth"));

        BottomNavigationView bar = main.findViewById(R.id.bnv_main);
        // items and tabs are paired by index. The last item returns to home, so the loop also
        // checks switching back to the starting tab.
        int[] items = {R.id.navigation_monitoring, R.id.navigation_records, R.id.navigation_news,
                R.id.navigation_me, R.id.navigation_home};
        Class<?>[] tabs = {HealthMonitoringFragment.class, HealthRecordFragment.class, MessageFragment.class,
                MeFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            bar.setSelectedItemId(items[i]);
            idle();
            List<Fragment> shown = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // A fragment counts as shown only if it is not hidden and its view is visible, so
                // tabs that are kept alive but hidden are left out.
                if (!f.isHidden() && f.getView().getVisibility() == View.VISIBLE) shown.add(f);
            }
            assertEquals(1, shown.size());
            assertTrue(tabs[i].isInstance(shown.get(0)));
        }
        // The app is as new as the server's latest version: no prompt.
        assertNull(nextIntent());
    }

    /**
     * Raising only the version gives app_ver_state 1. Adding force to the same record and starting
     * again gives 2.
     */
    @Test
    public void newerVersionOnServerOpensVersionPageAsUpdateOrForcedUpdate() {
        login("13800000702");
        HomeRoutes.appVersion(server).put("version", "1.0.1");
        start(MainActivity.class);
        assertEquals(1, versionPage().getIntExtra("app_ver_state", 0));

        HomeRoutes.appVersion(server).put("force", true);
        start(MainActivity.class);
        assertEquals(2, versionPage().getIntExtra("app_ver_state", 0));
    }

    /**
     * Takes the next started activity, fails unless it is the version screen, and returns its
     * intent for the state check.
     */
    private Intent versionPage() {
        Intent started = waitForNext();
        assertEquals(AppVerActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }
}
