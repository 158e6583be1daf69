package com.dordalia.snow.health.view.fragment.health;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.ArrayList;

/**
 * Describe: 医生界面的View层(要调接口)
 */
public interface DoctorView extends BaseView {
    /**
     * The code and message are both ints here; page loads the first page of results.
     */
    void page(int code, int message, ArrayList<ResultListBean> resultList);

    /**
     * Appends a following page to the list already shown, instead of replacing it.
     */
    void addPage(int code, int message, ArrayList<ResultListBean>  resultList);

    void pageMow(int code, int message, ArrayList<ResultListBean>  resultList);

}
