/*
 * Screen titled me_order that lists ResultListBean rows through OrderAdapter in a vertical
 * RecyclerView, with OrderPresenter attached. initViews only looks up the toolbar and the list.
 * initData needs both of them, so it must run after initViews; it sets the title, layout manager,
 * adapter and item listener.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.listener.OnItemClickListener;
import com.dordalia.snow.health.presenter.activity.me.OrderPresenter;
import com.dordalia.snow.health.ui.adapter.OrderAdapter;
import com.dordalia.snow.health.view.activity.me.OrderView;

public class OrderActivity extends BaseActivity<OrderPresenter> implements OrderView {

    private Toolbar tlTitle;
    private RecyclerView rvOrder;
    private OrderAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        rvOrder = findViewById(R.id.rv_order);

    }

    @Override
    protected void initData() {
        initTitle(tlTitle, getString(R.string.me_order));
        // Recolors the centred title, and so comes after initTitle.
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));

        adapter = new OrderAdapter(this);
        rvOrder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvOrder.setAdapter(adapter);

        // Item taps reach this listener with the row's view, position and bean; its body is empty,
        // so a tap changes nothing here.
        adapter.setOnItemClickListener(new OnItemClickListener<ResultListBean>() {
            @Override
            public void onItemClick(View view, int position, ResultListBean bean) {

            }
        });
    }

    @Override
    protected OrderPresenter getPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void ToastMessage(String message) {

    }


}
