/*
 * Builds a rotation animator for a view that makes one full 0-to-360 degree turn every two seconds
 * at constant speed and restarts forever; the caller must start and cancel it.
 */
package com.dordalia.snow.health.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimUtils {
    public static ObjectAnimator rotation(View view) {
        ObjectAnimator mAnimation = ObjectAnimator.ofFloat(view, "rotation",
                0f, 360f);
        mAnimation.setDuration(2000);
        mAnimation.setRepeatMode(ValueAnimator.RESTART);
        mAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mAnimation.setInterpolator(new LinearInterpolator());
        return mAnimation;
    }
}
