/*
 * Builds a small untitled dialog from dialog_progress_tip with the given message. The type decides
 * whether the spinner shows; LoadingView uses it with TYPE_LOADING.
 */
package com.dordalia.snow.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dordalia.snow.health.R;

/**
 * A short message in a small dialog; TYPE_LOADING adds a spinner beside it.
 */
public class TipDialog extends Dialog {

    public static final int TYPE_LOADING = 1;

    public TipDialog(Context context, String message, int type) {
        super(context);
        // A window feature must be requested before content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress_tip);
        ((TextView) findViewById(R.id.tv_tip_message)).setText(message);
        // Any type other than TYPE_LOADING hides the spinner and frees its space.
        findViewById(R.id.pb_tip_loading).setVisibility(type == TYPE_LOADING ? View.VISIBLE : View.GONE);
    }
}
