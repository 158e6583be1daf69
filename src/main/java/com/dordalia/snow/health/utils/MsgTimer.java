package com.dordalia.snow.health.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on the SMS-code button: while it runs the button is disabled and shows the seconds
 * left; at the end it gets its text back and is enabled again.
 */
public class MsgTimer extends CountDownTimer {

    private final Activity activity;
    private final Button button;
    private final CharSequence text;

    public MsgTimer(Activity activity, Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        button.setEnabled(false);
        button.setText(Math.round(millisUntilFinished / 1000.0) + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
