/*
 * Binds each row of the contact list built on BaseRecyclerAdapter, filling the name and phone
 * views of the item_linkman layout from the row's bean.
 */
package com.dordalia.snow.health.ui.adapter;

import android.content.Context;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.bean.ResultListBean;

/**
 * 联系人列表: name and phone of each contact.
 */
public class LinkmanAdapter extends BaseRecyclerAdapter<ResultListBean> {

    public LinkmanAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_linkman;
    }

    @Override
    protected void onBind(CommonViewHolder holder, ResultListBean item, int position) {
        // Both texts come straight from the bean, unformatted, through the view cache of
        // CommonViewHolder.
        holder.setText(R.id.item_linkman_name, item.getContactName());
        holder.setText(R.id.item_linkman_phone, item.getContactPhone());
    }
}
