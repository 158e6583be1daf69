/*
 * Each resume asks the DoctorPresenter for page 1 of doctor feedback, and the presenter answers
 * through this fragment's DoctorView callbacks. page and datePage pass rows to setList to replace
 * the list, while addPage appends them. Load-more requests the next page only while it stays
 * within pageSize, and pull-to-refresh asks for page 1 again.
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
import com.dordalia.snow.health.presenter.fragment.health.DoctorPresenter;
import com.dordalia.snow.health.ui.adapter.DoctorAdapter;
import com.dordalia.snow.health.view.fragment.health.DoctorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * Doctor feedback list with pull-to-refresh and load-more. The presenter delivers pages through
 * page, datePage and addPage, which all update pageNo and pageSize.
 */
public class DoctorFragment extends BaseFragment<DoctorPresenter> implements DoctorView, OnRefreshListener, OnLoadMoreListener {


    private DoctorAdapter adapter;
    private View itemEmpty;
    private RecyclerView rvDoctor;
    private SmartRefreshLayout srDoctor;

    /**
     * True after page and false after datePage, which otherwise behave the same here.
     */
    private boolean isAll = true;

    /**
     * pageNo is the last page shown and pageSize the highest page load-more may request; with both
     * at 1 before any callback, a load-more makes pageNo 2 and sends nothing.
     */
    private int pageNo = 1;
    private int pageSize = 1;

    @Override
    protected void initViews(Bundle bundle) {
        rvDoctor = getActivity().findViewById(R.id.rv_doctor);
        itemEmpty = getActivity().findViewById(R.id.doctor_empty_plan);
        srDoctor = getActivity().findViewById(R.id.sr_doctor);
    }


    @Override
    protected void initData() {
        adapter = new DoctorAdapter(getContext());
        rvDoctor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvDoctor.setAdapter(adapter);
        srDoctor.setRefreshHeader(new ClassicsHeader(getActivity()));
        srDoctor.setRefreshFooter(new ClassicsFooter(getActivity()));
        srDoctor.setOnRefreshListener(this);
        srDoctor.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener<ResultListBean>() {
            @Override
            public void onItemClick(View view, int position, ResultListBean bean) {

                // Extras go in key/value order: protocol is the fixed string "5", type and id come
                // from the tapped row.
                presenter.go("/login/UserAgreementActivity", "protocol", "5", "type", bean.getType(), "id", bean.getPrivateId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests page 1 on every resume, so coming back to this screen reloads from the first
        // page.
        presenter.getFeedbackJudge(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected DoctorPresenter getPresenter() {
        return new DoctorPresenter(this);
    }

    @Override
    public void ToastMessage(String msg) {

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
        // Appends without touching the empty view or the load-more switch, which setList controls.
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
        // data must not be null, since size() is read before anything else.
        if (data.size() > 0) {
            adapter.refresh(data);
            itemEmpty.setVisibility(View.GONE);
            srDoctor.setEnableLoadMore(true);
        } else {
            adapter.refresh(data);
            srDoctor.setEnableLoadMore(false);
            itemEmpty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: pageNo 2 and pageSize 3 give a request for page 3; the next pull makes pageNo
        // 4, which exceeds 3, so nothing is sent and pageNo stays 4 until a callback resets it.
        pageNo++;
        if (pageNo <= pageSize) {
            presenter.getFeedbackJudge(pageNo);
        }
        // The footer closes after 1000 ms whether or not a page has arrived.
        srDoctor.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always starts over at page 1; the header closes after 1000 ms regardless of the
        // response.
        presenter.getFeedbackJudge(1);
        srDoctor.finishRefresh(1000);
    }
}
