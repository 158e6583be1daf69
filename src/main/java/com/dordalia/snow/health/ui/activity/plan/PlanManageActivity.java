/*
 * Shows one user's plan items for a chosen day as a calendar above a grouped list, and routes to a
 * screen chosen by the item's title when an item's image is tapped. The presenter's
 * getUserSmallPlan is called with buId and a yyyyMMdd day: today's date in onResume, and the
 * picked date in onDateSelected. getUserPlanList takes a plan list, rebuilds mList with a title
 * row before each newly seen status group, and refreshes the adapter. selectTime holds the chosen
 * day and is shared by the calendar callbacks and the item click handler, which allows starting a
 * plan only on today's date and inside its planned time window. A tap on the arrow image or the
 * line view switches the calendar between week and month mode.
 */
package com.dordalia.snow.health.ui.activity.plan;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.draw.DayTitleFormatter;
import com.dordalia.snow.health.draw.EventDecorator;
import com.dordalia.snow.health.draw.HighlightWeekendsDecorator;
import com.dordalia.snow.health.draw.MySelectorDecorator;
import com.dordalia.snow.health.draw.OneDayDecorator;
import com.dordalia.snow.health.presenter.activity.plan.PlanManagePresenter;
import com.dordalia.snow.health.ui.adapter.CommonAdapter;
import com.dordalia.snow.health.ui.adapter.CommonViewHolder;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.TimeUtil;
import com.dordalia.snow.health.utils.TimeUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.plan.PlanManageView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Month;
import org.threeten.bp.format.DateTimeFormatter;

public class PlanManageActivity extends BaseActivity<PlanManagePresenter> implements PlanManageView, OnDateSelectedListener {
    /**
     * True for month view and false for week view; set from audit in initCalendar and flipped on
     * each click of the image or the line view.
     */
    private volatile boolean isMonths;
    private RecyclerView mRecyclerView;
    /**
     * Built in initRecycleView, so it is null until initViews has run.
     */
    private CommonAdapter<ResultListBean> mPlanAdapter;
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;
    /**
     * Rows in display order: a TYPE_TITLE row before the first item of each status group, then
     * TYPE_CONTENT plan beans. It is cleared and refilled in place, then the adapter is notified.
     */
    private List<ResultListBean> mList = new ArrayList<>();
    /**
     * Plan ids as strings, in the order of the last list received; rebuilt on each getUserPlanList
     * call.
     */
    private List<String> mItemIds = new ArrayList<>();
    private List<String> mAddTypeList = new ArrayList<>();//记录重复的类型，过滤掉重复的数据
    private View item_empty_view;

    /**
     * Filled from the "audit" intent extra; used as the toolbar title and, when it equals "0", to
     * start the calendar in week mode.
     */
    @Autowired
    String audit;

    /**
     * Sent with every plan request and with every route opened from an item; stays 0 when the
     * intent has no "buId" extra.
     */
    @Autowired
    int buId;

    ViewGroup parent;

