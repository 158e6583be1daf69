package com.dordalia.snow.health.view.fragment.home;

import com.dordalia.snow.health.base.BaseView;

/**
 * Describe: 我的界面的View层(要调接口)
 */
public interface MeView extends BaseView {
    /**
     * The day value arrives as a string, not a number.
     */
    void userInfo(String name, String day);
    void getUserMeal(String mealName);
}
