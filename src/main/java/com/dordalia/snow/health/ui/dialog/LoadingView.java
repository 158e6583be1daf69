/*
 * Wraps a loading TipDialog so callers only show it with a message and hide it. The message view
 * is found once in the constructor and reused on every show.
 */
package com.dordalia.snow.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dordalia.snow.health.R;

/**
 * A spinner with a message, shown over the screen while work runs.
 */
public class LoadingView {

    private final Dialog dialog;
    private final TextView tvMessage;

    public LoadingView(Context context) {
        // Starts with an empty message, since show always sets the text before displaying.
        dialog = new TipDialog(context, "", TipDialog.TYPE_LOADING);
        tvMessage = dialog.findViewById(R.id.tv_tip_message);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * Calling show again while visible just replaces the text.
     */
    public void show(String message) {
        tvMessage.setText(message);
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
