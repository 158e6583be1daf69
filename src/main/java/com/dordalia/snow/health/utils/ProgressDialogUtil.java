package com.dordalia.snow.health.utils;

import android.content.Context;

import com.dordalia.snow.health.ui.dialog.TipDialog;

public class ProgressDialogUtil {

    /**
     * Shows a tip dialog with the message and returns it; the caller dismisses it.
     *
     * @param type TipDialog.TYPE_LOADING (1) shows a spinner beside the message, any other value
     *             the message alone
     */
    public static TipDialog getDialog(Context context, String message, int type) {
        TipDialog dialog = new TipDialog(context, message, type);
        dialog.show();
        return dialog;
    }
}
