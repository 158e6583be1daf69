package com.dordalia.snow.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dordalia.snow.health.R;

/**
 * A spinner with a message, shown over the screen while work runs.
 */
public class LoadingView {

    private final Dialog dialog;
    private final TextView tvMessage;

    public LoadingView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        tvMessage = dialog.findViewById(R.id.tv_loading_message);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show(String message) {
        tvMessage.setText(message);
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
