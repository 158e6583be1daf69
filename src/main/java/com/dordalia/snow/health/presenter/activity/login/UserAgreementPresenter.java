/*
 * Forwards navigation requests to BasePresenter's startActivity, passing the route with either one
 * or three name/value pairs of extras.
 */
package com.dordalia.snow.health.presenter.activity.login;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.login.UserAgreementView;

/**
 * 用户协议控制器
 */
public class UserAgreementPresenter extends BasePresenter<UserAgreementView> {


    public UserAgreementPresenter(UserAgreementView view) {
        super(view);
    }

    /**
     * Pairs are forwarded in order, so name1 goes with value1.
     */
    public void go(String url,String name1,String value1,String name2,String value2,String name3,String value3) {
        startActivity(url,name1,value1,name2,value2,name3,value3);
    }

    public void go(String url,String name,String value) {
        startActivity(url,name,value);
    }

}
