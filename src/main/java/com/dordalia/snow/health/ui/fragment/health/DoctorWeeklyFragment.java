/*
 * Each resume asks for page 1 of the doctor's weekly reports, and the presenter replies through
 * the DoctorWeeklyView callbacks: page replaces the list through setList and addPage appends to
 * it. Load-more requests pageNo + 1 while that stays within pageSize, and pull-to-refresh asks for
 * page 1 again. Tapping a report routes to the user agreement screen with the row's wid as id.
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
import com.dordalia.snow.health.presenter.fragment.health.DoctorWeeklyPresenter;
import com.dordalia.snow.health.ui.adapter.WeeklyAdapter;
import com.dordalia.snow.health.view.fragment.health.DoctorWeeklyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * Doctor weekly report list with pull-to-refresh and load-more. Here datePage ignores what it
 * receives.
 */
public class DoctorWeeklyFragment extends BaseFragment<DoctorWeeklyPresenter> implements DoctorWeeklyView, OnRefreshListener, OnLoadMoreListener {

    /**
     * pageNo is the last page shown and pageSize the highest page load-more may ask for; both
     * start at 1, so load-more before any callback sends nothing.
     */
    private int pageNo = 1;
    private int pageSize = 1;

    private WeeklyAdapter adapter;
    private View emptyView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initViews(Bundle bundle) {
        refreshLayout = getActivity().findViewById(R.id.sr_weekly);
        recyclerView = getActivity().findViewById(R.id.rv_weekly);
        emptyView = getActivity().findViewById(R.id.doctor_empty_weekly);
    }

    @Override
    protected void initData() {
        adapter = new WeeklyAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener<ResultListBean>() {
            // Every report opens with protocol "5" and type "88"; only the id differs, taken from
            // the row's wid.
            @Override
            public void onItemClick(View view, int position, ResultListBean bean) {

                //周报详情
                presenter.go("/login/UserAgreementActivity", "protocol", "5", "type", "88", "id", bean.getWid());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Goes through getPresenter(), which builds a new DoctorWeeklyPresenter on each call, so
        // this first-page request uses a different instance from the presenter field that refresh
        // and load-more use.
        getPresenter().getFeedBackWeeklyData(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weekly;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected DoctorWeeklyPresenter getPresenter() {
        return new DoctorWeeklyPresenter(this);
    }

    @Override
    public void ToastMessage(String msg) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void datePage(int pageSize, int pageNo, ArrayList<ResultListBean> data) {
    }

    @Override
    public void addPage(int pageSize, int pageNo, ArrayList<ResultListBean> data) {
        // Appends the page and records its numbers; the empty view and load-more switch stay as
        // setList left them.
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        adapter.addDatas(data);
    }

    @Override
    public void page(int pageSize, int pageNo, ArrayList<ResultListBean> data) {
        setList(pageSize, pageNo, data);
    }

    /**
     * Replaces the list. An empty page clears the rows, shows the empty view and turns load-more
     * off.
     */
    private void setList(int pageSize, int pageNo, ArrayList<ResultListBean> data) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        // data must not be null, as size() is read first.
        if (data.size() > 0) {
            adapter.refresh(data);
            emptyView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(true);
        } else {
            adapter.refresh(data);
            refreshLayout.setEnableLoadMore(false);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: after page(2, 1, rows) the first load-more asks for page 2; the second makes
        // pageNo 3 and sends nothing.
        pageNo++;
        if (pageNo <= pageSize) {
            presenter.getFeedBackWeeklyData(pageNo);
        }
        // refreshLayout here is the parameter, which shadows the field; the footer closes after
        // 1000 ms whether or not data came back.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts at page 1 through the presenter field.
        presenter.getFeedBackWeeklyData(1);
        refreshLayout.finishRefresh(1000);
    }
}
