package com.dordalia.snow.health.view.fragment.home;

import com.dordalia.snow.health.base.BaseView;

/**
 * Describe: 我的界面的View层(要调接口)
 */
public interface MeView extends BaseView {
    /**
     * The photo arrives as its address, not as an image.
     */
    void userInfo(String photoUrl, String name);
    void getUserMeal(String endDate);
}
