/*
 * Concrete handler that both accepts URLs from an X5 WebView and receives the page's bridge calls
 * as an OnlineEventHandler. Refresh, report and PDF events are passed on unchanged to the UI
 * listener from the base class, and are dropped when that listener is null.
 */
package com.dordalia.snow.health.webhelper;

import android.content.Context;

import com.dordalia.snow.health.callback.OnlineEventHandler;
import com.dordalia.snow.health.callback.UIHandleListener;
import com.dordalia.snow.health.utils.FlyLog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebEventHandlerX5 extends BaseWebEventHandlerX5 implements OnlineEventHandler {
    private static final String TAG = "WebEventHandler";

    private WebView mWebView;

    public WebEventHandlerX5(Context context, UIHandleListener uiHandleListener) {
        super(context, uiHandleListener);
    }

    @Override
    public boolean handleWebUrl(WebView view, WebViewClient webViewClient, String url) {
        FlyLog.d("url:" + url);
        this.mWebView = view;
        return true;
    }

    @Override
    public void setWebViewHeight(final int type) {
    }

    @Override
    public void onRefreshUI() {
        if (getUIHandleListener() != null) {
            getUIHandleListener().onRefreshUI();
        }
    }

    @Override
    public void onGoReport(String id, String type) {
        if (getUIHandleListener() != null) {
            getUIHandleListener().onGoReport(id, type);
        }
    }

    @Override
    public void onGoPDF(String url) {
        if (getUIHandleListener() != null) {
            getUIHandleListener().onGoPDF(url);
        }
    }

}
