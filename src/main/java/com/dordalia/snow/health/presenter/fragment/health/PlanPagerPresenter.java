/*
 * Presenter for the small-plan pager; it only binds its view through the base presenter.
 */
package com.dordalia.snow.health.presenter.fragment.health;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.fragment.health.PlanPagerView;

/**
 * 小计划--P层
 */

public class PlanPagerPresenter extends BasePresenter<PlanPagerView> {

    public PlanPagerPresenter(PlanPagerView view) {
        super(view);
    }
}
