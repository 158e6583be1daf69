/*
 * Hands a doctor's profile to the view as eight separate strings, from name and photo through
 * achievement.
 */
package com.dordalia.snow.health.view.activity.doctor;

import com.dordalia.snow.health.base.BaseView;

public interface DoctorInfoInView extends BaseView {

    void initDoctorInfo(String name,String photo,String type,String hospital,String dictum,
                        String adept,String education,String achievement);

}
