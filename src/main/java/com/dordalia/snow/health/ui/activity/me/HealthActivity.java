/*
 * Shows a report screen with two pages, hospital and doctor weekly, plus a calendar. A ViewPager
 * and a RadioGroup are kept in step in both directions: a page swipe checks the matching button,
 * and a checked button moves the pager and moves the underline and highlight colour. initData must
 * run after initViews because it uses the views found there. It also registers with EventBus,
 * which onDestroy undoes. Picking a calendar date hides the calendar and posts a "hospital_date"
 * event with the date text. A "hospital_date_now" event rebuilds the calendar to today.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.draw.DayTitleFormatter;
import com.dordalia.snow.health.draw.HighlightWeekendsDecorator;
import com.dordalia.snow.health.draw.MySelectorDecorator;
import com.dordalia.snow.health.draw.OneDayDecorator;
import com.dordalia.snow.health.presenter.activity.me.HealthPresenter;
import com.dordalia.snow.health.ui.fragment.health.DoctorWeeklyFragment;
import com.dordalia.snow.health.ui.fragment.health.HospitalFragment;
import com.dordalia.snow.health.utils.Event;
import com.dordalia.snow.health.view.activity.me.HealthView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;
import org.threeten.bp.format.DateTimeFormatter;

public class HealthActivity extends BaseActivity<HealthPresenter> implements HealthView, OnDateSelectedListener {
    private Toolbar tlTitle;
    private RadioGroup rgHealth;
    private RadioButton rbHealthHospital;
    private RadioButton rbHealthDoctorWeek;
    private ViewPager vpHealth;
    private MaterialCalendarView healthDate;
    private ArrayList<Fragment> mList;
    /**
     * Today-marking decorator. It is created once with the activity and added to the calendar in
     * initDate.
     */
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator(this);
    private boolean isDate = true;

    @Override
    protected HealthPresenter getPresenter() {
        return new HealthPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        rgHealth = findViewById(R.id.rg_health);
        rbHealthHospital = findViewById(R.id.rb_health_hospital);
        rbHealthDoctorWeek = findViewById(R.id.rb_health_doctor_week);
        vpHealth = findViewById(R.id.vp_health);
        healthDate = findViewById(R.id.health_calendarView);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle, R.string.health_my_report);
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        EventBus.getDefault().register(this);
        mList = new ArrayList<>();
        mList.add(new HospitalFragment());
        mList.add(new DoctorWeeklyFragment());
        // Pages come straight from mList by position: 0 is the hospital page and 1 the doctor
        // weekly page. These indexes match the switch cases in both listeners below.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        };
        vpHealth.setAdapter(adapter);
        // With two pages, a limit of 1 keeps the page that is not shown attached as well.
        vpHealth.setOffscreenPageLimit(1);
        vpHealth.setCurrentItem(0);
        vpHealth.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // check() on the button that is already checked returns without firing the
                        // listener. When it does fire, onCheckedChanged sets the pager to the page
                        // already shown, so the two listeners do not loop.
                        rgHealth.check(R.id.rb_health_hospital);
                        break;
                    case 1:
                        rgHealth.check(R.id.rb_health_doctor_week);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        final Drawable drawable = getResources().getDrawable(R.mipmap.user_select_line);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set once here to
        // its minimum size. Without them the underline would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rgHealth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_health_hospital:
                        vpHealth.setCurrentItem(0);
                        // The selected button gets the underline and yellow text, and the other
                        // button is cleared to no drawable and black_80 text.
                        rbHealthHospital.setCompoundDrawables(null, null, null, drawable);
                        rbHealthDoctorWeek.setCompoundDrawables(null, null, null, null);
                        rbHealthHospital.setTextColor(getResources().getColor(R.color.yellow));
                        rbHealthDoctorWeek.setTextColor(getResources().getColor(R.color.black_80));
                        break;
                    case R.id.rb_health_doctor_week:
                        vpHealth.setCurrentItem(1);
                        rbHealthHospital.setCompoundDrawables(null, null, null, null);
                        rbHealthDoctorWeek.setCompoundDrawables(null, null, null, drawable);
                        rbHealthHospital.setTextColor(getResources().getColor(R.color.black_80));
                        rbHealthDoctorWeek.setTextColor(getResources().getColor(R.color.yellow));
                        break;
                }
            }
        });
        initDate();
    }

    private void initDate() {
        healthDate.setOnDateChangedListener(this);
        // Shows days from the next and previous months too, and selects today when the calendar
        // opens.
        healthDate.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        LocalDate now = LocalDate.now();
        healthDate.setSelectedDate(now);
        DateTimeFormatter titleFormatter = DateTimeFormatter.ofPattern("yyyy 年 MM 月");
        healthDate.setTitleFormatter(new DayTitleFormatter(titleFormatter));
        // The selectable range is fixed to the current year, from 1 January to 31 December, and is
        // committed in one state edit.
        LocalDate firstDay = LocalDate.of(now.getYear(), Month.JANUARY, 1);
        LocalDate lastDay = LocalDate.of(now.getYear(), Month.DECEMBER, 31);
        healthDate.state().edit().setMinimumDate(firstDay).setMaximumDate(lastDay).commit();//最小和最大日期限制
        healthDate.setLeftArrow(R.mipmap.trend_left_icon);
        healthDate.setRightArrow(R.mipmap.trend_right_icon);
        // Adds the selection, weekend and today decorators on each call. A repeat call from
        // onEvent adds them again.
        healthDate.addDecorators(new MySelectorDecorator(this), new HighlightWeekendsDecorator(), oneDayDecorator);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void ToastMessage(String str) {
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        StringBuffer sb = new StringBuffer();
        sb.append(date.getYear());
        // Month and day are padded to two digits. For example, year Y, month 3 and day 9 give
        // "Y-03-09", while month 11 and day 20 give "Y-11-20".
        if (date.getMonth() < 10) {
            sb.append("-0");
        } else {
            sb.append("-");
        }
        sb.append(date.getMonth());
        if (date.getDay() < 10) {
            sb.append("-0");
        } else {
            sb.append("-");
        }
        sb.append(date.getDay());
        if (!TextUtils.isEmpty(sb.toString())) {
            isDate = true;
            // The calendar hides as soon as a date is picked. The date text goes to subscribers as
            // an Event with the "hospital_date" message.
            healthDate.setVisibility(View.GONE);
            EventBus.getDefault().post(new Event("hospital_date", sb.toString()));
        }
    }

    /**
     * Runs on the main thread because it may call initDate, which changes the calendar view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // Only the "hospital_date_now" message is handled, and it resets the calendar to today and
        // the current-year range. Other events are ignored.
        if ("hospital_date_now".equals(event.getMsg())) {
            initDate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so this activity no longer receives events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
