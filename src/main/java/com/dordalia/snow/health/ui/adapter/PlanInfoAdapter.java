package com.dordalia.snow.health.ui.adapter;

import android.content.Context;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.bean.ResultListBean;

/**
 * 计划表: one row per task with its day, title and status. Status 0, 1 and 2 use the same
 * labels as the plan manager's group titles; any other status shows no label.
 */
public class PlanInfoAdapter extends BaseRecyclerAdapter<ResultListBean> {

    public PlanInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_plan_info;
    }

    @Override
    protected void onBind(CommonViewHolder holder, ResultListBean item, int position) {
        holder.setText(R.id.item_plan_info_day, item.getDays());
        holder.setText(R.id.item_plan_info_title, item.getTitle());
        String status = "";
        switch (item.getStatus()) {
            case 0:
                status = mContext.getString(R.string.Failed);
                break;
            case 1:
                status = mContext.getString(R.string.executed);
                break;
            case 2:
                status = mContext.getString(R.string.expired);
                break;
        }
        holder.setText(R.id.item_plan_info_status, status);
    }
}
