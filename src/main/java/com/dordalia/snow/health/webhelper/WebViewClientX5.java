package com.dordalia.snow.health.webhelper;

import com.dordalia.snow.health.callback.UIHandleListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Gives each link the page opens to the event handler; a link the handler takes is opened in this
 * same view. A page that fails to load is reported to the handler's UIHandleListener.
 */
public class WebViewClientX5 extends WebViewClient {

    private BaseWebEventHandlerX5 mWebEventHandler;

    public WebViewClientX5(BaseWebEventHandlerX5 webEventHandler) {
        this.mWebEventHandler = webEventHandler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mWebEventHandler != null && mWebEventHandler.handleWebUrl(view, this, url)) {
            view.loadUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mWebEventHandler != null && mWebEventHandler.getUIHandleListener() != null) {
            mWebEventHandler.getUIHandleListener().onLoadError(description);
        }
    }
}
