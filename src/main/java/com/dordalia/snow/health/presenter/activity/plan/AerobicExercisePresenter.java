/*
 * Sends aerobic exercise records and plan progress for the signed-in user, reading uuid and Token
 * from preferences on each call. Requests go through the shared Retrofit API, are scheduled by
 * RxSchedulers.compose and report back through NetObserver callbacks. A record the server accepts
 * with code 100 leads to a success toast and onCommitSuccess on the view. updateSmallPlan starts
 * submitCreatePlan only after its own response arrives with code 100 and data 2.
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
import com.dordalia.snow.health.utils.TimeUtils;
import com.dordalia.snow.health.view.activity.pay.AerobicExerciseView;

public class AerobicExercisePresenter extends BasePresenter<AerobicExerciseView> {

    public AerobicExercisePresenter(AerobicExerciseView view) {
        super(view);
    }

    public void CommitExerciseRecord(String exerciseType, String id, String buId, String status) {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // No request is made when uuid or exerciseType is empty. Token is passed as read, even if
        // it is empty.
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(exerciseType)) {
            RetrofitUtil.getInstance().getApi().addExerciseRecord("Android", token, uuid, exerciseType, TimeUtils.getCurrentTime(), id, buId, status).
                    compose(RxSchedulers.<ResultBean>compose()).
                    subscribe(new NetObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean resultBean) {
                            FlyLog.d("CommitExerciseRecord>>>" + resultBean.getCode()+"  "+resultBean.getMsg());
                            // Only code 100 counts as accepted. Any other code is logged, and the
                            // view gets neither a toast nor a callback.
                            if (resultBean.getCode() == 100) {
                                FlyLog.d("CommitExerciseRecord onSuccess");
                                if (view != null) {
                                    view.get().ToastMessage(activity.getString(R.string.success));
                                    view.get().onCommitSuccess();
                                }
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            FlyLog.d("CommitExerciseRecord onFail >>>" + errorMsg);
                            // On failure only the fail toast is shown; onCommitSuccess is not
                            // called.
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
        // Without a uuid the update is skipped and only logged, so submitCreatePlan cannot be
        // reached from here either.
        if (!TextUtils.isEmpty(uuid)) {
            RetrofitUtil.getInstance().getApi()
                    .submitPlan("Android", token, plan_type, plan_phase, uuid, TimeUtils.getCurrentTime(), score)
                    .compose(RxSchedulers.<DataBean>compose())
                    .subscribe(new NetObserver<DataBean>() {
                        @Override
                        public void onSuccess(DataBean data) {
                            int     isFinish     = data.getData();
                            FlyLog.d("updateSmallPlan:" + isFinish);
                            // Both conditions must hold. For example, code 100 with data 1 ends
                            // here with no further request.
                            if (100 == data.getCode() && isFinish == 2) {
                                submitCreatePlan();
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
        if (!TextUtils.isEmpty(uuid)) {
            // This re-reads uuid and Token rather than taking them from updateSmallPlan, and again
            // sends nothing when uuid is empty.
            RetrofitUtil.getInstance().getApi().
                    submitCreatePlan("Android", token, uuid).
                    compose(RxSchedulers.<DataBean>compose()).
                    subscribe(new NetObserver<DataBean>() {
                        @Override
                        public void onSuccess(DataBean data) {
                            // This response is checked for code 0, not the 100 used by the other
                            // calls, and only logging follows. Failures are ignored.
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
}
