/*
 * Feeds the doctor screen. initDoctorInfo copies nine saved preference values to the view, and
 * doctorType sends a request built from the saved uuid, pd_id and Token. The go methods open other
 * screens through BasePresenter.startActivity. Only a success code of 100 reaches the view.
 */
package com.dordalia.snow.health.presenter.activity.doctor;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.doctor.DoctorInfoView;

public class DoctorInfoPresenter extends BasePresenter<DoctorInfoView>{
    public DoctorInfoPresenter(DoctorInfoView doctorInfoView) {
        super(doctorInfoView);
    }

    /**
     * Two of the keys, consult_percentage and like_state, lack the pd_ prefix the others use and
     * are read under exactly those names.
     */
    public void initDoctorInfo() {
        String name = PreferenceUtils.getString("pd_name");
        String photo = PreferenceUtils.getString("pd_photo");
        String type = PreferenceUtils.getString("pd_type");
        String hospital = PreferenceUtils.getString("pd_hospital");
        String position = PreferenceUtils.getString("pd_position");
        String likeCount = PreferenceUtils.getString("pd_likeCount");
        String advisoryCount = PreferenceUtils.getString("pd_advisoryCount");
        String consultPercentage = PreferenceUtils.getString("consult_percentage");
        String likeState = PreferenceUtils.getString("like_state");
        if (view != null){
            view.get().initDoctorInfo(name, photo, type, hospital, position, likeCount,advisoryCount,consultPercentage,likeState);
        }
    }

    /**
     * The request passes the literal "Android" first, then token, uuid and pd_id in that order,
     * and runs through RxSchedulers.compose() before subscribing.
     */
    public void doctorType(){
        String uuid = PreferenceUtils.getString("uuid");
        String pdId = PreferenceUtils.getString("pd_id");
        String token = PreferenceUtils.getString("Token");
        LogUtils.e("uuid:"+uuid);
        LogUtils.e("pd_id:"+pdId);
        RetrofitUtil.getInstance().getApi()
                .doctorType("Android",token,uuid,pdId)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // Only code 100 calls doctorTypeSuccess(true); any other code and any
                        // failure leave the view untouched, so it never receives false.
                        if (resultBean.getCode() == 100){
                            if (view != null){
                                view.get().doctorTypeSuccess(true);
                            }
                            LogUtils.e("doctor success");
                        }
                    }

                    @Override
                    public void onFail(String s) {

                    }
                });

    }

    /**
     * Both overloads forward to BasePresenter.startActivity; the second also passes one key/value
     * pair.
     */
    public void go(String className) {
        startActivity(className);
    }
    public void go(String className,String key,String value) {
        startActivity(className,key,value);
    }

}
