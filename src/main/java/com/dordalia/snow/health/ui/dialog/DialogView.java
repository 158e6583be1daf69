package com.dordalia.snow.health.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing the given layout, placed in its window by the given gravity (for example
 * Gravity.BOTTOM for a sheet across the bottom).
 */
public class DialogView extends android.app.Dialog {

    public DialogView(Context context, int layoutId, int themeResId, int gravity) {
        super(context, themeResId);
        setContentView(layoutId);
        Window window = getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
