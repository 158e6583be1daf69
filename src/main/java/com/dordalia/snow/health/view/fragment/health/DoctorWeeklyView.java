package com.dordalia.snow.health.view.fragment.health;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.ArrayList;

public interface DoctorWeeklyView extends BaseView {

    /**
     * Same three paging callbacks as the doctor view, with the code and message typed as ints.
     */
    void page(int code, int message, ArrayList<ResultListBean> list);

    /**
     * The implementer appends this page to the list already shown.
     */
    void addPage(int code, int message, ArrayList<ResultListBean> list);

    void pageMow(int code, int message, ArrayList<ResultListBean> list);
}
