/*
 * Shows a message with two buttons in a dialog. The constructor inflates the layout, fills the
 * three texts and wires the buttons. It then sets the layout as content and sizes the window. The
 * listener is read only when a button is tapped, so it may be set at any point before that.
 */
package com.dordalia.snow.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dordalia.snow.health.R;

/**
 * A question with two answers. Each button runs its listener method and closes the dialog.
 */
public class ActionDialog extends Dialog {

    public interface OnActionClickListener {
        void onLeftClick();

        void onRightClick();
    }

    private OnActionClickListener onActionClickListener;

    public ActionDialog(Context context, String message, String left, String right) {
        super(context, R.style.ActionSheetDialogStyle);
        // No parent exists yet, so the view is inflated detached and attached later by
        // setContentView.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_action, null);
        TextView tvMessage = inflate.findViewById(R.id.tv_action_message);
        TextView tvLeft = inflate.findViewById(R.id.tv_action_left);
        TextView tvRight = inflate.findViewById(R.id.tv_action_right);
        tvMessage.setText(message);
        tvLeft.setText(left);
        tvRight.setText(right);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap still closes the dialog, so the caller may ignore the
                // answer.
                if (onActionClickListener != null) {
                    onActionClickListener.onLeftClick();
                }
                // The listener runs before dismiss, so it sees the dialog still showing.
                dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActionClickListener != null) {
                    onActionClickListener.onRightClick();
                }
                dismiss();
            }
        });
        setContentView(inflate);
        // After setContentView the window is centred, spans the full width and is as tall as its
        // content. The same style serves as its animation.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.onActionClickListener = listener;
    }
}
