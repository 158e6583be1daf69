/*
 * Abstract base for handlers that decide what to do with URLs loaded in a Tencent X5 WebView,
 * which subclasses do in handleWebUrl. The context is held only through a weak reference, while
 * the UI listener is kept strongly for subclasses to forward events to.
 */
package com.dordalia.snow.health.webhelper;

import android.content.Context;

import com.dordalia.snow.health.callback.UIHandleListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;

public abstract class BaseWebEventHandlerX5 {
    protected WeakReference<Context> mWeakReference;
    protected UIHandleListener mUIHandleListener;

    protected BaseWebEventHandlerX5(Context context, UIHandleListener uiHandleListener) {
        mWeakReference = new WeakReference<>(context);
        mUIHandleListener = uiHandleListener;
    }

    public abstract boolean handleWebUrl(WebView view, WebViewClient webViewClient, String url);

    public Context getContext() {
        // Yields null once the context has been collected, and also if a subclass has cleared the
        // reference.
        return mWeakReference != null ? mWeakReference.get() : null;
    }

    public UIHandleListener getUIHandleListener() {
        return mUIHandleListener;
    }
}
