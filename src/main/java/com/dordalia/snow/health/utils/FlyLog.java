/*
 * Writes debug, info, verbose, error and warning lines to Android Log under one tag.
 * buildLogString prefixes each line with the calling thread and the caller's file, line and
 * method. The message-taking variants check the shared static filter before logging. The
 * no-argument variants log only that location prefix and never check the filter.
 */
package com.dordalia.snow.health.utils;

import android.util.Log;

public class FlyLog {

    public static final String TAG = "health";
    /**
     * Substrings that suppress a message. It is empty by default, so nothing is dropped. Because
     * it is public and static, assigning it once affects every caller in the process.
     */
    public static String[] filter = {};

    /**
     * Useful as a trace marker: the line shows only where it was called from.
     */
    public static void d() {
        Log.d(TAG, buildLogString(""));
    }

    /**
     * The filter is matched against the whole built line, prefix included, so a key equal to a
     * thread or file name also silences messages logged from there.
     */
    public static void d(String msg, Object... args) {
        msg = buildLogString(msg, args);
        for (String key : filter) {
            if (msg.contains(key)) {
                return;
            }
        }
        Log.d(TAG, msg);
    }

    public static void i() {
        Log.i(TAG, buildLogString(""));
    }

    public static void i(String msg, Object... args) {
        msg = buildLogString(msg, args);
        for (String key : filter) {
            if (msg.contains(key)) {
                return;
            }
        }
        Log.i(TAG, msg);

    }


    public static void v() {
        Log.v(TAG, buildLogString(""));
    }

    public static void v(String msg, Object... args) {
        msg = buildLogString(msg, args);
        for (String key : filter) {
            if (msg.contains(key)) {
                return;
            }
        }
        Log.v(TAG, msg);
    }


    public static void e() {
        Log.e(TAG, buildLogString(""));
    }

    public static void e(String msg, Object... args) {
        msg = buildLogString(msg, args);
        for (String key : filter) {
            if (msg.contains(key)) {
                return;
            }
        }
        Log.e(TAG, msg);

    }


    public static void w() {
        Log.w(TAG, buildLogString(""));
    }


    /**
     * Unlike the other levels, w checks the raw message before formatting and drops it only when
     * the message starts with a key.
     */
    public static void w(String msg, Object... args) {
        for (String key : filter) {
            if (msg.indexOf(key) == 0) {
                return;
            }
        }
        msg = buildLogString(msg, args);
        Log.w(TAG, msg);
    }


    // Prefixes the message with thread name/id and the caller's file, line and method
    private static String buildLogString(String message, Object... args) {
        // Formatting happens only when arguments are given, so a message containing % with no
        // arguments is logged literally.
        if (args.length > 0) {
            message = String.format(message, args);
        }
        Thread thread = Thread.currentThread();
        // Index 0 is this method and index 1 is the public FlyLog method, so index 2 is its
        // caller, giving e.g. "[main][1](MainActivity.java:42)onCreate()>>>>hi". An extra wrapper
        // call in between would report the wrong location.
        StackTraceElement element = new Throwable().fillInStackTrace().getStackTrace()[2];
        return "[" + thread.getName() +"][" + thread.getId() + "]"+
                "(" + element.getFileName() + ":" + element.getLineNumber() + ")" +
                element.getMethodName() + "()>>>>" +message;
    }
}
