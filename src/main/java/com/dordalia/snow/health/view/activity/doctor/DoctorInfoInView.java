package com.dordalia.snow.health.view.activity.doctor;

import com.dordalia.snow.health.base.BaseView;

public interface DoctorInfoInView extends BaseView {

    /**
     * Eight positional strings, so swapping two arguments still compiles without error.
     */
    void initDoctorInfo(String auth_status,String auth_replay,String state,String type,String type_name,
                        String surgery,String phone,String photo);

}
