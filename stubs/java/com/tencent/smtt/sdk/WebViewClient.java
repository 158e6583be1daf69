// Stand-in for the X5 browser engine's WebViewClient (com.tencent.smtt.sdk), which no registry
// serves here. The stand-in WebView calls these from an android.webkit.WebViewClient; the defaults
// are the platform's: the view loads the URL itself, and an error needs no handling.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
