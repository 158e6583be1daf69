package com.dordalia.snow.health.draw;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.dordalia.snow.health.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Shows today's number bold, larger and in the app's primary colour. The screens make it in a
 * field initializer, before the activity is created, so the activity is only read in decorate.
 */
public class OneDayDecorator implements DayViewDecorator {

    private final Activity mActivity;

    public OneDayDecorator(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.equals(CalendarDay.today());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.2f));
        view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.colorPrimary)));
    }
}
