/*
 * Writes error-level log lines under the tag "health" or the caller's own.
 */
package com.dordalia.snow.health.utils;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "health";

    public static void e(String msg) {
        // A null message is logged as "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
