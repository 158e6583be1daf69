/*
 * Delivers a doctor's summary as nine strings, with the counts and like state among them, plus a
 * boolean outcome through doctorTypeSuccess.
 */
package com.dordalia.snow.health.view.activity.doctor;

import com.dordalia.snow.health.base.BaseView;

public interface DoctorInfoView extends BaseView {

    void initDoctorInfo(String name,String photo,String type,String hospital,String position,
                        String likeCount,String advisoryCount,String consultPercentage,String likeState);

    void doctorTypeSuccess(boolean isSuccess);

}
