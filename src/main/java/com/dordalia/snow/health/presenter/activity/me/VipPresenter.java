/*
 * Fetches the user's meal-plan data for the VIP screen, using the uuid and token stored in
 * PreferenceUtils. getUserMeal asks for the current plan and reports an end-date string to the
 * view. It falls back to an empty string on request failure and does nothing when no uuid is
 * stored. getUserMealList requests the purchased plans with the token alone. It hands the view the
 * list, a code-and-message error, or the failure message.
 */
package com.dordalia.snow.health.presenter.activity.me;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultList;
import com.dordalia.snow.health.bean.TaoCan;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.me.VipView;

import java.util.List;

public class VipPresenter extends BasePresenter<VipView> {
    public VipPresenter(VipView v) {
        super(v);
    }

    /**
     * 获取用户状态  是否有套餐 以及  剩余时间
     */
    public void getUserMeal() {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // With no stored uuid the request is skipped and the view's getUserMeal is never called.
        if (!TextUtils.isEmpty(uuid)) {
            RetrofitUtil.getInstance().getApi()
                    .getUserMeal("Android", token, uuid)
                    .compose(RxSchedulers.compose())
                    .subscribe(new NetObserver<ResultList<List<TaoCan>>>() {
                        @Override
                        public void onSuccess(ResultList<List<TaoCan>> resultList) {
                            if (resultList.getCode() == 100) {
                                List<TaoCan> list = resultList.getData();
                                if (view != null) {
                                    if (CommonUtils.isEmpty(list)) {
                                        view.get().getUserMeal(list.get(0).getEnd_date());
                                    } else {
                                        view.get().getUserMeal("");
                                    }
                                }
                            }
                        }

                        // On request failure the view still receives the same empty string that
                        // the else branch sends, so it is not left waiting for a value.
                        @Override
                        public void onFail(String msg) {
                            FlyLog.d("onFail>>" + msg);
                            if (view != null) {
                                view.get().getUserMeal("");
                            }
                        }
                    });
        }
    }


    /**
     * 获取用户购买套餐列表
     */
    public void getUserMealList() {
        // Unlike getUserMeal, this sends only the token and performs no uuid check.
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi()
                .getUserMealList("Android", token)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultList<List<TaoCan>>>() {
                    @Override
                    public void onSuccess(ResultList<List<TaoCan>> tuanGouResultList) {

                        // Codes other than 100 go to onError as code and message joined by a
                        // colon, so code 101 with message "x" becomes "101:x". Transport failures
                        // go to onFail instead with the raw message.
                        if (view != null) {
                            if (tuanGouResultList.getCode() == 100) {
                                view.get().getUserMealList(tuanGouResultList.getData());
                            } else {
                                view.get().onError(tuanGouResultList.getCode() + ":" + tuanGouResultList.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        FlyLog.d("onFail>>" + msg);
                        if (view != null) {
                            view.get().onFail(msg);
                        }
                    }
                });
    }
}
