/*
 * Bridge object whose @JavascriptInterface methods page script can call. Each method passes its
 * arguments unchanged to the OnlineEventHandler given at construction, and does nothing when that
 * handler is null.
 */
package com.dordalia.snow.health.webhelper;

import android.webkit.JavascriptInterface;

import com.dordalia.snow.health.callback.OnlineEventHandler;
import com.dordalia.snow.health.utils.FlyLog;

public class OnlineJsInterface {
    private static final String TAG = "OnlineJsInterface";

    private OnlineEventHandler mEventHandler;

    public OnlineJsInterface(OnlineEventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    @JavascriptInterface
    public void setWebViewHeight(int type) {
        if (mEventHandler != null) mEventHandler.setWebViewHeight(type);
    }

    @JavascriptInterface
    public void onRefreshUI() {
        // This is the only bridge method that logs before forwarding, so each refresh request from
        // the page is recorded.
        FlyLog.d("onRefreshUI");
        if (mEventHandler != null) mEventHandler.onRefreshUI();
    }

    @JavascriptInterface
    public void onGoReport(String examId, String k) {
        if (mEventHandler != null) mEventHandler.onGoReport(examId, k);
    }

    @JavascriptInterface
    public void onGoPDF(String id) {
        if (mEventHandler != null) mEventHandler.onGoPDF(id);
    }
}
