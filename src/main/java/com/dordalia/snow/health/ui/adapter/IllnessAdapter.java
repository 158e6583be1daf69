package com.dordalia.snow.health.ui.adapter;

import android.content.Context;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.bean.ResultListBean;

/**
 * 病史选择列表: each illness with its check mark. The mark follows the bean's checked flag, which
 * the caller flips on a tap before notifyDataSetChanged.
 */
public class IllnessAdapter extends BaseRecyclerAdapter<ResultListBean> {

    public IllnessAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_illness;
    }

    @Override
    protected void onBind(CommonViewHolder holder, ResultListBean item, int position) {
        holder.setText(R.id.item_illness_name, item.getMedical_history());
        holder.setImageResource(R.id.item_illness_check,
                item.isChecked() ? R.mipmap.record_select_icon_hl : R.mipmap.record_select_icon_nor);
    }
}
