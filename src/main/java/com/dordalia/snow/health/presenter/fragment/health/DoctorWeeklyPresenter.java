/*
 * Loads pages of doctor weekly reports from the app's API with the stored uuid and token, 10 per
 * page. It passes each page to the view as a refresh or an append, and go opens the detail screen
 * with seven values.
 */
package com.dordalia.snow.health.presenter.fragment.health;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.fragment.health.DoctorWeeklyView;

/**
 * 医师周报-P层
 */

public class DoctorWeeklyPresenter extends BasePresenter<DoctorWeeklyView> {

    public DoctorWeeklyPresenter(DoctorWeeklyView view) {
        super(view);
    }
    //获取当前页的医师回复集合数据
    public  void getFeedBackWeeklyData(final int pageNo){
        // Credentials are read from preferences on every request.
        String uuid= PreferenceUtils.getString("uuid");
        String token=PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().
                getWeeklyData("Android",token,uuid,pageNo,10)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean result) {
                        // Only code 100 reaches the view, and the empty onFail drops errors.
                        if (100 == result.getCode()){
                            if (view!=null) {
                                // Page 1 or lower replaces the list through page; a later page
                                // such as 3 is appended through addPage.
                                if(pageNo>1){
                                    //加载更多数据情况
                                    view.get().addPage(result.getData().getPageSize(),result.getData().getPageNo(),result.getData().getDataList());
                                }else {
                                    //刷新更多数据情况
                                    view.get().page(result.getData().getPageSize(),result.getData().getPageNo(),result.getData().getDataList());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {

                    }
                });
    }
    /**
     * Forwards all seven values, in order, to the base startActivity overload.
     */
    public void go(String code, String msg, String insertTimeDesc,String reportUrl,String eliminationorder,String eliminationavreage,String description) {
        startActivity(code, msg, insertTimeDesc, reportUrl, eliminationorder, eliminationavreage,description);
    }
}
