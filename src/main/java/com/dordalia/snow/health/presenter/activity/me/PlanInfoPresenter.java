/*
 * Requests plan entries of a given type between a start date and an end date for the stored uuid.
 * On result code 100, it hands the returned list to the view. Other codes and request failures are
 * ignored, so the view keeps whatever it showed before.
 */
package com.dordalia.snow.health.presenter.activity.me;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultList;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.me.PlanInfoView;

import java.util.ArrayList;
import java.util.List;

public class PlanInfoPresenter extends BasePresenter<PlanInfoView>{


    public PlanInfoPresenter(PlanInfoView view) {
        super(view);
    }

    /**
     * The plan type and dates are passed to the API as given, with no format or range check here.
     * The uuid and token are read from PreferenceUtils on each call.
     */
    public void getPlanInfo( String planType,String startDate,String endDate){
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi()
                .getPlanInfo("Android",token,planType,uuid,startDate,endDate)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultList<List<ResultListBean>>>() {
                    @Override
                    public void onSuccess(ResultList<List<ResultListBean>> list) {
                            if( 100 == list.getCode()){
                                // getData() is declared as a List, and this cast to ArrayList
                                // succeeds only when the deserialized list is an ArrayList
                                // instance.
                                ArrayList<ResultListBean> dataBeans = (ArrayList<ResultListBean>) list.getData();
                                if(view!=null){
                                    view.get().getPlanInfo(dataBeans);
                                }
                            }
                    }
                    @Override
                    public void onFail(String message) {

                    }
                });
    }
}
