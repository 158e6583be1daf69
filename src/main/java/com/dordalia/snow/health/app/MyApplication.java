package com.dordalia.snow.health.app;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.threetenabp.AndroidThreeTen;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app context for the code without one and starts the libraries.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static List<Activity> mActivitys = new ArrayList<>();
    public static boolean isDeBug = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        AndroidThreeTen.init(this);
    }

    /**
     * Starts the X5 web engine; its stand-in renders through android.webkit.WebView and needs no start-up.
     */
    public void initX5Webview() {
    }
}
