/*
 * Shows chart entries from the activity_chart layout and turns taps on them into navigation
 * requests through the presenter. initViews finds a summary text and four row layouts in the host
 * activity and makes this fragment their click listener. onClick then passes one route path plus
 * string arguments to the presenter's go method.
 */
package com.dordalia.snow.health.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.presenter.activity.plan.ChartPresenter;
import com.dordalia.snow.health.view.activity.plan.ChartView;

import java.util.ArrayList;

//体检趋势图
public class HealthTrendFragment extends BaseFragment<ChartPresenter> implements ChartView {
    private TextView tvChartSimple;
    private RelativeLayout rlChartHeartHr, rlChartHeartBlood, rlChartBlood, rlChartBmi;

    @Override
    protected ChartPresenter getPresenter() {
        return new ChartPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chart;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Looked up through the host activity, so these ids must exist in the activity's view
        // hierarchy.
        tvChartSimple = getActivity().findViewById(R.id.tv_chart_simple);
        rlChartHeartHr = getActivity().findViewById(R.id.rl_chart_heart_hr);
        rlChartHeartBlood = getActivity().findViewById(R.id.rl_chart_heart_blood);
        rlChartBlood = getActivity().findViewById(R.id.rl_chart_blood);
        rlChartBmi = getActivity().findViewById(R.id.rl_chart_bmi);
        // Every tap on the five views reaches onClick, which tells them apart by view id.
        tvChartSimple.setOnClickListener(this);
        rlChartHeartHr.setOnClickListener(this);
        rlChartHeartBlood.setOnClickListener(this);
        rlChartBlood.setOnClickListener(this);
        rlChartBmi.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void chart(ArrayList<ResultListBean> resultListBeans) {

    }

    @Override
    public void chartType(String bpCount, String cardiacLoadCount, String completePlanCount, String heartRateCount, String appUseCount) {

    }

    @Override
    public void ToastMessage(String msg) {

    }

    @Override
    public void onClick(View view) {
        // All five targets use the same route, with arguments passed as alternating key and value
        // strings. The summary text sends protocol 3. Each row sends protocol 6 plus a type from 0
        // to 3 naming the row; for example, the BMI row sends protocol 6, type 3. Ids not listed
        // here do nothing.
        switch (view.getId()) {
            case R.id.tv_chart_simple:
                presenter.go("/login/UserAgreementActivity", "protocol", "3");
                break;
            case R.id.rl_chart_heart_hr:
                presenter.go("/login/UserAgreementActivity", "protocol", "6", "type", "0");
                break;
            case R.id.rl_chart_heart_blood:
                presenter.go("/login/UserAgreementActivity", "protocol", "6", "type", "1");
                break;
            case R.id.rl_chart_blood:
                presenter.go("/login/UserAgreementActivity", "protocol", "6", "type", "2");
                break;
            case R.id.rl_chart_bmi:
                presenter.go("/login/UserAgreementActivity", "protocol", "6", "type", "3");
                break;
        }
    }
}