    private MaterialCalendarView mCalendarView;
    private ImageView mImageView;
    /**
     * The selected day as yyyyMMdd. The click handler compares it with
     * TimeUtils.getCurrentTime("yyyyMMdd"), so the form built in onDateSelected must stay the
     * same.
     */
    private volatile String selectTime = "";
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_manage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlyLog.d("onResume");
        // Reloads today's plans each time the activity comes back to the foreground, including
        // after a screen opened from an item closes; selectTime is not changed here.
        presenter.getUserSmallPlan(buId, TimeUtils.getCurrentTime("yyyyMMdd"));
    }

    Toolbar mToolbar;

    @Override
    protected PlanManagePresenter getPresenter() {
        return new PlanManagePresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.tl_title);
        item_empty_view = findViewById(R.id.item_empty_view);
        // audit must already hold its injected value at this point, since it becomes the toolbar
        // title.
        initTitle(mToolbar, audit);
        tvTitleCenter.setTextColor(getColor(R.color.black));
        // initCalendar sets selectTime, and it runs before the list is built, so selectTime is set
        // before any item can be tapped.
        initCalendar();
        initRecycleView();
    }

    private void initRecycleView() {
        mRecyclerView = findViewById(R.id.plan_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mPlanAdapter = new CommonAdapter<>(mList, new CommonAdapter.OnMoreBindDataListener<ResultListBean>() {
            @Override
            public int getItemType(int position) {
                // getUserPlanList sets these types, TYPE_TITLE for title rows and TYPE_CONTENT for
                // plan beans, and getLayoutId maps them to the two row layouts.
                return mList.get(position).getItemType();
            }

            @Override
            public void onBindViewHolder(ResultListBean model, CommonViewHolder viewHolder, int type, int position) {
                switch (type) {
                    case TYPE_TITLE:
                        viewHolder.setText(R.id.tv_title, model.getTitle());
                        break;
                    case TYPE_CONTENT:
                        // The title picks a banner set and the status picks a variant: 0 gives the
                        // plain image, 1 the carry-out image and 2 the expired image. "测心律" and
                        // "心律失常" share banner set 04, and a title or status outside these cases
                        // sets no image.
                        if ("运动监测".equals(model.getTitle())) {
                            if (model.getStatus() == 0) {
                                viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner01_nor);
                            } else {
                                if (1 == model.getStatus()) {
                                    viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner01_carry_out);
                                }
                                if (2 == model.getStatus()) {
                                    viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner01_expired);
                                }
                            }
                        } else if ("测血压".equals(model.getTitle())) {
                            if (model.getStatus() == 0) {
                                viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner02_nor);
                            } else {
                                if (1 == model.getStatus()) {
                                    viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner02_carry_out);
                                }
                                if (2 == model.getStatus()) {
                                    viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner02_expired);
                                }
                            }
                        } else if ("测心律".equals(model.getTitle()) || "心律失常".equals(model.getTitle())) {
                            if (model.getStatus() == 0) {
                                viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner04_nor);
                            } else {
                                if (1 == model.getStatus()) {
                                    viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner04_carry_out);
                                }
                                if (2 == model.getStatus()) {
                                    viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner04_expired);
                                }
                            }
                        } else if ("吸烟监测".equals(model.getTitle())) {
                            if (model.getStatus() == 0) {
                                viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner05_nor);
                            } else {
                                if (1 == model.getStatus()) {
                                    viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner05_carry_out);
                                }
                                if (2 == model.getStatus()) {
                                    viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner05_expired);
                                }
                            }
                        } else if ("测体重".equals(model.getTitle())) {
                            if (model.getStatus() == 0) {
                                viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner03_nor);
                            } else {
                                if (1 == model.getStatus()) {
                                    viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner03_carry_out);
                                }
                                if (2 == model.getStatus()) {
                                    viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner03_expired);
                                }
                            }
                        } else if ("心脏负荷".equals(model.getTitle())) {
                            if (model.getStatus() == 0) {
                                viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner06_nor);
                            } else {
                                if (1 == model.getStatus()) {
                                    viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner06_carryout);
                                }

                                if (2 == model.getStatus()) {
                                    viewHolder.setImageResource(R.id.item_plan_img, R.mipmap.illustration_banner06_expired);
                                }
                            }
                        }
                        // A new listener is set on each bind, so a recycled holder acts on the
                        // bean it currently shows.
                        viewHolder.getView(R.id.item_plan_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // plannedTime is read as "H:M-H:M"; for example, "08:30-10:00"
                                // gives startH 8, startM 30, endH 10 and endM 0.
                                String plannedTime = model.getPlannedTime();
                                int startH = 0;
                                int startM = 0;

                                int endH = 0;
                                int endM = 0;
                                if (!TextUtils.isEmpty(plannedTime)) {
                                    String[] split = plannedTime.split("-");
                                    String[] startTime = split[0].split(":");
                                    String[] endTime = split[1].split(":");
                                    startH = Integer.parseInt(startTime[0]);
                                    startM = Integer.parseInt(startTime[1]);

                                    endH = Integer.parseInt(endTime[0]);
                                    endM = Integer.parseInt(endTime[1]);
                                } else {
                                    // no planned time: the whole day is allowed
                                    endH = 24;
                                }
                                // A plan can start only when the selected day is today and either
                                // it has no planned time or TimeUtil.isCurrentInTimeScope accepts
                                // the current time for the parsed window.
                                if (selectTime.equals(TimeUtils.getCurrentTime("yyyyMMdd"))
                                        && (TextUtils.isEmpty(model.getPlannedTime())
                                        || TimeUtil.isCurrentInTimeScope(startH, startM, endH, endM))) {
                                    // Status 0 opens the route for the item's title, with the plan
                                    // id and buId under the keys shown. Both heart titles use the
                                    // TipActivity route with heart_type 1, and "心脏负荷" uses
                                    // heart_type 5.
                                    if (model.getStatus() == 0) {
                                        if ("运动监测".equals(model.getTitle())) {
                                            //开始监测
                                            presenter.go("/plan/AerobicExerciseActivity", "plan_id", model.getId(), "plan_bu_id", buId);
                                        } else if ("测血压".equals(model.getTitle())) {
                                            presenter.go("/detection/BloodActivity", "blood_state", 1, "plan_id", model.getId(), "plan_bu_id", buId);
                                        } else if ("测心律".equals(model.getTitle())
                                                || "心律失常".equals(model.getTitle())) {
                                            presenter.go("/detection/TipActivity", "heart_type", 1, "routeType", 1, "plan_id", model.getId(), "plan_bu_id", buId);
                                        } else if ("心脏负荷".equals(model.getTitle())) {
                                            presenter.go("/detection/TipActivity", "heart_type", 5, "routeType", 1, "plan_id", model.getId(), "plan_bu_id", buId);
                                        } else if ("吸烟监测".equals(model.getTitle())) {
                                            presenter.go("/plan/ForbidSmokingActivity", "plan_id", model.getId(), "plan_bu_id", buId);
                                        } else if ("测体重".equals(model.getTitle())) {
                                            presenter.go("/detection/BmiActivity", "routeType", 1, "plan_id", model.getId(), "plan_bu_id", buId);
                                        }
                                    } else {
                                        // Statuses 1 and 2 only show a message; any other nonzero
                                        // status does nothing.
                                        if (1 == model.getStatus()) {
                                            ToastUtils.showToast(PlanManageActivity.this, getString(R.string.home_plan_finish));
                                        }

                                        if (2 == model.getStatus()) {
                                            ToastUtils.showToast(PlanManageActivity.this, getString(R.string.home_plan_over));
                                        }
                                    }

                                } else {
                                    // Outside the allowed day or window, status 0 gets the not-yet
                                    // message and status 2 the expired one, while status 1 shows
                                    // nothing.
                                    if (model.getStatus() == 0) {
                                        ToastUtils.showToast(PlanManageActivity.this, getString(R.string.not_time_yet));
                                    }

                                    if (2 == model.getStatus()) {
                                        ToastUtils.showToast(PlanManageActivity.this, getString(R.string.home_plan_over));
                                    }
                                }

                            }
                        });
                        break;
                    default:
                        break;
                }

            }

            @Override
            public int getLayoutId(int itemType) {
                if (itemType == TYPE_TITLE) {
                    return R.layout.layout_plan_title_item;
                } else if (itemType == TYPE_CONTENT) {
                    return R.layout.layout_plan_content_item;
                }
                // Any other item type gets 0, which is not a valid resource id.
                return 0;
            }

        });
        mRecyclerView.setAdapter(mPlanAdapter);
    }

    private void initCalendar() {
        parent = findViewById(R.id.parent);

        mImageView = findViewById(R.id.plan_img);
        mImageView.setOnClickListener(this);
        findViewById(R.id.line_plan).setOnClickListener(this);

        mCalendarView = findViewById(R.id.calendarView);
        mCalendarView.setOnDateChangedListener(this);
        // SHOW_ALL also shows days from the neighbouring months in the grid.
        mCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        LocalDate currentDate = LocalDate.now();
        mCalendarView.setSelectedDate(currentDate);
        mCalendarView.setTitleFormatter(new DayTitleFormatter(DateTimeFormatter.ofPattern("yyyy 年 MM 月"))); //日历抬头
        // The calendar spans January 1 of the current year to December 31 two years later; with
        // current year Y, that is Y-01-01 through (Y+2)-12-31.
        LocalDate minDate = LocalDate.of(currentDate.getYear(), Month.JANUARY, 1);
        LocalDate maxDate = LocalDate.of(currentDate.getYear() + 2, Month.DECEMBER, 31);
        mCalendarView.state().edit().setMinimumDate(minDate).setMaximumDate(maxDate).commit();
        mCalendarView.setLeftArrow(R.mipmap.trend_left_icon);
        mCalendarView.setRightArrow(R.mipmap.trend_right_icon);
        // oneDayDecorator is the field built with this activity when the instance is created.
        mCalendarView.addDecorators(new MySelectorDecorator(this), new HighlightWeekendsDecorator(), oneDayDecorator);
        // Only an audit of exactly "0" starts in week mode; null, empty or any other value starts
        // in month mode.
        if (isWeeks(audit)) {
            isMonths = false;
        } else {
            isMonths = true;
        }
        // setCalendarView also sets the image's selected state, so the icon matches the starting
        // mode.
        setCalendarView(isMonths);
        // Seeds selectTime with today in the same yyyyMMdd form that onDateSelected builds, so
        // items can be started before any date is tapped.
        selectTime = TimeUtils.getCurrentTime("yyyyMMdd");
        FlyLog.d("initCalendar:" + selectTime);
    }

    /**
     * Returns true only for the exact string "0"; TextUtils.isEmpty rules out null before equals
     * is called.
     */
    private boolean isWeeks(String audit) {
        if (!TextUtils.isEmpty(audit)) {
            if (audit.equals("0")) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void getUserPlanList(List<ResultListBean> body) {
        mList.clear();
        mItemIds.clear();
        mAddTypeList.clear();
        // The grouping below runs when CommonUtils.isEmpty(body) returns true; otherwise the list
        // stays cleared and the empty view takes its place.
        if (CommonUtils.isEmpty(body)) {

            FlyLog.d("++getUserPlanList++:" + body.size());
            // Beans are keyed by id. With duplicate ids, the later bean replaces the earlier one
            // in the map, but the id is added to mItemIds twice, so that later bean is listed
            // twice.
            Map<String, ResultListBean> beansById = new HashMap<>();
            // The first pass records each bean under its id and keeps the ids in input order.
            for (int i = 0; i < body.size(); i++) {
                ResultListBean bean = body.get(i);
                String id = String.valueOf(bean.getId());
                beansById.put(id, bean);
                mItemIds.add(id);
            }
            // The second pass walks the ids in order and inserts a title row the first time a
            // status group appears, so groups are not sorted. For statuses 1, 0, 1 the rows are:
            // title for 1, bean, title for 0, bean, bean, so the last status-1 bean sits under the
            // status-0 title.
            for (int i = 0; i < mItemIds.size(); i++) {
                String id = mItemIds.get(i);
                // The group key is the first character of the status in decimal: 12 gives "1", and
                // -1 gives "-", which falls to the default case.
                String valueType = "" + String.valueOf(beansById.get(id).getStatus()).charAt(0);
                if (!mAddTypeList.contains(valueType)) {
                    mAddTypeList.add(valueType);
                    ResultListBean title = new ResultListBean();
                    title.setItemType(TYPE_TITLE);
                    FlyLog.d("getUserPlanList type:" + valueType);
                    switch (valueType) {
                        case "0":
                            title.setTitle(getString(R.string.Failed));
                            break;
                        case "1":
                            title.setTitle(getString(R.string.executed));
                            break;
                        case "2":
                            title.setTitle(getString(R.string.expired));
                            break;
                        default:
                            break;
                    }
                    // The title row is added even when the switch set no title.
                    mList.add(title);
                }
                // This is never null, because every id in mItemIds was put into beansById above.
                ResultListBean bean = beansById.get(id);
                // Marking the bean TYPE_CONTENT here makes the adapter's getItemType route it to
                // the content layout.
                bean.setItemType(TYPE_CONTENT);
                mList.add(bean);
            }

            for (ResultListBean resultListBean : mList) {
                FlyLog.d("mList:" + resultListBean.getTitle());
            }
            FlyLog.d("mList size:" + mList.size());

            item_empty_view.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            item_empty_view.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

        // The null check skips the refresh when the adapter has not been built yet.
        if (mPlanAdapter != null) {
            mPlanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void ToastMessage(String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_plan:
            case R.id.plan_img:
                // The image and the line view share this toggle between week and month mode.
                isMonths = !isMonths;
                setCalendarView(isMonths);
                break;
            default:
                break;
        }
    }

    private void setCalendarView(boolean monthMode) {
        // Does nothing until initCalendar has found both views.
        if (mImageView != null && mCalendarView != null) {
            mImageView.setSelected(monthMode);
            // beginDelayedTransition animates the parent's layout change as the calendar grows
            // from a week row to a month grid or shrinks back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                TransitionManager.beginDelayedTransition(parent);
            }
            // The mode goes through the calendar's state editor, and commit applies it.
            final CalendarMode mode = monthMode ? CalendarMode.MONTHS : CalendarMode.WEEKS;
            mCalendarView.state().edit().setCalendarDisplayMode(mode).commit();
        }
    }

    private class ApiSimulator extends AsyncTask<Void, Void, List<CalendarDay>> {
        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            LocalDate currentMonth = LocalDate.now().minusMonths(2);
            LocalDate next = currentMonth;

            List<CalendarDay> dates = new ArrayList<>();
            for (int i = 0; i < 30; i++) {
                CalendarDay calendarDay = CalendarDay.from(next);
                dates.add(calendarDay);
                next = next.plusDays(5);
            }

            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);

            if (isFinishing()) {
                return;
            }

            mCalendarView.addDecorator(new EventDecorator(Color.RED, calendarDays));
        }
    }


    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Builds the picked day as yyyyMMdd, padding a month or day below 10 with a leading zero;
        // month 3 and day 7 give the year followed by "0307".
        StringBuffer sb = new StringBuffer();

        sb.append(date.getYear());

        if (date.getMonth() < 10) {
            sb.append("0");
        }
        sb.append(date.getMonth());

        if (date.getDay() < 10) {
            sb.append("0");
        }
        sb.append(date.getDay());

        // selectTime is updated before the request, so the click handler checks against the new
        // day even while its plans are loading.
        selectTime = sb.toString();
        FlyLog.d("onDateSelected:" + selectTime);
        // A request is made on every callback, whatever the selected flag is, and is skipped only
        // when presenter is null.
        if (!TextUtils.isEmpty(sb.toString()) && presenter != null) {
            presenter.getUserSmallPlan(buId, sb.toString());
        }
    }
}
