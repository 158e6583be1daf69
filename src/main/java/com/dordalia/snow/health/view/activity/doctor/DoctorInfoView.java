package com.dordalia.snow.health.view.activity.doctor;

import com.dordalia.snow.health.base.BaseView;

public interface DoctorInfoView extends BaseView {

    /**
     * Nine positional strings, unlike DoctorInfoInView's eight, so swapped arguments still
     * compile.
     */
    void initDoctorInfo(String auth_status,String auth_replay,String state,String type,String type_name,
                        String surgery,String stratTime,String endTime,String phone);

    void doctorTypeSuccess(boolean isSuccess);

}
