/*
 * Binds each row of the plan list built on BaseRecyclerAdapter, showing a plan's title and its
 * date range in the item_plan layout.
 */
package com.dordalia.snow.health.ui.adapter;

import android.content.Context;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.bean.BigPlanBean;

/**
 * 计划列表: title and date range of each plan.
 */
public class PlanAdapter extends BaseRecyclerAdapter<BigPlanBean> {

    public PlanAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_plan;
    }

    @Override
    protected void onBind(CommonViewHolder holder, BigPlanBean item, int position) {
        holder.setText(R.id.item_plan_title, item.getTitle());
        // The dates are joined as given, for example a start date and end date shown as "start -
        // end" with spaces around the dash.
        holder.setText(R.id.item_plan_date, item.getStart_date() + " - " + item.getEnd_date());
    }
}
