/*
 * Binds each row of the doctor judgement list built on BaseRecyclerAdapter, which inflates the
 * layout from getLayoutId and calls onBind for every visible row.
 */
package com.dordalia.snow.health.ui.adapter;

import android.content.Context;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.bean.ResultListBean;

/**
 * 医生判断列表: title and release time of each doctor's judgement.
 */
public class DoctorAdapter extends BaseRecyclerAdapter<ResultListBean> {

    public DoctorAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_doctor;
    }

    @Override
    protected void onBind(CommonViewHolder holder, ResultListBean item, int position) {
        // Only two fields are shown; a tap on the row goes to the listener set on the base
        // adapter.
        holder.setText(R.id.item_doctor_title, item.getTitle());
        holder.setText(R.id.item_doctor_time, item.getReleasetime());
    }
}
