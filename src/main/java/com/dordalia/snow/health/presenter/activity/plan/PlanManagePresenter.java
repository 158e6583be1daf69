/*
 * Fetches a user's small plans for one day and groups them by status before handing one ordered
 * list to the view. The four list fields are shared across calls. Each successful response clears
 * them, sorts the plans into failed, executed and expired groups, and rebuilds mAllList in that
 * order. For a day before today, any plan with status 0 is marked expired. The go overloads
 * forward navigation to BasePresenter.startActivity.
 */
package com.dordalia.snow.health.presenter.activity.plan;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.TimeUtils;
import com.dordalia.snow.health.view.activity.plan.PlanManageView;

import java.util.ArrayList;
import java.util.List;

public class PlanManagePresenter extends BasePresenter<PlanManageView> {
    /**
     * The group lists live on the presenter, not the callback, so they are reused by every
     * request.
     */
    private List<ResultListBean> mFailedList   = new ArrayList<>();
    private List<ResultListBean> mExecutedList = new ArrayList<>();
    private List<ResultListBean> mExpiredList  = new ArrayList<>();
    /**
     * mAllList is handed to the view directly, so the view's list is cleared and refilled by the
     * next response.
     */
    private List<ResultListBean> mAllList      = new ArrayList<>();

    public PlanManagePresenter(PlanManageView view) {
        super(view);
    }

    public void getUserSmallPlan(final int buId, final String time) {

        String token = PreferenceUtils.getString("Token");
        // Unlike the other requests, this one sends no uuid; the plans are chosen by buId and
        // time.
        RetrofitUtil.getInstance().getApi().getUsersPlan("Android", token, buId, time)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean planActivityBean) {

                        FlyLog.d("onSuccess:" + planActivityBean.getCode());
                        // Clearing happens before the code and view checks, so a non-100 response
                        // also empties the lists without notifying the view.
                        mFailedList.clear();
                        mExecutedList.clear();
                        mExpiredList.clear();
                        mAllList.clear();

                        if (view != null && (planActivityBean.getCode() == 100)) {
                            ArrayList<ResultListBean> userPlanList = planActivityBean.getData().getResult();

                            // Grouping runs only when CommonUtils.isEmpty(userPlanList) is true.
                            // Otherwise the groups stay empty and the view receives an empty
                            // mAllList.
                            if (CommonUtils.isEmpty(userPlanList)) {
                                // Plans of a past day: unfinished ones count as expired
                                if (Integer.parseInt(time) < Integer.parseInt(TimeUtils.getCurrentTime("yyyyMMdd"))) {
                                    // time and today's yyyyMMdd are compared as integers, so time
                                    // must be an all-digit date string or parseInt throws. Status
                                    // 1 goes to executed. Status 0 is rewritten to 2 on the bean
                                    // itself and goes to expired. Any other status, such as 3,
                                    // goes to expired unchanged.
                                    for (ResultListBean info : userPlanList) {
                                        if (info.getStatus() != 1) {
                                            if (info.getStatus() == 0) {
                                                info.setStatus(2);
                                            }
                                            FlyLog.d("-----:" + info.getStatus());
                                            mExpiredList.add(info);
                                        } else {
                                            FlyLog.d("=====:" + info.getStatus());
                                            mExecutedList.add(info);
                                        }
                                    }
                                } else {
                                    // For today or later, statuses 0, 1 and 2 fill the failed,
                                    // executed and expired lists. A plan with any other status is
                                    // left out of every list.
                                    for (ResultListBean info : userPlanList) {
                                        if (info.getStatus() == 0) {
                                            mFailedList.add(info);
                                        } else if (info.getStatus() == 1) {
                                            mExecutedList.add(info);
                                        } else if (info.getStatus() == 2) {
                                            mExpiredList.add(info);
                                        }

                                    }
                                }

                            }

                            // Concatenation fixes the display order: failed, then executed, then
                            // expired. For example, plans arriving with statuses 1, 0, 2 are shown
                            // as 0, 1, 2.
                            mAllList.addAll(mFailedList);
                            mAllList.addAll(mExecutedList);
                            mAllList.addAll(mExpiredList);

                            view.get().getUserPlanList(mAllList);
                        }


                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // A failure is only logged. The lists keep their previous contents, and
                        // the view is not told.
                        FlyLog.d("getUserSmallPlan onFail:" + errorMsg);
                    }
                });


    }

    /**
     * The three go overloads differ only in how many extras they pass and which are int or String,
     * matching the startActivity overloads they call.
     */
    public void go(String path, String key, String value, String key1, int value1) {
        startActivity(path, key, value, key1, value1);
    }


    public void go(String path, String key, int value, String key1, String value1, String key2, int value2) {
        startActivity(path, key, value, key1, value1, key2, value2);
    }

    public void go(String path, String key, int value, String key1, int value1, String key2, String value2, String key3, int value3) {
        startActivity(path, key, value, key1, value1, key2, value2, key3, value3);
    }
}
