/*
 * Chrome client for an X5 WebView that passes each page-load progress update on to an optional
 * listener, after the SDK's own handling. If no listener is set, progress is handled only by the
 * superclass.
 */
package com.dordalia.snow.health.webhelper;

import com.dordalia.snow.health.callback.OnProgressChangedListenerX5;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebChromeClientX5 extends WebChromeClient {

    private BaseWebEventHandlerX5 mWebEventHandler;
    private OnProgressChangedListenerX5 mProgressChangedListener;

    public WebChromeClientX5(BaseWebEventHandlerX5 mWebEventHandler) {
        this.mWebEventHandler = mWebEventHandler;
    }

    /**
     * Returns this so the call can be chained right after construction, e.g. new
     * WebChromeClientX5(handler).setOnPageProgressChangedListener(listener).
     */
    public WebChromeClientX5 setOnPageProgressChangedListener(OnProgressChangedListenerX5 mProgressChangedListener) {
        this.mProgressChangedListener = mProgressChangedListener;
        return this;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The null check lets the client run before, or without, any listener being set.
        if (mProgressChangedListener != null)
            mProgressChangedListener.onPageProgressChanged(view, newProgress);
    }
}
