package com.dordalia.snow.health.callback;

import com.tencent.smtt.sdk.WebView;

/**
 * Told the loading progress of a page, 0 to 100.
 */
public interface OnProgressChangedListenerX5 {

    void onPageProgressChanged(WebView view, int progress);
}
