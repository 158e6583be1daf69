package com.dordalia.snow.health.ui.adapter;

import android.content.Context;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.bean.ResultListBean;

/**
 * 检测记录列表. The flag names the check, as in the row tap of HospitalFragment: 1, 5 and 3 are
 * the ECG checks (heart rate shown), 11 blood pressure (high/low shown), 12 BMI (weight and BMI
 * shown). Any other flag shows only the time.
 */
public class HospitalAdapter extends BaseRecyclerAdapter<ResultListBean> {

    public HospitalAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_hospital;
    }

    @Override
    protected void onBind(CommonViewHolder holder, ResultListBean item, int position) {
        String title = "";
        String value = "";
        String flag = item.getFlag() == null ? "" : item.getFlag();
        switch (flag) {
            case "1":
                title = mContext.getString(R.string.detection_hr);
                value = item.getHeart_rate_avg() + " bpm";
                break;
            case "5":
                title = mContext.getString(R.string.detection_heart_load);
                value = item.getHeart_rate_avg() + " bpm";
                break;
            case "3":
                title = mContext.getString(R.string.detection_heart_myocardial);
                value = item.getHeart_rate_avg() + " bpm";
                break;
            case "11":
                title = mContext.getString(R.string.blood_pressure_test);
                value = item.getHigh_pressure() + "/" + item.getLow_pressure() + " mmHg";
                break;
            case "12":
                title = mContext.getString(R.string.detection_bmi);
                value = item.getWeight() + " kg  BMI " + item.getBMI();
                break;
        }
        holder.setText(R.id.item_hospital_title, title);
        holder.setText(R.id.item_hospital_value, value);
        holder.setText(R.id.item_hospital_time, item.getReleasetime());
    }
}
