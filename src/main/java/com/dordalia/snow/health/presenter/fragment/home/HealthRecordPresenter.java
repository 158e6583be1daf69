/*
 * Binds a HealthRecordView to BasePresenter and adds no requests or behaviour of its own.
 */
package com.dordalia.snow.health.presenter.fragment.home;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.fragment.home.HealthRecordView;

public class HealthRecordPresenter extends BasePresenter<HealthRecordView> {
    public HealthRecordPresenter(HealthRecordView view) {
        super(view);
    }


}
