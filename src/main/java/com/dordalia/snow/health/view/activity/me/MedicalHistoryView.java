/*
 * Medical history view contract that receives illness entries as an ArrayList of ResultListBean
 * through setIllness.
 */
package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.ArrayList;

public interface MedicalHistoryView extends BaseView {
    void setIllness(ArrayList<ResultListBean> illness);
}
