package com.dordalia.snow.health.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps every activity that BaseActivity creates, so that all of them can be closed at once
 * (on token expiry or after a password change).
 */
public class ActivityStack {

    private static ActivityStack instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getScreenManager() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * Finishes every activity pushed so far and empties the stack.
     */
    public void popAllActivitys() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
