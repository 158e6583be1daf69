/*
 * Loads eight saved doctor fields from PreferenceUtils and pushes them to the attached view in a
 * single initDoctorInfo call.
 */
package com.dordalia.snow.health.presenter.activity.doctor;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.doctor.DoctorInfoInView;

public class DoctorInfoInPresenter extends BasePresenter<DoctorInfoInView>{
    public DoctorInfoInPresenter(DoctorInfoInView doctorInfoInView) {
        super(doctorInfoInView);
    }

    /**
     * All values are read before the view check. The argument order must match
     * DoctorInfoInView.initDoctorInfo exactly: all eight are Strings, so a swap would still
     * compile.
     */
    public void initDoctorInfo() {
        String name = PreferenceUtils.getString("pd_name");
        String photo = PreferenceUtils.getString("pd_photo");
        String type = PreferenceUtils.getString("pd_type");
        String hospital = PreferenceUtils.getString("pd_hospital");
        String dictum = PreferenceUtils.getString("pd_dictum");
        String adept = PreferenceUtils.getString("pd_adept");
        String education = PreferenceUtils.getString("pd_education");
        String achievement = PreferenceUtils.getString("pd_achievement");
        if (view != null){
            view.get().initDoctorInfo(name, photo, type, hospital, dictum, adept, education, achievement);
        }
    }
}
