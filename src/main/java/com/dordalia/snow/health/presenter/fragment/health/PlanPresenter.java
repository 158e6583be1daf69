/*
 * Fetches a user's big plan of a given type from the app API and passes the resulting list to the
 * view through getBigPlan. go opens the plan detail screen with seven values through the base
 * presenter.
 */
package com.dordalia.snow.health.presenter.fragment.health;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.BigPlanBean;
import com.dordalia.snow.health.bean.ResultList;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.fragment.health.PlanView;

import java.util.ArrayList;
import java.util.List;

public class PlanPresenter extends BasePresenter<PlanView> {
    public PlanPresenter(PlanView view) {
        super(view);
    }

    //获取大计划详情
    public  void getUserBplan(String plantype){
         // The uuid and token stored in preferences are sent together with the plan type.
         String uuid= PreferenceUtils.getString("uuid");
         String token=PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().
                                        getUserBplan("Android",token,uuid,plantype)
                          .compose(RxSchedulers.compose())
                          .subscribe(new NetObserver<ResultList<List<BigPlanBean>>>() {

                              @Override
                              public void onSuccess(ResultList<List<BigPlanBean>> result) {
                                      FlyLog.d("code>>"+result.getCode());
                                      // The result code is logged first. Only code 100 reaches the
                                      // view, and failures are only logged.
                                      if (100==result.getCode()){
                                      // The if has no braces, so it guards just the next
                                      // statement. getBigPlan takes an ArrayList, so the cast
                                      // works only when the parsed data is an ArrayList.
                                      if (view!=null)
                                      view.get().getBigPlan((ArrayList<BigPlanBean>) result.getData());
                                      }
                              }

                              @Override
                              public void onFail(String errorMessage) {
                                 FlyLog.d("onFail:"+errorMessage);
                              }
                          });
    }

    /**
     * Forwards the seven plan values in order to the base startActivity overload.
     */
    public void go(String urls, String id, String title, String date, String date_e, String type, String day) {
        startActivity(urls,id,title,date,date_e,type,day);
    }
}
