/*
 * Loads an illness list and saves the user's medical history text. getIllness hands the list items
 * to the view only on code 100. addMedicalHistory sends the text with the uuid and closes the
 * activity on code 100. It toasts the server message or the failure message every time.
 */
package com.dordalia.snow.health.presenter.activity.me;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.me.MedicalHistoryView;

public class MedicalHistoryPresenter extends BasePresenter<MedicalHistoryView> {
    public MedicalHistoryPresenter(MedicalHistoryView view) {
        super(view);
    }

    public void getIllness(){
        String token = PreferenceUtils.getString("Token");
        // The same fixed arguments, 1 and 50, are sent on every call. Request failures and non-100
        // codes leave the view untouched.
        RetrofitUtil.getInstance().getApi()
                .getIllness("Android",token,1,50)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if(100==bean.getCode()){
                            if(view!=null){
                                view.get().setIllness(bean.getData().getDataList());
                            }
                        }
                    }
                    @Override
                    public void onFail(String message) {

                    }
                });
    }


    public void addMedicalHistory(String medicalHistory){
        String uuid = PreferenceUtils.getString("uuid");
        String history = "";
        // An empty string is replaced with the placeholder 无, so the server never receives "" as
        // the history. A null argument is not equal to "" and is passed on unchanged.
        if("".equals(medicalHistory)){
            history = "无";
        }else {
            history = medicalHistory;
        }
        RetrofitUtil.getInstance().getApi()
                .addMedicalHistory("Android",uuid,history)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if(100==bean.getCode()){
                           activity.finish();
                        }
                        // The message is toasted for every result code, after finish has been
                        // requested on success.
                        toast(bean.getMsg());
                    }
                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                });
    }
}
