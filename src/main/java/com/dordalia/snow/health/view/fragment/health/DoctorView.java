/*
 * Declares three paging callbacks for a doctor screen, each with page size, page number and that
 * page's results.
 */
package com.dordalia.snow.health.view.fragment.health;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.ArrayList;

/**
 * Describe: 医生界面的View层(要调接口)
 */
public interface DoctorView extends BaseView {
    /**
     * page loads the first page of results.
     */
    void page(int pageSize, int pageNo, ArrayList<ResultListBean> resultList);

    void addPage(int pageSize, int pageNo, ArrayList<ResultListBean>  resultList);

    /**
     * Shares the signature of page and addPage, so only the method called tells the three cases
     * apart.
     */
    void datePage(int pageSize, int pageNo, ArrayList<ResultListBean>  resultList);

}
