// Stand-in for the X5 browser engine's ValueCallback (com.tencent.smtt.sdk), which no registry
// serves here: the answer a page waits for (the stand-in WebView passes it on to the platform's).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
