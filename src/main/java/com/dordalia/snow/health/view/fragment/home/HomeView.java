package com.dordalia.snow.health.view.fragment.home;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.List;

/**
 * Describe: 首页界面的View层(要调接口)
 */
public interface HomeView extends BaseView {
    /**
     * Every field is passed as a string, including the date, time and notice id.
     */
    void doctorInfo(String doctorName, String hospital, String date, String time, String noticeId);
    void getUserPlanList(List<ResultListBean> planList);
    void getBuId(int buId);
    void updateUI(boolean isUpdate);
    /**
     * The day value arrives as a string, and rows is passed with it as an int.
     */
    void userDay(String day, int rows);
}
