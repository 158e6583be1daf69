// Stand-in for the X5 browser engine's WebChromeClient (com.tencent.smtt.sdk), which no registry
// serves here. The stand-in WebView calls these from an android.webkit.WebChromeClient; the
// defaults are the platform's (no file chooser: the page is told nothing was chosen).
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * The file chooser of older engines.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * What the page asks to choose (the app reads none of it).
     */
    public static class FileChooserParams {
        FileChooserParams() {
        }
    }
}
