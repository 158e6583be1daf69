/*
 * Linkman list view that takes the whole list as an ArrayList, with separate onFail and onError
 * message callbacks.
 */
package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.ArrayList;

public interface LinkmanView extends BaseView {

    void linkmanList(ArrayList<ResultListBean> resultList);

    void onFail(String errorMsg);

    void onError(String errorMsg);

}
