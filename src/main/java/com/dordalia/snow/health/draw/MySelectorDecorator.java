package com.dordalia.snow.health.draw;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.dordalia.snow.health.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Marks the selected day, whichever it is, with a light circle in the app's primary colour.
 */
public class MySelectorDecorator implements DayViewDecorator {

    private final Activity mActivity;

    public MySelectorDecorator(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true applies this decoration to every day; because it only sets the selection
        // drawable, the circle shows on whichever day is selected.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // An alpha of 0x66 is 102 out of 255, about 40% opaque, applied over the primary colour
        // read from the stored activity.
        circle.setColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(mActivity, R.color.colorPrimary), 0x66));
        // This replaces the calendar's default selection background for the decorated days.
        view.setSelectionDrawable(circle);
    }
}
