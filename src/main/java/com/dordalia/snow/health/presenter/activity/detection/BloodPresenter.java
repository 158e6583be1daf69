/*
 * Records a blood pressure reading and, on request, registers a plan for it with the server. init
 * stores the id, bu_id and state that later requests send. bloodSubmit saves the pressures, grades
 * them through blood() into states, posts the reading and closes the screen on code 100.
 * submitPlan reuses that states value, so it should follow bloodSubmit; on code 100 with data 2 it
 * chains into submitCreatePlan. bloodDialog shows a one-time notice unless the "blood_type"
 * preference already reads "yes".
 */
package com.dordalia.snow.health.presenter.activity.detection;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordalia.snow.health.R;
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
import com.dordalia.snow.health.view.activity.detection.BloodView;

public class BloodPresenter extends BasePresenter<BloodView> {
    private Dialog mDialog;
    /**
     * id and bu_id come from init; states is the grade computed from high only, and low is stored
     * but never graded.
     */
    private int id, bu_id,states,high,low;
    /**
     * Sent as the reading's state until init overrides it.
     */
    private int state = 2;
    /**
     * Checkbox toggle for the notice, holding "no" or "yes". It lives on the presenter, so a
     * second dialog from the same presenter starts from the last value.
     */
    String blood="no";

    public BloodPresenter(BloodView view) {
        super(view);
    }

    public void init(int id, int bu_id, int state) {
        this.id = id;
        this.bu_id = bu_id;
        this.state = state;
    }

    /**
     * Builds the notice from R.layout.dialog_blood. Touching outside doesn't close it, so the
     * button is the usual way out.
     */
    public void bloodDialog() {
        boolean visible=TextUtils.equals("yes", PreferenceUtils.getString("blood_type"));
        // Once the user has confirmed, the saved preference suppresses the dialog on every later
        // call.
        if (visible){
            return ;
        }
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         View view = LayoutInflater.from(activity).inflate(R.layout.dialog_blood, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.show();
        LinearLayout ll_dialog_blood = view.findViewById(R.id.ll_dialog_blood);
        Button btn_dialog_blood = view.findViewById(R.id.btn_dialog_blood);

        ImageView ivDialogBlood=view.findViewById(R.id.iv_dialog_blood);
        // Tapping the row flips blood and swaps the icon: round_blood for "yes", round_tip for
        // "no".
        ll_dialog_blood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(blood,"no")){
                    ivDialogBlood.setImageResource(R.drawable.round_blood);
                    blood="yes";
                }else if (TextUtils.equals(blood,"yes")){
                    ivDialogBlood.setImageResource(R.drawable.round_tip);
                    blood="no";
                }
            }
        });
        btn_dialog_blood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a "yes" at closing is saved. Closing with "no" leaves the preference unset,
                // so the dialog shows again next time.
                if (TextUtils.equals(blood,"yes")){
                    PreferenceUtils.putString("blood_type","yes");
                }
                mDialog.dismiss();
            }
        });
    }
    /**
     * blood() must run before the request so that states matches the high value just given; for
     * example, high 140 with low 90 sends states 10. The uuid and token come from preferences, and
     * the reading time comes from TimeUtils.getCurrentTime().
     */
    public void bloodSubmit(int high, int low, int heart) {
        this.high=high;
        this.low=low;
        blood();
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        LogUtils.e("blood state:"+state);
        LogUtils.e("blood high:"+high);
        LogUtils.e("blood low:"+low);
        LogUtils.e("blood time:"+TimeUtils.getCurrentTime());
        RetrofitUtil.getInstance().getApi().submitBlood("Android", token, uuid, String.valueOf(high), String.valueOf(low),String.valueOf(heart),TimeUtils.getCurrentTime(),String.valueOf(state),id,bu_id,states)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // The server message is shown as a toast and also passed to the view's
                        // showTip, whatever the code.
                        toast(resultBean.getMsg());
                        // Code 100 finishes the activity before showTip runs; the view reference
                        // is still checked first.
                        if (100==resultBean.getCode()){
                            activity.finish();
                        }
                        if (view!=null) view.get().showTip(resultBean.getMsg());
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }
    /**
     * Grades on the high pressure alone: below 125 gives 8, 125 to 134 gives 9, and 135 or more
     * gives 10. For example, 130 gives 9.
     */
    private void blood(){
        if (125>high){
            states=8;
        }else if (135<=high){
            states=10;
        }else{
            states=9;
        }
    }

    /**
     * Posts id, bu_id, uuid, the current time from TimeUtil and the last grade. states is still 0
     * if neither bloodSubmit nor blood() has run.
     */
    public void submitPlan(){
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().submitPlan("Android",token,id,bu_id,uuid,new TimeUtil().getTime(),states)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<DataBean>() {
                    @Override
                    public void onSuccess(DataBean dataBean) {
                        // Only code 100 together with data 2 goes on to create the plan; any other
                        // answer ends the flow with nothing shown.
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
     * Here success is code 0 rather than 100, and it closes the screen.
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
                        if (0==dataBean.getCode()){
                            activity.finish();
                        }
                    }
                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    /**
     * Forwards to BasePresenter.startActivity, either with no extras or with three string pairs.
     */
    public void go(String path) {
        startActivity(path);
    }
    public void go(String activityPath, String key1, String value1, String key2,
                   String value2, String key3, String value3) {
        startActivity(activityPath, key1, value1, key2, value2, key3, value3);
    }
}
