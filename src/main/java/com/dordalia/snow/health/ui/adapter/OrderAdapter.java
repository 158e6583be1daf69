/*
 * Binds each row of the order list built on BaseRecyclerAdapter, showing only the order's title in
 * the item_order layout.
 */
package com.dordalia.snow.health.ui.adapter;

import android.content.Context;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.bean.ResultListBean;

/**
 * 订单列表: the title of each order.
 */
public class OrderAdapter extends BaseRecyclerAdapter<ResultListBean> {

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_order;
    }

    @Override
    protected void onBind(CommonViewHolder holder, ResultListBean item, int position) {
        // Other fields of the bean are not shown; the tap listener on the base adapter receives
        // the whole bean.
        holder.setText(R.id.item_order_title, item.getTitle());
    }
}
