/*
 * Computes a body mass index from height in centimetres and weight, then posts it with a grade.
 * bmi() must run first: it stores the height, the BMI string and the float that bmiState grades,
 * and subBmi refuses to send while the height is empty. subBmi sends the reading and finishes the
 * screen on code 100. submitPlan sends the grade to the plan endpoint and chains into
 * submitCreatePlan on code 100 with data 2.
 */
package com.dordalia.snow.health.presenter.activity.detection;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.DataBean;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.TimeUtil;
import com.dordalia.snow.health.utils.TimeUtils;
import com.dordalia.snow.health.view.activity.detection.BmiView;

public class BmiPresenter extends BasePresenter<BmiView> {
    /**
     * Filled by bmi() and sent as strings by subBmi; both start empty.
     */
    private String height="",bmi="";
    /**
     * Float BMI from the last bmi() call, read by bmiState.
     */
    private float resBmi;
    private int id, bu_id,states;
    private int state = 2;

    public BmiPresenter(BmiView view) {
        super(view);
    }

    public void init(int id, int bu_id, int state) {
        this.id = id;
        this.bu_id = bu_id;
        this.state = state;
    }

    /**
     * Divides the weight by the height in metres twice: height "170" and weight "65" give h 1.7,
     * and 65 / 1.7 / 1.7 ≈ 22.49. An empty height shows a toast; an empty weight returns quietly
     * and keeps the previous values.
     */
    public void bmi(String height, String weight) {
        if (TextUtils.isEmpty(height)) {
            toast("请输入身高");
            return;
        }else if (TextUtils.isEmpty(weight)){
            return;
        }
        this.height=height;
        // Float.valueOf throws NumberFormatException on text that isn't a number.
        float temp = Float.valueOf(weight);
        float h = (Float.valueOf(height)) / 100;
        float bmi = temp / h / h;
        resBmi=bmi;
        this.bmi= String.valueOf(bmi);
        view.get().bmi(bmi);
    }
    /**
     * The weight comes from the caller again, while height and bmi come from the last bmi() call.
     * A weight of "0" is rejected with a toast before anything is sent.
     */
    public void subBmi(String weight){
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        if (TextUtils.isEmpty(height)){
            toast("请输入身高");
            return ;
        }
        if ("0".equals(weight)){
            toast("请先称量");
            return ;
        }
        // Grades resBmi before the request so that the states sent matches the BMI.
        bmiState();
        RetrofitUtil.getInstance().getApi().submitBmi("Android", token, uuid, height, weight, bmi, String.valueOf(state), TimeUtils.getCurrentTime(), String.valueOf(id), String.valueOf(bu_id), String.valueOf(states))
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        if (100==resultBean.getCode()){
                            activity.finish();
                        }
                        if (view!=null)view.get().showTip(resultBean.getMsg());
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    /**
     * Gives 12 when the BMI is above 18.4 and at most 23.9, otherwise 11. The 22.49 example gives
     * 12, and exactly 18.4 gives 11.
     */
    public void bmiState(){
        if (18.4<resBmi&&23.9>=resBmi){
            states=12;
        }else{
            states=11;
        }
    }

    /**
     * Sends the last grade; states stays 0 until subBmi or bmiState has run.
     */
    public void submitPlan(){
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().submitPlan("Android",token,id,bu_id,uuid,new TimeUtil().getTime(),states)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<DataBean>() {
                    @Override
                    public void onSuccess(DataBean dataBean) {
                        if (100==dataBean.getCode()&&2==dataBean.getData()){
                            submitCreatePlan();
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    /**
     * Only logs the returned data; the screen stays open whatever the code.
     */
    public void submitCreatePlan(){
        String token = PreferenceUtils.getString("Token");
        String uuid = PreferenceUtils.getString("uuid");
        RetrofitUtil.getInstance().getApi().submitCreatePlan("Android",token,uuid)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<DataBean>() {
                    @Override
                    public void onSuccess(DataBean dataBean) {
                        LogUtils.e("create plan:"+dataBean.getData());
                        dataBean.getCode();
                    }
                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    /**
     * Forwards a path and three string pairs to BasePresenter.startActivity.
     */
    public void go(String activityPath, String key1, String value1, String key2,
                   String value2, String key3, String value3) {
        startActivity(activityPath, key1, value1, key2, value2, key3, value3);
    }
}
