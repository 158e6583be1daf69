/*
 * Hands its view to BasePresenter and defines no requests, fields or methods beyond that.
 */
package com.dordalia.snow.health.presenter.activity.me;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.me.HealthView;

public class HealthPresenter extends BasePresenter<HealthView> {
    public HealthPresenter(HealthView view) {
        super(view);
    }
}
