/*
 * Shows a line chart of daily scores for a week or a month and lets the user step backward and
 * forward through these periods. The radio group sets type (1 for week, 2 for month) and the
 * period's start and end dates. The arrow clicks move that period using the y/m/d fields in week
 * mode or mYear/mMonth in month mode. Each change calls presenter.getChart with the start and end
 * date. The presenter answers through chart, which rebuilds the entries and the mY axis labels.
 * Tapping a point shows that day's date and score, and four areas plus a text link open the
 * UserAgreementActivity route with a protocol value.
 */
package com.dordalia.snow.health.ui.activity.plan;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.presenter.activity.plan.ChartPresenter;
import com.dordalia.snow.health.utils.TimeUtils;
import com.dordalia.snow.health.view.activity.plan.ChartView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc ：图表
 */
public class ChartActivity extends BaseActivity<ChartPresenter> implements ChartView , OnChartValueSelectedListener {
    private Toolbar tlTitle;
    private LineChart lineChart;
    private RadioGroup rgChart;
    private RadioButton rbChartWeek;
    private RadioButton rbChartMonth;
    private TextView tvChartIn;
    private TextView tvChartNow;
    private ImageView ivChartLeft;
    private ImageView ivChartRight;
    private String[] mWeekdays = new String[]{ "星期一", "星期二", "星期三","星期四", "星期五", "星期六","星期日" };
    /**
     * Holds the x-axis labels indexed by entry x. XAxisValueFormatter reads mY[(int) value], so
     * the array must cover every x the chart draws.
     */
    private String[] mY;
    /**
     * Holds the last list delivered to chart and maps a selected x back to its day. It stays null
     * until the first delivery.
     */
    private ArrayList<ResultListBean> mChart;
    private TextView tvChartDateNow;

    private static String FLAG_TIME_M = "yyyy-MM-dd";
    private TextView tvChartSimple;
    private TimeUtils time;
    private int mYear;
    private int mMonth;
    private String monthF;
    private String monthL;

    private String monday;
    private String sunday;
    private TextView tvChartGrade;
    /**
     * 1 means week mode and 2 means month mode. It picks which navigation branch onClick runs.
     */
    private int type = 1;
    /**
     * Day, year and month parsed by getYmd from the shown week range. The previous-week and
     * next-week lookups start from these.
     */
    private int d;
    private int y;
    private int m;
    private TextView tvChartDoctor;
    private RelativeLayout rlChartHeartHr;
    private RelativeLayout rlChartHeartBlood;
    private RelativeLayout rlChartBlood;
    private RelativeLayout rlChartBmi;

