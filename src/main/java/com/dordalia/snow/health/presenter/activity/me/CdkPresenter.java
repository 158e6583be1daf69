/*
 * Redeems a code entered by the user and reports the outcome to the view through updateBtnUI. Its
 * first argument is 0 after result code 100, and 1 after result code 102 or a request failure.
 * Every successful response is also toasted, whatever its code. submitCreatePlan sends a separate
 * request whose result is only written to the log.
 */
package com.dordalia.snow.health.presenter.activity.me;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.DataBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.me.CdkView;

public class CdkPresenter extends BasePresenter<CdkView> {

    public CdkPresenter(CdkView view) {
        super(view);
    }


    public void submitCdk(String cdk){
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // Only the entered code is validated. The uuid and token are sent as read.
        if(TextUtils.isEmpty(cdk)){
            toast("兑换码不能为空");
            return;
        }
        RetrofitUtil.getInstance().getApi()
                .submitCdk("Android",token,cdk,uuid)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<DataBean>() {
                    @Override
                    public void onSuccess(DataBean bean) {
                        toast(bean.getMessage());
                        FlyLog.d("submitCdk:"+bean.getMessage()+" code:"+bean.getCode());
                        // Other codes reach only the toast above and leave the view untouched. For
                        // example, code 102 with message m calls updateBtnUI(1, m).
                        if(100==bean.getCode()){
                            if(view!=null){
                                view.get().updateBtnUI(0,bean.getMessage());
                            }
                        }else if(102==bean.getCode()){
                            if(view!=null){
                                view.get().updateBtnUI(1,bean.getMessage());
                            }
                        }
                    }
                    @Override
                    public void onFail(String message) {
                        // A request failure is handled like code 102: the view gets state 1 along
                        // with the failure message.
                        if(view!=null){
                            view.get().updateBtnUI(1,message);
                        }
                    }
                });
    }

    /**
     * The response data is only logged and failures are ignored, so neither the view nor the
     * caller learns the outcome.
     */
    public void submitCreatePlan(){
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi()
                .submitCreatePlan("Android",token,uuid)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<DataBean>() {
                    @Override
                    public void onSuccess(DataBean bean) {
                        LogUtils.e("create plan:"+bean.getData());
                    }
                    @Override
                    public void onFail(String message) {
                    }
                });
    }
}
