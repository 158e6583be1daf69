/*
 * Sends smoking records and plan progress for the user whose uuid and Token are stored in
 * preferences. It follows the aerobic exercise flow. A record accepted with code 100 triggers a
 * success toast and onCommitSuccess, and a failed request shows a fail toast. An updateSmallPlan
 * answered with code 100 and data 2 starts submitCreatePlan. Each request runs through
 * RxSchedulers.compose and reports via NetObserver callbacks.
 */
package com.dordalia.snow.health.presenter.activity.plan;

import android.text.TextUtils;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.DataBean;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.TimeUtil;
import com.dordalia.snow.health.utils.TimeUtils;
import com.dordalia.snow.health.view.activity.pay.ForbidSmokingView;

public class ForbidSmokingPresenter extends BasePresenter<ForbidSmokingView> {


    public ForbidSmokingPresenter(ForbidSmokingView view) {
        super(view);
    }

    /**
     * Records one smoking entry stamped with the current time. Nothing is sent when uuid or
     * smokingType is empty.
     */
    public void CommitSmokingRecord(String smokingType, String id, String buId, String status) {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(smokingType)) {
            RetrofitUtil.getInstance().getApi().addSmokingRecord("Android", token, uuid, smokingType, TimeUtils.getCurrentTime(), id, buId, status)
                    .compose(RxSchedulers.<ResultBean>compose())
                    .subscribe(new NetObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean resultBean) {
                            // Codes other than 100 end silently: nothing is toasted and
                            // onCommitSuccess is not called.
                            if (resultBean.getCode() == 100) {
                                FlyLog.d("CommitSmokingRecord onSuccess");
                                if (view != null) {
                                    view.get().ToastMessage(activity.getString(R.string.success));
                                    view.get().onCommitSuccess();
                                }
                            }

                        }

                        @Override
                        public void onFail(String errorMsg) {
                            // Failure shows only the fail toast; onCommitSuccess is not called.
                            if (view != null) {
                                view.get().ToastMessage(activity.getString(R.string.fail));
                            }
                        }
                    });

        }
    }

    public void updateSmallPlan(int plan_type, int plan_phase, int score) {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // An empty uuid skips the update and is only logged.
        if (!TextUtils.isEmpty(uuid)) {
            RetrofitUtil.getInstance().getApi()
                    .submitPlan("Android", token, plan_type, plan_phase, uuid, new TimeUtil().getTime(), score).compose(RxSchedulers.<DataBean>compose())
                    .subscribe(new NetObserver<DataBean>() {
                        @Override
                        public void onSuccess(DataBean data) {

                            // The create request is sent only when both conditions hold. For
                            // example, code 100 with data 1 stops here.
                            if (100 == data.getCode() && data.getData() == 2) {
                                submitCreatePlan();
                                FlyLog.d("updateSmallPlan: submitCreatePlan ");
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {

                        }
                    });
        } else {
            FlyLog.d("updateSmallPlan uuid is Null");
        }


    }

    public void submitCreatePlan() {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // This method has no uuid check, so a direct call still sends an empty uuid. When reached
        // through updateSmallPlan, a non-empty uuid was already required.
        RetrofitUtil.getInstance().getApi().submitCreatePlan("Android", token, uuid)
                .compose(RxSchedulers.<DataBean>compose())
                .subscribe(new NetObserver<DataBean>() {
                    @Override
                    public void onSuccess(DataBean data) {
                        // Success is checked against code 0 here. The result is only logged, and
                        // failures are ignored.
                        if (data.getCode() == 0) {
                            LogUtils.e("create plan:" + data.getData());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                });
    }
}