    @Override
    protected ChartPresenter getPresenter() {
        return new ChartPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        lineChart = findViewById(R.id.line_Chart);
        rgChart = findViewById(R.id.rg_chart);
        rbChartWeek = findViewById(R.id.rb_chart_week);
        rbChartMonth = findViewById(R.id.rb_chart_month);
        tvChartIn = findViewById(R.id.tv_chart_in);
        tvChartNow = findViewById(R.id.tv_chart_now);
        tvChartGrade = findViewById(R.id.tv_chart_grade);
        tvChartSimple = findViewById(R.id.tv_chart_simple);
        tvChartDateNow = findViewById(R.id.tv_chart_date_now);
        ivChartLeft = findViewById(R.id.iv_chart_left);
        ivChartRight = findViewById(R.id.iv_chart_right);

        rlChartHeartHr = findViewById(R.id.rl_chart_heart_hr);
        rlChartHeartBlood = findViewById(R.id.rl_chart_heart_blood);
        rlChartBlood = findViewById(R.id.rl_chart_blood);
        rlChartBmi = findViewById(R.id.rl_chart_bmi);

        ivChartLeft.setOnClickListener(this);
        ivChartRight.setOnClickListener(this);
        tvChartSimple.setOnClickListener(this);

        rlChartHeartHr.setOnClickListener(this);
        rlChartHeartBlood.setOnClickListener(this);
        rlChartBlood.setOnClickListener(this);
        rlChartBmi.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        initTitle(tlTitle, getString(R.string.plan_chart));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        // Any exception from the date helpers is printed, and the chart setup below still runs.
        try {
            time = new TimeUtils();
            monday = time.getCurrentMonday();
            sunday = time.getPreviousSunday();
            // getYmd shows the week range in tvChartIn and parses y, m and d from it, so the
            // arrows have a starting point.
            getYmd(time.dateYmd(monday , sunday));

            String currentTime = TimeUtils.getCurrentTime(FLAG_TIME_M);
            tvChartNow.setText(currentTime);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // One bounded drawable is reused as the underline of whichever tab is checked, and it is
        // cleared from the other tab.
        Drawable drawable = getResources().getDrawable(R.mipmap.user_select_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rgChart.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_chart_week:
                        type = 1;
                        tvChartDateNow.setText(getString(R.string.chart_day_cen));
                        rbChartWeek.setCompoundDrawables(null, null, null, drawable);
                        rbChartMonth.setCompoundDrawables(null, null, null, null);
                        rbChartWeek.setTextColor(getResources().getColor(R.color.yellow));
                        rbChartMonth.setTextColor(getResources().getColor(R.color.black_80));

                        // Switching back to week mode always resets to the current week, not to
                        // the week last browsed.
                        monday = time.getCurrentMonday();
                        sunday = time.getPreviousSunday();
                        getYmd(time.dateYmd(monday, sunday));
                        presenter.getChart(monday, sunday);
                        break;
                    case R.id.rb_chart_month:
                        type = 2;
                        tvChartDateNow.setText(getString(R.string.chart_day_cen));
                        rbChartWeek.setCompoundDrawables(null, null, null, null);
                        rbChartMonth.setCompoundDrawables(null, null, null, drawable);
                        rbChartWeek.setTextColor(getResources().getColor(R.color.black_80));
                        rbChartMonth.setTextColor(getResources().getColor(R.color.yellow));

                        mYear = time.getNowYear();
                        mMonth = time.getNowMonth();
                        // The month range runs from day 01 to the value getCurrentMonthDay
                        // returns. getMonth zero-pads the month for the request dates, but the
                        // label in tvChartIn uses the unpadded number, so month 3 shows as "-3".
                        int currentMonthDay = TimeUtils.getCurrentMonthDay();
                        tvChartIn.setText(mYear + "-" + mMonth);

                        monthF = mYear +"-"+getMonth(mMonth) + "-01";
                        monthL = mYear +"-"+getMonth(mMonth) + "-" + currentMonthDay;
                        presenter.getChart(monthF, monthL);
                        break;
                }
            }
        });
        // initLineChart runs after the listener is attached. It configures the axes and draws
        // placeholder data until a real result arrives.
        initLineChart();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chart;
    }

    @Override
    public void ToastMessage(String message) {

    }

    @Override
    public void chart(ArrayList<ResultListBean> chartData) {
        mChart = chartData;
        tvChartDateNow.setText(getString(R.string.chart_day_cen));
        List<Entry> entries = new ArrayList<>();
        // An empty result draws seven zero points with labels 01 to 31 and shows a grade of 0.
        // mChart is still set to the empty list, so onValueSelected ignores these placeholder
        // points.
        if (chartData.size() == 0) {
            mY = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
            entries.add(new Entry(0, 0));
            entries.add(new Entry(1, 0));
            entries.add(new Entry(2, 0));
            entries.add(new Entry(3, 0));
            entries.add(new Entry(4, 0));
            entries.add(new Entry(5, 0));
            entries.add(new Entry(6, 0));

            tvChartGrade.setText("0");

        } else {
            // mY has 31 slots, one label per entry index. Each label drops the first five
            // characters of getDays(), so text in the form yyyy-MM-dd becomes MM-dd.
            mY = new String[31];
            int number = 0;
            for (int i = 0; i < chartData.size(); i++) {
                entries.add(new Entry(i, (float) chartData.get(i).getScore()));
                mY[i] = chartData.get(i).getDays().substring(5);
                number += chartData.get(i).getScore();
            }
            // The average uses integer division, so a total of 11 over 3 days shows 3.
            tvChartGrade.setText(String.valueOf(number / chartData.size()));
        }


        // A single yellow series without circles, plotted on the left axis. setData replaces
        // whatever was shown before, and invalidate redraws it.
        LineDataSet dataSet = new LineDataSet(entries, getString(R.string.me_chart_fen));
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setDrawCircles(false);
        dataSet.setColor(getResources().getColor(R.color.yellow));

        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(dataSet);

        LineData lineData = new LineData(iLineDataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    @Override
    public void chartType(String bpCount, String cardiacLoadCount, String completePlanCount, String heartRateCount, String appUseCount) {

    }


    /**初始化lineChart*/
    private void initLineChart(){
        // Selection callbacks come to this activity's onValueSelected and onNothingSelected.
        lineChart.setOnChartValueSelectedListener(this);
        lineChart.getDescription().setEnabled(false);
        lineChart.setBackgroundColor(Color.WHITE);

        XAxisValueFormatter xAxisFormatter = new XAxisValueFormatter(  );

        XAxis xAxis = lineChart.getXAxis();
        // Asks for about 10 x labels without forcing that count. With granularity 1 the labels
        // fall on whole indices, which matches the integer lookup into mY.
        xAxis.setLabelCount( 10,false );
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setValueFormatter(xAxisFormatter);


        IAxisValueFormatter custom = new MyAxisValueFormatter();

        YAxis leftAxis = lineChart.getAxisLeft();
        // The left axis starts at 0, keeps 15 percent headroom above the highest value and shows
        // about 8 labels, formatted by MyAxisValueFormatter.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop( 15f );
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(custom);

        lineChart.setScaleEnabled(true);


        YAxis rightAxis = lineChart.getAxisRight();
        // The right axis is hidden because every series here is bound to the left axis.
        rightAxis.setEnabled(false);
        setLineChartData();

    }

    /**构造数据*/
    private void setLineChartData(){
        // The placeholder labels 01 to 31 cover any x from 0 to 30 that the formatter may ask for.
        mY = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

        List<Entry> entries1 = new ArrayList<>();
        List<Entry> entries2 = new ArrayList<>();

        entries1.add(new Entry(0, 0));
        entries1.add(new Entry(1, 0));
        entries1.add(new Entry(2, 0));
        entries1.add(new Entry(3, 0));
        entries1.add(new Entry(4, 0));
        entries1.add(new Entry(5, 0));
        entries1.add(new Entry(6, 0));

        entries2.add(new Entry(0, 2));
        entries2.add(new Entry(1, 0));
        entries2.add(new Entry(2, 4));
        entries2.add(new Entry(3, 2));

        LineDataSet dataSet1 = new LineDataSet(entries1, "lol");
        dataSet1.setAxisDependency( YAxis.AxisDependency.LEFT);
        dataSet1.setColor(getResources().getColor(R.color.yellow));
        dataSet1.setDrawCircles(true);

        LineDataSet dataSet2 = new LineDataSet(entries2,"dnf");
        dataSet2.setAxisDependency( YAxis.AxisDependency.LEFT);
        dataSet2.setDrawCircles(true);
        dataSet2.setColor(getResources().getColor(R.color.colorAccent));
        dataSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        List<ILineDataSet> dataSets = new ArrayList<>();
        // Only dataSet1, the seven zero points, is placed in the chart.
        dataSets.add(dataSet1);

        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();

        // The grade shows 0 until real data arrives through chart.
        tvChartGrade.setText("0");

    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if(mChart != null){
            // chart uses the list index as each entry's x, so the truncated x indexes straight
            // into mChart.
            int x = (int) e.getX();
            // Placeholder points are shown when there is no data, so x may lie outside mChart
            if (x < mChart.size()) {
                tvChartNow.setText(mChart.get(x).getDays());
                tvChartDateNow.setText(R.string.chart_day_now);
                // The score shown is the point's y truncated to an int, so 3.8 shows as 3.
                tvChartGrade.setText(String.valueOf((int) e.getY()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chart_left:
                if (1 == type) {
                    // The previous week is computed from the currently shown range. It is then
                    // re-parsed by getYmd, so repeated taps keep stepping back one week.
                    monday = time.getLastWeekMon(y, m ,d);
                    sunday = time.getLastWeekSun(y, m, d);
                    getYmd(time.dateYmd(monday, sunday));
                    presenter.getChart(monday, sunday);
                }else if (2 == type){
                    // getYm must update monthF and monthL before getChart reads them, otherwise
                    // the old month would be requested again.
                    getYm(time.getLastMonth(mYear, mMonth));
                    presenter.getChart(monthF, monthL);
                }
                break;
            case R.id.iv_chart_right:
                if (1 == type) {
                    monday = time.getNextWeekMon(y, m, d);
                    sunday = time.getNextWeekSun(y, m, d);

                    getYmd(time.dateYmd(monday, sunday));
                    presenter.getChart(monday, sunday);
                }else if (2 == type){
                    getYm(time.getNextMonth(mYear, mMonth));
                    presenter.getChart(monthF, monthL);
                }
                break;
            case R.id.tv_chart_simple:
                // go takes the route followed by key/value pairs. The link sends protocol "3", and
                // the four areas send protocol "6" with types "0" to "3".
                presenter.go("/login/UserAgreementActivity", "protocol", "3");
                break;

            case R.id.rl_chart_heart_hr:
                presenter.go("/login/UserAgreementActivity", "protocol", "6","type","0");
                break;
            case R.id.rl_chart_heart_blood:
                presenter.go("/login/UserAgreementActivity", "protocol", "6","type","1");
                break;
            case R.id.rl_chart_blood:
                presenter.go("/login/UserAgreementActivity", "protocol", "6","type","2");
                break;
            case R.id.rl_chart_bmi:
                presenter.go("/login/UserAgreementActivity", "protocol", "6","type","3");
                break;
        }
    }

    /**
     * Reads fixed positions: characters 0 to 4 as the year, 5 to 7 as the month and 8 to 10 as the
     * day. tvChartIn is set first, so the text still shows if parsing fails. A failure keeps the
     * old y, m and d.
     */
    private void getYmd(String time){
        try {
            tvChartIn.setText(time);
            y = Integer.parseInt(time.substring(0, 4));
            m = Integer.parseInt(time.substring(5, 7));
            d = Integer.parseInt(time.substring(8, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats the text as the month's end date. monthL keeps the whole string, monthF keeps the
     * "yyyy-MM-" prefix plus "01", and the label shows the first seven characters. On an
     * exception, the fields assigned before the failure keep their new values.
     */
    private void getYm(String time){
        try {
            monthL = time;
            monthF = time.substring(0,8)+"01";
            tvChartIn.setText(time.substring(0,7));
            mYear = Integer.parseInt(time.substring(0, 4));
            mMonth = Integer.parseInt(time.substring(5, 7));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getMonth(int month){
        // Zero-pads single-digit months, so 3 gives "03" and 12 gives "12".
        return month<10? "0"+month : String.valueOf(month);
    }

    @Override
    public void onNothingSelected() {

    }




    /**
     * An inner class, so it always reads the current mY, even after chart replaces the array.
     */
    public class XAxisValueFormatter implements IAxisValueFormatter{

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mY[(int)value];
        }
    }

    public class MyAxisValueFormatter implements IAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyAxisValueFormatter() {
            // The pattern shows no decimals and groups thousands, so 1234.6 becomes "1,235" where
            // the locale's grouping separator is a comma.
            mFormat = new DecimalFormat("###,###,###,##0");
        }
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mFormat.format(value);
        }
    }
}
