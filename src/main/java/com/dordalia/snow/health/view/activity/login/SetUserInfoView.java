/*
 * Profile setup view contract that takes sex and birth as strings and the illness choices as an
 * ArrayList of ResultListBean.
 */
package com.dordalia.snow.health.view.activity.login;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.ArrayList;

/**
 * @Description: 设置个人信息
 */
public interface SetUserInfoView extends BaseView {
    void setSex(String sex);

    void setBirth(String birth);

    void setIllness(ArrayList<ResultListBean> illness);
}
