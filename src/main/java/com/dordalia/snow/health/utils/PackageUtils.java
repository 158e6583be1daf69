package com.dordalia.snow.health.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PackageUtils {

    /**
     * Opens the app's details page in an app market, letting the user choose the market; the
     * chooser is titled with the app's name.
     */
    public static void launchAppDetail(Context context, String appPkg, String appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        context.startActivity(Intent.createChooser(intent, appName));
    }

    /**
     * The installed version name, or "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
