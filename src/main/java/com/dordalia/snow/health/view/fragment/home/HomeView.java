package com.dordalia.snow.health.view.fragment.home;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.List;

/**
 * Describe: 首页界面的View层(要调接口)
 */
public interface HomeView extends BaseView {
    /**
     * Every field is passed as a string, including the photo's path.
     */
    void doctorInfo(String doctorName, String path, String keShi, String hospitalName, String doctorInfo);
    void getUserPlanList(List<ResultListBean> planList);
    void getBuId(int buId);
    void updateUI(boolean noPlan);
    /**
     * The score arrives as a string, and its change is passed with it as an int.
     */
    void userDay(String score, int scoreChange);
}
