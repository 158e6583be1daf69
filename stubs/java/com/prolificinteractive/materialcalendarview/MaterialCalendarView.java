// Stand-in for Material CalendarView 2.x (com.prolificinteractive.materialcalendarview), which no
// registry serves here (the served 1.4.3 has another API). Written from the app's callers: a plain
// grid of day cells under a title row with two arrows, showing a month (or one week), limited to a
// minimum and maximum date. Tapping a day selects it and tells the OnDateSelectedListener. Each
// decorator's DayViewFacade is applied to the cells of the days it picks (background, selection
// drawable, spans over the number).
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.TemporalAdjusters;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Draws a month (or week) grid of day cells and rebuilds all of them in render after each change,
 * reading the selection, decorators and date limits from its fields every time. Paging works only
 * through the two arrows, not by swiping as in the library.
 */
public class MaterialCalendarView extends LinearLayout {

    /**
     * Days of the neighbouring months are shown in the month grid too.
     */
    public static final int SHOW_ALL = 7;

    private final ImageView mLeft;
    private final ImageView mRight;
    private final TextView mTitle;
    private final LinearLayout mWeekdays;
    private final LinearLayout mGrid;
    private final List<DayViewDecorator> mDecorators = new ArrayList<>();
    private final DayOfWeek mFirstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
    private OnDateSelectedListener mListener;
    private TitleFormatter mTitleFormatter;
    private int mShowOtherDates;
    private CalendarDay mSelected;
    private LocalDate mShown = LocalDate.now();
    private State mState = new State(CalendarMode.MONTHS, null, null);

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mLeft = new ImageView(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mRight = new ImageView(context);
        top.addView(mLeft, new LayoutParams(dp(40), dp(40)));
        top.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(mRight, new LayoutParams(dp(40), dp(40)));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mWeekdays = new LinearLayout(context);
        mWeekdays.setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(mFirstDayOfWeek.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            mWeekdays.addView(name, new LayoutParams(0, dp(32), 1));
        }
        addView(mWeekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mGrid = new LinearLayout(context);
        mGrid.setOrientation(VERTICAL);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turn(-1);
            }
        });
        mRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turn(1);
            }
        });
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public void setShowOtherDates(int showOtherDates) {
        mShowOtherDates = showOtherDates;
        render();
    }

    /**
     * Selects the day and shows its month (or week); the listener is not told.
     */
    public void setSelectedDate(LocalDate date) {
        mSelected = CalendarDay.from(date);
        if (date != null) {
            mShown = date;
        }
        render();
    }

    public void setTitleFormatter(TitleFormatter titleFormatter) {
        mTitleFormatter = titleFormatter;
        render();
    }

    public void setLeftArrow(int resId) {
        mLeft.setImageResource(resId);
    }

    public void setRightArrow(int resId) {
        mRight.setImageResource(resId);
    }

    public void addDecorators(DayViewDecorator... decorators) {
        mDecorators.addAll(Arrays.asList(decorators));
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        mDecorators.add(decorator);
        render();
    }

    public State state() {
        return mState;
    }

    /**
     * The display mode and the date limits; change them through edit() and commit().
     */
    public class State {
        private final CalendarMode calendarMode;
        private final LocalDate minDate;
        private final LocalDate maxDate;

        State(CalendarMode calendarMode, LocalDate minDate, LocalDate maxDate) {
            this.calendarMode = calendarMode;
            this.minDate = minDate;
            this.maxDate = maxDate;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {
        private CalendarMode calendarMode;
        private LocalDate minDate;
        private LocalDate maxDate;

        StateBuilder(State state) {
            calendarMode = state.calendarMode;
            minDate = state.minDate;
            maxDate = state.maxDate;
        }

        public StateBuilder setMinimumDate(LocalDate date) {
            minDate = date;
            return this;
        }

        public StateBuilder setMaximumDate(LocalDate date) {
            maxDate = date;
            return this;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            calendarMode = mode;
            return this;
        }

        public void commit() {
            mState = new State(calendarMode, minDate, maxDate);
            // The shown page stays within the limits.
            if (minDate != null && mShown.isBefore(minDate)) {
                mShown = minDate;
            }
            if (maxDate != null && mShown.isAfter(maxDate)) {
                mShown = maxDate;
            }
            render();
        }
    }

    private boolean inRange(LocalDate date) {
        return (mState.minDate == null || !date.isBefore(mState.minDate))
                && (mState.maxDate == null || !date.isAfter(mState.maxDate));
    }

    /**
     * Shows the month (or week) before (-1) or after (1), if any of its days is in range.
     */
    private void turn(int step) {
        LocalDate next = mState.calendarMode == CalendarMode.WEEKS ? mShown.plusWeeks(step) : mShown.plusMonths(step);
        LocalDate first = firstShownDay(next);
        LocalDate last = mState.calendarMode == CalendarMode.WEEKS ? first.plusDays(6) : next.with(TemporalAdjusters.lastDayOfMonth());
        if (mState.minDate != null && last.isBefore(mState.minDate)) {
            return;
        }
        if (mState.maxDate != null && first.isAfter(mState.maxDate)) {
            return;
        }
        mShown = next;
        render();
    }

    private LocalDate firstShownDay(LocalDate shown) {
        LocalDate from = mState.calendarMode == CalendarMode.WEEKS ? shown : shown.withDayOfMonth(1);
        return from.with(TemporalAdjusters.previousOrSame(mFirstDayOfWeek));
    }

    private void render() {
        LocalDate firstOfMonth = mShown.withDayOfMonth(1);
        CalendarDay titleDay = CalendarDay.from(firstOfMonth);
        // Without a formatter the title shows the year followed by the full month name, whereas
        // the library's default title shows the month followed by the year.
        mTitle.setText(mTitleFormatter != null ? mTitleFormatter.format(titleDay)
                : firstOfMonth.getYear() + " " + firstOfMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()));

        // Each decorator says once how its days look.
        List<DayViewFacade> facades = new ArrayList<>();
        for (DayViewDecorator decorator : mDecorators) {
            DayViewFacade facade = new DayViewFacade();
            decorator.decorate(facade);
            facades.add(facade);
        }

        mGrid.removeAllViews();
        boolean weeks = mState.calendarMode == CalendarMode.WEEKS;
        LocalDate day = firstShownDay(mShown);
        LocalDate lastOfMonth = mShown.with(TemporalAdjusters.lastDayOfMonth());
        // Month mode stops after the week that holds the month's last day, so four to six rows
        // appear; the library keeps six rows unless dynamic height is turned on.
        do {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                row.addView(dayCell(day, weeks || day.getMonth() == mShown.getMonth(), facades),
                        new LayoutParams(0, dp(40), 1));
                day = day.plusDays(1);
            }
            mGrid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } while (!weeks && !day.isAfter(lastOfMonth));
    }

    private View dayCell(final LocalDate date, boolean inShownMonth, List<DayViewFacade> facades) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 0, 0, dp(6));
        // Any nonzero value shows every other-month day here. The library reads showOtherDates as
        // bit flags for other months, out-of-range days and decorated-disabled days, and SHOW_ALL
        // sets all three.
        if (!inShownMonth && mShowOtherDates == 0) {
            return cell;
        }
        final CalendarDay calendarDay = CalendarDay.from(date);
        boolean selected = calendarDay.equals(mSelected);
        SpannableString text = new SpannableString(String.valueOf(date.getDayOfMonth()));
        Drawable background = null;
        Drawable selection = null;
        for (int i = 0; i < mDecorators.size(); i++) {
            if (!mDecorators.get(i).shouldDecorate(calendarDay)) {
                continue;
            }
            DayViewFacade facade = facades.get(i);
            if (facade.getBackgroundDrawable() != null) {
                background = facade.getBackgroundDrawable();
            }
            if (facade.getSelectionDrawable() != null) {
                selection = facade.getSelectionDrawable();
            }
            for (Object span : facade.getSpans()) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        cell.setText(text);
        boolean enabled = inRange(date);
        // Days of the shown month that fall outside the minimum and maximum dates stay visible in
        // grey here, while the library hides them unless SHOW_OUT_OF_RANGE is set.
        if (!enabled || !inShownMonth) {
            cell.setTextColor(Color.LTGRAY);
        }
        if (selected) {
            if (selection == null) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.LTGRAY);
                selection = circle;
            }
            cell.setBackground(copy(selection));
        } else if (background != null) {
            cell.setBackground(copy(background));
        }
        if (enabled) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelected = calendarDay;
                    mShown = date;
                    render();
                    if (mListener != null) {
                        mListener.onDateSelected(MaterialCalendarView.this, calendarDay, true);
                    }
                }
            });
        }
        return cell;
    }

    /**
     * One drawable cannot be the background of several cells, so each gets its own.
     */
    private static Drawable copy(Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        return state != null ? state.newDrawable().mutate() : drawable;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
