/*
 * Shows the user's plans in a vertical list with pull-to-refresh, and opens a plan's detail screen
 * when a row is tapped. The presenter's getUserBplan("0") is called from initData, on every
 * onResume and on every pull. Its answer comes back through getBigPlan, which switches between the
 * list and the empty view and passes the data to the adapter.
 */
package com.dordalia.snow.health.ui.fragment.health;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.bean.BigPlanBean;
import com.dordalia.snow.health.listener.OnItemClickListener;
import com.dordalia.snow.health.presenter.fragment.health.PlanPresenter;
import com.dordalia.snow.health.ui.adapter.PlanAdapter;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.view.fragment.health.PlanView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class PlanFragment extends BaseFragment<PlanPresenter> implements PlanView, OnRefreshListener {
    private RecyclerView rvPlan;
    private SmartRefreshLayout srPlan;
    private View itemEmpty;
    private PlanAdapter adapter;

    @Override
    protected PlanPresenter getPresenter() {
        return new PlanPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plan;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // These views are looked up through the host activity's whole view hierarchy rather than a
        // fragment root, so the first match for each id in that activity is used.
        rvPlan = getActivity().findViewById(R.id.rv_plan);
        srPlan = getActivity().findViewById(R.id.sr_plan);
        itemEmpty = getActivity().findViewById(R.id.item_empty_plan);
    }

    @Override
    protected void initData() {
        adapter = new PlanAdapter(getContext());
        rvPlan.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvPlan.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<BigPlanBean>() {
            @Override
            public void onItemClick(View v, int position, BigPlanBean data) {
                // The detail route receives the plan's id converted to a string, plus its start
                // and end dates, as named extras.
                presenter.go("/me/PlanInfoActivity", "buId", String.valueOf(data.getBu_id()), "startTime", data.getStart_date(), "endTime", data.getEnd_date());
            }
        });
        srPlan.setRefreshHeader(new ClassicsHeader(getActivity()));
        // This fragment is the refresh listener, so a pull lands in onRefresh below.
        srPlan.setOnRefreshListener(this);
        // This is the first load. onResume asks again, so both requests can be made when the
        // fragment first appears.
        presenter.getUserBplan("0");
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void ToastMessage(String msg) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        FlyLog.d("onResume");
        // The plans are reloaded on every resume, so returning from the detail screen shows fresh
        // data.
        presenter.getUserBplan("0");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FlyLog.d("onHiddenChanged");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FlyLog.d("onDestroy");
    }

    @Override
    public void getBigPlan(ArrayList<BigPlanBean> bigPlanBeanArrayList) {
        // When CommonUtils.isEmpty returns true, the list is shown and its size is logged.
        // Otherwise the empty view replaces the list. In both branches the adapter is then
        // refreshed with the same argument.
        if (CommonUtils.isEmpty(bigPlanBeanArrayList)) {
            FlyLog.d("getBigPlan:" + bigPlanBeanArrayList.size());
            itemEmpty.setVisibility(View.GONE);
            rvPlan.setVisibility(View.VISIBLE);
        } else {
            itemEmpty.setVisibility(View.VISIBLE);
            rvPlan.setVisibility(View.GONE);
        }
        adapter.refresh(bigPlanBeanArrayList);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.getUserBplan("0");
        // The header closes after a fixed 1000 ms delay, whether or not getBigPlan has arrived by
        // then.
        srPlan.finishRefresh(1000);
    }
}
