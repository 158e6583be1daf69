/*
 * Drives a HealthView from two server requests signed with the "Token" preference. getUserBplan
 * also needs a stored "uuid". It fetches the user's plan and passes the first entry's title,
 * bu_id, sign and rate to the view, or passes on the server message. It then chains into
 * getOtherBigList, which delivers a second list to the view. The go overloads only forward
 * navigation arguments to startActivity.
 */
package com.dordalia.snow.health.presenter.fragment.home;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.BigPlanBean;
import com.dordalia.snow.health.bean.ResultList;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.fragment.home.HealthView;

import java.util.List;

public class HealthPresenter extends BasePresenter<HealthView> {

    public HealthPresenter(HealthView view) {
        super(view);
    }

    /**
     * 跳转界面
     */
    public void go(String path) {
        startActivity(path);
    }

    public void go(String path, String key, String value) {
        startActivity(path, key, value);
    }

    /**
     * 获取套餐信息
     */
    public void getUserBplan(String plan) {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");

        // With no stored uuid nothing is requested, so the view gets neither a success nor a
        // failure callback.
        if(!TextUtils.isEmpty(uuid)){
            RetrofitUtil.getInstance().getApi().getUserBplan("Android", token, uuid,plan)
                    .compose(RxSchedulers.<ResultList<List<BigPlanBean>>>compose())
                    .subscribe(new NetObserver<ResultList<List<BigPlanBean>>>() {
                        @Override
                        public void onSuccess(ResultList<List<BigPlanBean>> resultBean) {


                            // The response code is not checked here; which branch runs depends
                            // only on CommonUtils.isEmpty applied to the returned list.
                            List<BigPlanBean> data = resultBean.getData();


                            if (view != null) {

                                // When CommonUtils.isEmpty(data) is true, only element 0 is read,
                                // and any further plans in the list are ignored.
                                if (CommonUtils.isEmpty(data)) {
                                    BigPlanBean bigPlanBean = data.get(0);
                                        String title = bigPlanBean.getTitle();
                                        int buId = bigPlanBean.getBu_id();
                                        String sign = bigPlanBean.getSign();
                                        String rate = bigPlanBean.getRate();
                                        // rate arrives as a string and is converted before it
                                        // reaches the view, e.g. "0.8" becomes 0.8f.
                                        view.get().getAuditAndId(title,buId,sign,Float.parseFloat(rate));

                                } else {
                                    view.get().onBigPlanError(resultBean.getMsg());
                                }
                                // The second list is requested after either branch, but only while
                                // the view is present; the onFail path below never requests it.
                                getOtherBigList();

                            }
                        }

                        @Override
                        public void onFail(String e) {
                            if (view != null) {
                                // The raw error string goes to onBigPlanFail, a different callback
                                // from the onBigPlanError used for server messages.
                                view.get().onBigPlanFail(e);
                            }
                        }
                    });
        }

    }

    /**
     * 获取其他套餐列表
     */
    public void getOtherBigList(){
        // Needs only the token, so unlike getUserBplan it runs whatever uuid holds and can be
        // called on its own.
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().getOtherBigList("Android",token)
                .compose(RxSchedulers.<ResultList<List<ResultListBean>>>compose())
                .subscribe(new NetObserver<ResultList<List<ResultListBean>>>() {
                    @Override
                    public void onSuccess(ResultList<List<ResultListBean>> listResultBean) {
                        if (view!=null){
                            // Only code 100 delivers data. Any other code is only logged and the
                            // view hears nothing, so the view must not wait for a callback in that
                            // case.
                            if (listResultBean.getCode() == 100) {
                                List<ResultListBean> resultBeanData = listResultBean.getData();
                                //获取数据
                                view.get().getOtherList(resultBeanData);
                            }else {
                                FlyLog.d("code:"+listResultBean.getCode());
                            }
                        }

                    }

                    @Override
                    public void onFail(String e) {
                        // The error is logged even when no view is attached, then reported through
                        // the view's generic onFail.
                        FlyLog.d(e);
                        if (view!=null){
                            view.get().onFail(e);
                        }
                    }
                });
    }

    /**
     * Arguments are forwarded to startActivity in this exact order, so callers must keep each key
     * before its value.
     */
    public void go(String path, String key, String value, String key1, int value1) {
        startActivity(path,key,value,key1,value1);
    }

}
