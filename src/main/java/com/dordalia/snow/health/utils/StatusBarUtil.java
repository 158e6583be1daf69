package com.dordalia.snow.health.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a window whose content runs under a translucent status bar (as
 * BaseActivity sets it up): a view of the bar's height is laid over the top of the window.
 */
public class StatusBarUtil {

    private static final String STATUS_BAR_VIEW_TAG = "status_bar_view";

    /**
     * @param alpha the opacity of the colour, 0 (transparent) to 255 (opaque)
     */
    public static void setColor(Activity activity, int color, int alpha) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = decorView.findViewWithTag(STATUS_BAR_VIEW_TAG);
        if (statusBarView == null) {
            statusBarView = new View(activity);
            statusBarView.setTag(STATUS_BAR_VIEW_TAG);
            decorView.addView(statusBarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Dp2PxUtil.getStatusBarHeight(activity), Gravity.TOP));
        }
        statusBarView.setBackgroundColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
