/*
 * VIP view contract: getUserMeal passes a single result string, getUserMealList passes a list of
 * TaoCan, and failures go to onFail or onError.
 */
package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.TaoCan;

import java.util.List;

public interface VipView extends BaseView {

    void getUserMeal(String result);

    void getUserMealList(List<TaoCan> resultList);

    void onFail(String errorMsg);

    void onError(String errorMsg);
}
