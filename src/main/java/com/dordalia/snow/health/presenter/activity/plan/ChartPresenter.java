/*
 * Loads chart data for the current user and opens other screens. getChartDay fetches one summary
 * of five counts, and getChart fetches a list of entries between two times. Both read uuid and
 * Token from preferences and run through RxSchedulers.compose. Results reach the view only on code
 * 100 while view is non-null, and failures are silently ignored.
 */
package com.dordalia.snow.health.presenter.activity.plan;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.bean.ResultList;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.plan.ChartView;

import java.util.ArrayList;
import java.util.List;

public class ChartPresenter extends BasePresenter<ChartView> {

    public ChartPresenter(ChartView view) {
        super(view);
    }

    public void getChartDay() {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // No uuid check is made here; an empty uuid is sent to the server as is.
        RetrofitUtil.getInstance().getApi().getChartDay("Android", token, uuid)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        if (100 == resultBean.getCode()) {
                            if (view != null) {
                                // The five counts go in a fixed order: Bp_count,
                                // CardiacLoad_count, CompletePlan_count, HeartRate_count,
                                // App_use_count. chartType must take them in that same order.
                                view.get().chartType(resultBean.getData().getBp_count(),
                                        resultBean.getData().getCardiacLoad_count(),
                                        resultBean.getData().getCompletePlan_count(),
                                        resultBean.getData().getHeartRate_count(),
                                        resultBean.getData().getApp_use_count());
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                });
    }


    public void getChart(String start_time, String end_time) {
        LogUtils.e("startTime : " + start_time + "endTime : " + end_time);
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // start_time and end_time are passed through unchanged, so their format is whatever
        // getChart on the API expects.
        RetrofitUtil.getInstance().getApi().getChart("Android", token, uuid, start_time, end_time)
                .compose(RxSchedulers.<ResultList<List<ResultListBean>>>compose())
                .subscribe(new NetObserver<ResultList<List<ResultListBean>>>() {
                    @Override
                    public void onSuccess(ResultList<List<ResultListBean>> listResultList) {
                        if (100 == listResultList.getCode()) {
                            if (view != null) {
                                // The cast needs the deserialized list to be an ArrayList at
                                // runtime; any other List type throws ClassCastException.
                                view.get().chart((ArrayList<ResultListBean>) listResultList.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                });
    }


    /**
     * Both go overloads forward to BasePresenter.startActivity, passing the path with one or two
     * string extras.
     */
    public void go(String path, String key, String value) {
        startActivity(path, key, value);
    }

    public void go(String path, String key, String value, String key1, String value1) {
        startActivity(path, key, value, key1, value1);
    }
}
