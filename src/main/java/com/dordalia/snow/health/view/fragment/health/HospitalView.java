package com.dordalia.snow.health.view.fragment.health;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.ArrayList;

/**
 * Describe: 医院界面的View层(要调接口)
 */
public interface HospitalView extends BaseView {

    /**
     * page loads the first page and addPage appends later pages.
     */
    void page(int pageSize, int pageNo, ArrayList<ResultListBean> resultList);

    void addPage(int pageSize, int pageNo, ArrayList<ResultListBean>  resultList);

    /**
     * Uses the same int pageSize, int pageNo and list signature as page and addPage.
     */
    void datePage(int pageSize, int pageNo, ArrayList<ResultListBean>  resultList);
}
