/*
 * Feeds a HomeView from several server requests, each signed with the "Token" preference. init
 * fetches the doctor profile, which is written back into preferences before five of its fields are
 * shown. getUserBplan finds the user's plan bu_id and chains into getUsersPlan for today's date.
 * Across these steps the view gets updateUI(true) on a miss or a failure, and updateUI(false) just
 * before a plan list is handed over. getUserDay delivers a score and a score change. The go
 * overloads only forward navigation extras to startActivity.
 */
package com.dordalia.snow.health.presenter.fragment.home;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.BigPlanBean;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.bean.ResultList;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.TimeUtils;
import com.dordalia.snow.health.view.fragment.home.HomeView;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {
    private String TAG = "HomePresenter";

    public HomePresenter(HomeView view) {
        super(view);
    }

    /**
     * 界面初始化
     */
    public void init() {
        // initDoctorInfo runs synchronously first; getDoctorInfo's reply arrives later and
        // rewrites the same preference keys.
        initDoctorInfo();
        getDoctorInfo();
    }

    private void initDoctorInfo() {
        String pd_name = PreferenceUtils.getString("pd_name");
        String pd_photo = PreferenceUtils.getString("pd_photo");
        String pd_type = PreferenceUtils.getString("pd_type");
        String pd_hospital = PreferenceUtils.getString("pd_hospital");
        String pd_position = PreferenceUtils.getString("pd_position");

    }

    /**
     * 获取医生信息
     */

    private void getDoctorInfo() {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");

        // Unlike getUserBplan, this request is sent whatever uuid holds.
        RetrofitUtil.getInstance().getApi().getDoctorInfo("Android", token, "1", uuid)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // Only code 100 is handled; other codes leave both the preferences and the
                        // view unchanged.
                        if (resultBean.getCode() == 100) {

                            String pd_id = resultBean.getData().getPd_id();
                            String pd_name = resultBean.getData().getPd_name();
                            String pd_photo = resultBean.getData().getPd_photo();
                            String pd_type = resultBean.getData().getPd_type();
                            String pd_hospital = resultBean.getData().getPd_hospital();
                            String pd_adept = resultBean.getData().getPd_adept();
                            String pd_dictum = resultBean.getData().getPd_dictum();
                            String pd_education = resultBean.getData().getPd_education();
                            String pd_achievement = resultBean.getData().getPd_achievement();
                            String pd_likeCount = resultBean.getData().getPd_likeCount();
                            String pd_advisoryCount = resultBean.getData().getPd_advisoryCount();
                            String consult_percentage = resultBean.getData().getConsult_percentage();
                            String like_state = resultBean.getData().getLike_state();


                            // Each field gets its own key, so later reads of these keys, including
                            // initDoctorInfo's, see the latest profile.
                            PreferenceUtils.putString("pd_id", pd_id);
                            PreferenceUtils.putString("pd_name", pd_name);
                            PreferenceUtils.putString("pd_photo", pd_photo);
                            PreferenceUtils.putString("pd_type", pd_type);
                            PreferenceUtils.putString("pd_hospital", pd_hospital);
                            PreferenceUtils.putString("pd_position", pd_adept);
                            PreferenceUtils.putString("pd_dictum", pd_dictum);
                            PreferenceUtils.putString("pd_adept", pd_adept);
                            PreferenceUtils.putString("pd_education", pd_education);
                            PreferenceUtils.putString("pd_achievement", pd_achievement);
                            PreferenceUtils.putString("pd_likeCount", pd_likeCount);
                            PreferenceUtils.putString("pd_advisoryCount", pd_advisoryCount);
                            PreferenceUtils.putString("consult_percentage", consult_percentage);
                            PreferenceUtils.putString("like_state", like_state);

                            // Preferences are written before this check, so the cache is updated
                            // even when the view is gone.
                            if (view != null) {
                                view.get().doctorInfo(pd_name,pd_photo,pd_type,pd_hospital,pd_adept);
                            }
                        }

                    }


                    // Failures are dropped: nothing is logged, the view is not called and the
                    // cached profile stays as it was.
                    @Override
                    public void onFail(String e) {

                    }
                });
    }

    /**
     * 获取套餐信息
     */
    public void getUserBplan(String plan) {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");

        FlyLog.d("++getUserBplan++:"+uuid);

        // An empty uuid skips the request, and the view then receives no updateUI call at all.
        if(!TextUtils.isEmpty(uuid)){
            RetrofitUtil.getInstance().getApi().getUserBplan("Android", token, uuid,plan)
                    .compose(RxSchedulers.<ResultList<List<BigPlanBean>>>compose())
                    .subscribe(new NetObserver<ResultList<List<BigPlanBean>>>() {
                        @Override
                        public void onSuccess(ResultList<List<BigPlanBean>> resultBean) {

                            // Unlike HealthPresenter's version, this checks the code, and a
                            // non-100 reply ends silently without any updateUI call.
                            if(resultBean.getCode()==100){
                                List<BigPlanBean> data = resultBean.getData();

                                if (view != null) {

                                    // When CommonUtils.isEmpty(data) is true, the first plan's
                                    // bu_id goes to the view and is used to fetch today's
                                    // tracking. Otherwise the view gets updateUI(true).
                                    if (CommonUtils.isEmpty(data)) {

                                        BigPlanBean bigPlanBean = data.get(0);

                                        //获取buId

                                        view.get().getBuId(bigPlanBean.getBu_id());
                                        // The date is today's, as an eight-digit year-month-day
                                        // string with no separators.
                                        getUsersPlan(bigPlanBean.getBu_id(), TimeUtils.getCurrentTime("yyyyMMdd"));
                                    } else {
                                        view.get().updateUI(true);
                                    }

                                }
                            }
                        }


                        @Override
                        public void onFail(String e) {
                            if (view != null) {
                                // A failure here ends in the same updateUI(true) as an unmatched
                                // list, so the view cannot tell the two apart.
                                view.get().updateUI(true);
                            }
                        }
                    });
        }

    }

    /**
     * 跟踪计划
     */
    public void getUsersPlan(int buId, String date) {
        String token = PreferenceUtils.getString("Token");
        // buId and date come from the caller, so besides the chained call from getUserBplan this
        // can be called directly for another day.
        RetrofitUtil.getInstance().getApi().getUsersPlan("Android",token,buId,date,100)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // The code of every reply is logged before it is checked.
                        FlyLog.d("getUsersPlan:"+resultBean.getCode());

                        // A non-100 code falls through without any view call, unlike a failure,
                        // which sends updateUI(true).
                        if (resultBean.getCode() == 100) {

                            // getResult() yields a raw ArrayList, so element types are not checked
                            // here and the view receives the list as is.
                            ArrayList resultList = resultBean.getData().getResult();

                            if (view != null) {

                                if (CommonUtils.isEmpty(resultList)) {

                                    // updateUI(false) is sent before the list, so the view leaves
                                    // its updateUI(true) state before it is filled.
                                    view.get().updateUI(false);
                                    FlyLog.d("getUsersPlan:"+resultList.size());
                                    view.get().getUserPlanList(resultList);

                                } else {
                                    view.get().updateUI(true);
                                }

                            }

                        }
                    }

                    @Override
                    public void onFail(String e) {
                        FlyLog.d("getUsersPlan Fail:"+e);
                        if (view != null) {
                            // Only token, buId and date are needed here, so there is no uuid guard
                            // as in getUserBplan.
                            view.get().updateUI(true);
                        }
                    }
                });

    }

    /**
     * Reports the day's score and its change to the view. Non-100 codes and failures are dropped
     * without any callback.
     */
    public void getUserDay() {

        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");

        RetrofitUtil.getInstance().getApi().getUserDay("Android", token, uuid)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {


                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        int code = resultBean.getCode();
                        if (100 == code) {

                            String score_change = resultBean.getData().getScore_change();

                            // A missing change defaults to "0000", which Integer.parseInt reads as
                            // 0, so the view receives a score change of 0.
                            if (score_change == null) {
                                score_change = "0000";
                            }
                            if (view != null) {

                                view.get().userDay(resultBean.getData().getScore(), Integer.parseInt(score_change));
                            }

                        }
                    }

                    @Override
                    public void onFail(String e) {

                    }
                });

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

    public void go(String path, String key, int value,String key1, int value1,String key2,String value2,String key3, int value3) {
        // Each key is followed by its value and all are forwarded unchanged. The value types here
        // run int, int, String, int, and each must match its own key.
        startActivity(path,key,value,key1,value1,key2,value2,key3,value3);
    }

    public void go(String path, String key, String value, String key1, int value1) {
        startActivity(path,key,value,key1,value1);
    }

    /**
     * Forwarded in this order to startActivity. Note that the first value is an int here, unlike
     * the five-argument overload.
     */
    public void go(String path, String key, int value, String key1, String value1, String key2, int value2) {
        startActivity(path, key, value, key1, value1, key2, value2);
    }
}
