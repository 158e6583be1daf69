/*
 * Binds each row of the address list built on BaseRecyclerAdapter, which inflates the layout named
 * by getLayoutId and calls onBind with the row's bean, filling the consignee name, phone and
 * address views.
 */
package com.dordalia.snow.health.ui.adapter;

import android.content.Context;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.bean.ResultListBean;

/**
 * 收货地址列表: consignee, phone and the full address of each row.
 */
public class AddressAdapter extends BaseRecyclerAdapter<ResultListBean> {

    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_address;
    }

    @Override
    protected void onBind(CommonViewHolder holder, ResultListBean item, int position) {
        holder.setText(R.id.item_address_name, item.getConsignee_name());
        holder.setText(R.id.item_address_phone, item.getConsignee_phone());
        // Both parts of the address go into one view, separated by a single space.
        holder.setText(R.id.item_address_detail, item.getShopAddress() + " " + item.getDetail_shopAddress());
    }
}
