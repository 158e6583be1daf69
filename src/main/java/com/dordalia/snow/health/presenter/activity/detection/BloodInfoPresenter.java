/*
 * Presenter for the blood info view that adds nothing beyond BasePresenter's handling of the view.
 */
package com.dordalia.snow.health.presenter.activity.detection;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.detection.BloodInfoView;

public class BloodInfoPresenter extends BasePresenter<BloodInfoView> {
    public BloodInfoPresenter(BloodInfoView view) {
        super(view);
    }
}
