/*
 * Process-wide singleton that creates DialogView instances in the Theme_Dialog style and shows or
 * hides them. showView and hideView check the dialog's current state first, so calling either one
 * twice, or with null, does nothing.
 */
package com.dordalia.snow.health.manager;

import android.content.Context;
import android.view.Gravity;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.ui.dialog.DialogView;

/**
 * @类名: DialogManager
 * @包名: com.dordalia.snow.health.manager
 * @快熟注释: 自定义对话框
 *
 */

public class DialogManager {

    private static volatile DialogManager sDialogManger = null;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the lock ensures that only one instance is created.
        if (sDialogManger == null) {
            synchronized (DialogManager.class) {
                if (sDialogManger == null) {
                    sDialogManger = new DialogManager();
                }
            }
        }
        return sDialogManger;
    }

    public DialogView initView(Context context, int layoutId) {
        // Defaults to centered placement; the second overload takes a Gravity value instead.
        return new DialogView(context,
                layoutId, R.style.Theme_Dialog, Gravity.CENTER);
    }

    public DialogView initView(Context context, int layoutId, int gravity) {
        return new DialogView(context,
                layoutId, R.style.Theme_Dialog, gravity);
    }


    /**
     * 显示对话框
     */
    public void showView(DialogView dialogView) {

        if (dialogView != null && !dialogView.isShowing()) {
            dialogView.show();
        }
    }

    /**
     * 隐藏对话框
     */
    public void hideView(DialogView dialogView) {

        if (dialogView != null && dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }
}
