/*
 * Lists detection history records in pages. initData requests page 1 of all records, and a
 * hospital_date event received on EventBus while the fragment is started requests page 1 for that
 * date instead. The presenter answers through page (all records) or datePage (one date), both of
 * which replace the list and set isAll, or through addPage, which appends. Load-more uses isAll
 * and selectedDate to fetch the next page in the same mode, and a tap opens the screen chosen by
 * the record's flag.
 */
package com.dordalia.snow.health.ui.fragment.health;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.listener.OnItemClickListener;
import com.dordalia.snow.health.presenter.fragment.health.HospitalPresenter;
import com.dordalia.snow.health.ui.adapter.HospitalAdapter;
import com.dordalia.snow.health.utils.Event;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.fragment.health.HospitalView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HospitalFragment extends BaseFragment<HospitalPresenter> implements HospitalView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Null until the first hospital_date event; load-more passes it on when the list is in date
     * mode.
     */
    private String selectedDate;
    /**
     * Numbers for the ECG screen, parsed from the tapped item on each tap; they only carry values
     * into the go call.
     */
    private int qtc, qrs;
    private HospitalAdapter adapter;
    private RecyclerView rvHospital;
    private SmartRefreshLayout srHistory;
    private int pageNo = 1;
    private int pageSize = 1;
    /**
     * Picks which request load-more sends: true after page, false after datePage.
     */
    private boolean isAll = true;
    private View itemEmpty;
    private int sdnn;
    private int hr;
    private int type;

    /**
     * Text passed to the blood pressure and BMI screens. Like the int fields, each tap sets them
     * from the tapped item; a null field is passed on as null.
     */
    private String high = "",low = "" ,weight = "",bmi = "";

    @Override
    protected void initViews(Bundle bundle) {
        rvHospital = getActivity().findViewById(R.id.rv_hospital);
        srHistory = getActivity().findViewById(R.id.sr_hospital);
        itemEmpty = getActivity().findViewById(R.id.item_empty_history);
    }


    @Override
    protected void initData() {
        adapter = new HospitalAdapter(getContext());
        rvHospital.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvHospital.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<ResultListBean>() {
            @Override
            public void onItemClick(View view, int position, ResultListBean bean) {
                // A null value becomes 0 and text such as "72" becomes 72; text that is not a
                // whole number, such as "" or "72.5", makes parseInt throw NumberFormatException
                // out of the click handler.
                if (bean.getQTC() != null) {
                    qtc = Integer.parseInt(bean.getQTC());
                } else {
                    qtc = 0;
                }
                if (bean.getQRS() != null) {
                    qrs = Integer.parseInt(bean.getQRS());
                } else {
                    qrs = 0;
                }
                if (bean.getHeart_change() != null) {
                    sdnn = Integer.parseInt(bean.getHeart_change());
                } else {
                    sdnn = 0;
                }

                if (bean.getHeart_rate_avg() != null) {
                    hr = Integer.parseInt(bean.getHeart_rate_avg());
                } else {
                    hr = 0;
                }

                // A missing flag gives type 0, which matches none of the routes below, so the tap
                // opens nothing.
                if (bean.getFlag() != null) {
                    type = Integer.parseInt(bean.getFlag());
                } else {
                    type = 0;
                }

                high = bean.getHigh_pressure();
                low = bean.getLow_pressure();
                weight = bean.getWeight();
                bmi = bean.getBMI();

                // Flags 1, 3, 5 open the ECG result, 11 the blood pressure record, 12 the BMI record
                if (1 == type || 5 == type || 3 == type) {
                    // Example: flag "5" gives type 5, so this route runs with heart_type 5 and
                    // startType 1; the report goes twice, getReport_url under doctorPdf and
                    // getReportUrl under report_ai_pdf.
                    presenter.go("/detection/EcgResultActivity", "doctorPdf", bean.getReport_url(), "startType", 1, "qtc", qtc, "qrs", qrs, "sdnn", sdnn, "hr",
                            hr, "heart_type", type, "id", bean.getReport_id(),"hospital_doctor", bean.getFeedback_state(),"report_ai_pdf", bean.getReportUrl());
                } else if (11 == type) {
                    // type is passed as the string "2" here and "3" for BMI, unlike the int
                    // heart_type of the ECG route.
                    presenter.go("/detection/BloodActivity", "hospital_blood", 1, "hospital_blood_high", high, "hospital_blood_low",low,"type", "2", "id", bean.getBid(), "hospital_doctor", bean.getFeedback_state());
                } else if (12 == type) {
                    presenter.go("/detection/BmiActivity", "hospital_bmi_is", 1, "hospital_bmi", bmi, "hospital_weight", weight,"type", "3", "id", bean.getBid(), "hospital_doctor", bean.getFeedback_state());
                }
            }
        });
        srHistory.setRefreshHeader(new ClassicsHeader(getActivity()));
        srHistory.setRefreshFooter(new ClassicsFooter(getActivity()));
        srHistory.setOnRefreshListener(this);
        srHistory.setOnLoadMoreListener(this);
        // The unfiltered first page is requested once here; afterwards the fragment asks again
        // only on refresh, load-more or a date event.
        presenter.getHistoryDetection(1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a date chosen while the fragment is
        // stopped is never received; the pairing also avoids registering the same subscriber with
        // EventBus twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the date from a hospital_date event and shows the first page of that day's history;
     * other messages are ignored. It runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // The event carries the date string in its intent field.
        if ("hospital_date".equals(event.getMsg())) {
            selectedDate = event.getIntent();
            presenter.getHistoryDetection(1, selectedDate);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hospital;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected HospitalPresenter getPresenter() {
        return new HospitalPresenter(this);
    }

    @Override
    public void ToastMessage(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void page(int pageSize, int pageNo, ArrayList<ResultListBean> data) {
        isAll = true;
        setList(pageSize, pageNo, data);
    }

    @Override
    public void datePage(int pageSize, int pageNo, ArrayList<ResultListBean> data) {
        isAll = false;
        setList(pageSize, pageNo, data);
    }

    @Override
    public void addPage(int pageSize, int pageNo, ArrayList<ResultListBean> data) {
        // Appends without changing the empty view or the load-more switch set by setList.
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        adapter.addDatas(data);

    }

    /**
     * Replaces the list. An empty page clears the rows, shows the empty view and turns load-more
     * off.
     */
    private void setList(int pageSize, int pageNo, ArrayList<ResultListBean> data) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        // data must not be null, since size() is read first.
        if (data.size() > 0) {
            adapter.refresh(data);
            itemEmpty.setVisibility(View.GONE);
            srHistory.setEnableLoadMore(true);
        } else {
            adapter.refresh(data);
            srHistory.setEnableLoadMore(false);
            itemEmpty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: after datePage(3, 1, rows) isAll is false, so the first load-more asks for page
        // 2 of selectedDate; once pageNo passes 3 nothing is sent.
        pageNo++;
        if (pageNo <= pageSize) {
            if (isAll) {
                presenter.getHistoryDetection(pageNo);
            } else {
                presenter.getHistoryDetection(pageNo, selectedDate);
            }
        }
        srHistory.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always asks for page 1 of all records, even while a date is selected; isAll
        // changes only when the presenter calls page or datePage.
        presenter.getHistoryDetection(1);
        srHistory.finishRefresh(1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
