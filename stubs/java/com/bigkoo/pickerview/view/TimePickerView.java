// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view), which no registry
// serves here. It hands on to the platform android.app.DatePickerDialog: it opens on the set date,
// limited to the set range, with the set title and button colours, and calls the select listener
// with the picked date when the user confirms.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final DatePickerDialog mDialog;
    private final Integer mCancelColor;
    private final Integer mSubmitColor;

    public TimePickerView(Context context, final OnTimeSelectListener listener, Calendar startDate,
                          Calendar endDate, Calendar date, String titleText, Integer cancelColor,
                          Integer submitColor, Integer titleColor) {
        final Calendar shown = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        mDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = (Calendar) shown.clone();
                picked.set(year, month, dayOfMonth);
                listener.onTimeSelect(picked.getTime(), view);
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            mDialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            mDialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        if (titleText != null) {
            TextView title = new TextView(context);
            title.setText(titleText);
            title.setTextSize(18);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, 0);
            if (titleColor != null) {
                title.setTextColor(titleColor);
            }
            mDialog.setCustomTitle(title);
        }
        mCancelColor = cancelColor;
        mSubmitColor = submitColor;
    }

    public void show() {
        mDialog.show();
        // The dialog's buttons exist once it is shown.
        if (mCancelColor != null) {
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
        }
        if (mSubmitColor != null) {
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
        }
    }
}
