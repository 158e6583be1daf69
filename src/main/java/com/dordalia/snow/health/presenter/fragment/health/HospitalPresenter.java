/*
 * Loads history detection records page by page, 10 at a time. A plain load sends a refresh to
 * page, and a load filtered by a selected value sends it to datePage. Loads past page 1 from
 * either overload are appended through addPage. Three go overloads open detail screens with
 * different sets of values through the base startActivity.
 */
package com.dordalia.snow.health.presenter.fragment.health;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.fragment.health.HospitalView;

/**
 * 历史详情--P层
 */

public class HospitalPresenter extends BasePresenter<HospitalView> {
    public HospitalPresenter(HospitalView view) {
        super(view);
    }
    //获取当前页的集合数据
    public  void getHistoryDetection(final int pageNo){
        String uuid= PreferenceUtils.getString("uuid");
        String token=PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().
                    getHistoryDetection("Android",token,uuid,pageNo,10)
                    .compose(RxSchedulers.compose())
                    .subscribe(new NetObserver<ResultBean>() {

                        @Override
                        public void onSuccess(ResultBean result) {
                            // Only code 100 is handled, and failures are ignored.
                            if (100 == result.getCode()){
                                if (view!=null) {
                                    // pageNo above 1 appends, so pageNo=2 calls addPage; otherwise
                                    // the first page replaces the list.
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
     * Forwards the twenty-one values in the same order to the base startActivity overload with
     * this signature.
     */
    public void go(String titles, String dates, String urls, String eliminationavreage, int historicalpassagetime, String detectiondate, int eliminationdurationaverage, String createddate, int heartratenumber, String historyln, int historicalheartratetime, String realname, int historicaleliminationdurationslow, String historyhr, int eliminationcount, String userid, String telephone, String tel, String ageHistory, String sex, String peopleType) {
        startActivity(titles,dates,urls,eliminationavreage,historicalpassagetime,detectiondate,eliminationdurationaverage,createddate,heartratenumber,historyln,historicalheartratetime,realname,historicaleliminationdurationslow,historyhr,eliminationcount,userid,telephone,tel,ageHistory,sex,peopleType);
    }

    //获取当前页的集合数据模板式
    public  void getHistoryDetection(final int pageNo,String selected){
        String uuid= PreferenceUtils.getString("uuid");
        String token=PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().
                getHistoryDetection("Android",token,uuid,pageNo,10,selected)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean result) {
                        if (100 == result.getCode()){
                            // This checks the object that view.get() returns, unlike the
                            // unfiltered load, which checks view itself.
                            if (view.get()!=null) {
                                if(pageNo>1){
                                    //加载更多数据情况
                                    view.get().addPage(result.getData().getPageSize(),result.getData().getPageNo(),result.getData().getDataList());
                                }else {
                                    //刷新更多数据情况
                                    view.get().datePage(result.getData().getPageSize(),result.getData().getPageNo(),result.getData().getDataList());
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
     * Opens a detail screen with the list position and seven values, forwarded in order.
     */
    public void go(String titles, String dates, int position, String urls, String detectiondate, String description, String userid) {
        startActivity(titles,dates,position,urls,detectiondate,description,userid);
    }

    /**
     * The fuller variant, which also forwards the personal fields in the same order as its
     * parameters.
     */
    public void go(String titles, String dates, int position, String urls, String detectiondate, String realname, String telephone, String userid, String ageHistory, String sex, String peopleType, String description, String createddate) {
        startActivity(titles,dates,position,urls,detectiondate,realname,telephone,userid,ageHistory,sex,peopleType,description,createddate);
    }

}
