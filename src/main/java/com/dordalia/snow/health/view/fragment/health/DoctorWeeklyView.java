/*
 * Declares three paging callbacks for a weekly doctor screen, each passing page size, page number
 * and that page's bean list.
 */
package com.dordalia.snow.health.view.fragment.health;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.ArrayList;

public interface DoctorWeeklyView extends BaseView {

    /**
     * Same three paging callbacks as the doctor view.
     */
    void page(int pageSize, int pageNo, ArrayList<ResultListBean> list);

    /**
     * All three share one signature, so the implementer tells them apart only by which method is
     * called.
     */
    void addPage(int pageSize, int pageNo, ArrayList<ResultListBean> list);

    void datePage(int pageSize, int pageNo, ArrayList<ResultListBean> list);
}
