/*
 * Supplies a MeView with the user's profile and a package end date. Both requests use the "uuid"
 * and "Token" preferences and are skipped entirely when uuid is empty. getUserInfo passes photo
 * and username to the view on code 100 and is otherwise silent. getUserMeal answers the view after
 * a code-100 reply or a failure: with the first package's end date, or with an empty string. go
 * only forwards a path to startActivity.
 */
package com.dordalia.snow.health.presenter.fragment.home;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.bean.ResultList;
import com.dordalia.snow.health.bean.TaoCan;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.fragment.home.MeView;

import java.util.List;

public class MePresenter extends BasePresenter<MeView> {
    public MePresenter(MeView view) {
        super(view);
    }

    public void go(String path) {
        startActivity(path);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // With no stored uuid nothing is requested, and userInfo is never called.
        if(!TextUtils.isEmpty(uuid)){
            RetrofitUtil.getInstance().getApi().getUserInfo("Android", token, uuid)
                    .compose(RxSchedulers.<ResultBean>compose())
                    .subscribe(new NetObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean resultBean) {
                            int code = resultBean.getCode();
                            // Non-100 codes and failures, whose onFail is empty, leave the view
                            // untouched.
                            if (100 == code) {
                                if (view != null) {

                                    String photo = resultBean.getData().getPhoto();
                                    String username = resultBean.getData().getUsername();
                                    view.get().userInfo(photo, username);
                                }
                            }

                        }

                        @Override
                        public void onFail(String e) {

                        }
                    });
        }

    }
    /**
     * 获取套餐信息
     */
    public void getUserMeal() {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        if(!TextUtils.isEmpty(uuid)){
            RetrofitUtil.getInstance().getApi().getUserMeal("Android", token, uuid)
                    .compose(RxSchedulers.<ResultList<List<TaoCan>>>compose())
                    .subscribe(new NetObserver<ResultList<List<TaoCan>>>() {
                        @Override
                        public void onSuccess(ResultList<List<TaoCan>> resultBean) {


                            // A non-100 code sends nothing to the view, unlike a network failure,
                            // which sends "".
                            if(resultBean.getCode()==100){
                                List<TaoCan> data = resultBean.getData();
                                if (view != null) {

                                    if (CommonUtils.isEmpty(data)) {
                                        // When CommonUtils.isEmpty(data) is true, only the first
                                        // package's end date is shown; any others in the list are
                                        // ignored.
                                        TaoCan taoCan = data.get(0);
                                        String period = taoCan.getEnd_date();
                                        view.get().getUserMeal(period);
                                    }else {
                                        // onFail sends the same empty string, so the view gets one
                                        // value for both an unmatched list check and a failed
                                        // request.
                                        view.get().getUserMeal("");
                                    }

                                }
                            }
                        }


                        @Override
                        public void onFail(String e) {
                            FlyLog.d("onFail>>"+e);
                            if (view != null) {
                                view.get().getUserMeal("");
                            }
                        }
                    });
        }

    }
}
