/*
 * Declares the callbacks an address screen receives: the loaded address list, or a failure
 * message.
 */
package com.dordalia.snow.health.view.activity.user;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.ArrayList;

/**
 * Describe: 地址界面的View层
 */

public interface AddressView extends BaseView {

    void addressList(ArrayList<ResultListBean> list);
    void onFail(String msg);
}
