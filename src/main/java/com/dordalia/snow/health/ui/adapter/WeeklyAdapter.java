/*
 * Binds each row of the doctor weekly report list built on BaseRecyclerAdapter, filling the title
 * and release time views of item_weekly.
 */
package com.dordalia.snow.health.ui.adapter;

import android.content.Context;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.bean.ResultListBean;

/**
 * 医生周报列表: title and release time of each weekly report.
 */
public class WeeklyAdapter extends BaseRecyclerAdapter<ResultListBean> {

    public WeeklyAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_weekly;
    }

    @Override
    protected void onBind(CommonViewHolder holder, ResultListBean item, int position) {
        // Both values are shown as the bean holds them, with no date formatting.
        holder.setText(R.id.item_weekly_title, item.getTitle());
        holder.setText(R.id.item_weekly_time, item.getReleasetime());
    }
}
