/*
 * Plan table screen: it reads bu_id and a start and end day from the launch extras, reformats both
 * days and asks PlanInfoPresenter for the plans in that range. The presenter answers through
 * getPlanInfo, which hands the list to PlanInfoAdapter.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.presenter.activity.me.PlanInfoPresenter;
import com.dordalia.snow.health.ui.adapter.PlanInfoAdapter;
import com.dordalia.snow.health.view.activity.me.PlanInfoView;

import java.util.ArrayList;

/**
 * 计划表
 */
public class PlanInfoActivity extends BaseActivity<PlanInfoPresenter> implements PlanInfoView {

    private Toolbar tlTitle;
    private RecyclerView rvPlanInfo;
    private PlanInfoAdapter adapter;
    /**
     * Package-private so PlanInfoActivity$$ARouter$$Autowired in this package can assign them from
     * the Intent; all three must be set before initData, which reads them.
     */
    @Autowired(name = "buId")
    String bu_id;
    @Autowired(name = "startTime")
    String startTime;
    @Autowired(name = "endTime")
    String endTime;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        rvPlanInfo = findViewById(R.id.rv_plan_info);

    }

    @Override
    protected void initData() {
        initTitle(tlTitle, getString(R.string.me_plan_all));
        adapter = new PlanInfoAdapter(this);
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        rvPlanInfo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvPlanInfo.setAdapter(adapter);
        // Turns an eight-digit yyyyMMdd value into yyyy-MM-dd by cutting at 4 and 6. A null value,
        // or one shorter than six characters, throws, and everything past the sixth character
        // lands in the day part.
        String sTime = startTime.substring(0,4) + "-" + startTime.substring(4,6) + "-" + startTime.substring(6);
        String eTime = endTime.substring(0,4) + "-" + endTime.substring(4,6) + "-" + endTime.substring(6);
        // The request is sent only after the adapter is attached, so getPlanInfo has an adapter to
        // refresh.
        presenter.getPlanInfo(bu_id,sTime,eTime);

    }

    @Override
    protected PlanInfoPresenter getPresenter() {
        return new PlanInfoPresenter(this);
    }

    @Override
    public void onClick(View v) {


    }



    @Override
    public void ToastMessage(String message) {

    }


    @Override
    public void getPlanInfo(ArrayList<ResultListBean> list) {
        // Each answer goes straight to adapter.refresh; this activity keeps no copy of the list.
        adapter.refresh(list);
    }
}
