/*
 * Collects the new user's profile and pushes each result back into the view. Sex comes from a
 * two-option dialog, birth date from a date picker, and a list of illnesses from the server.
 * Saving is a chain of two requests in order: the basic profile first, then the medical history
 * only if the profile returns 100. Only if that also returns 100 does it open the password screen
 * with the phone as an extra and finish. A failed step toasts the server message and stops the
 * chain.
 */
package com.dordalia.snow.health.presenter.activity.login;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.ui.dialog.ActionDialog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.login.SetUserInfoView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 填写个人资料控制器
 */
public class SetUserInfoPresenter extends BasePresenter<SetUserInfoView> {
    /**
     * Held in a field so the button listeners can dismiss it; each call replaces it with a new
     * dialog.
     */
    private Dialog mDialog;
    /**
     * Extra key for passing the phone number to the password screen.
     */
    private String PHONES="PHONE";

    public SetUserInfoPresenter(SetUserInfoView view) {
        super(view);
    }

    /**
     * Shows nothing when the blood_type preference is exactly "yes". Touches outside are ignored,
     * so only the two buttons close the dialog, and both only dismiss it.
     */
    public void exitDialog() {
        if ("yes".equals(PreferenceUtils.getString("blood_type"))) {
            return;
        }
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_register, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.show();

        TextView leftButton = view.findViewById(R.id.tv_register_left);
        TextView rightButton = view.findViewById(R.id.tv_register_right);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    public void setSex() {
        // The left button maps to "男" and the right to "女", and the chosen label is passed
        // straight to the view.
        final ActionDialog dialog = new ActionDialog(activity, "请选择您的性别", "男", "女");
        dialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onLeftClick() {
                view.get().setSex("男");
            }

            @Override
            public void onRightClick() {
                view.get().setSex("女");
            }
        });
        dialog.show();
    }


    /**
     * The chosen date reaches the view through setBirth in the picker callback; the returned
     * string is always empty.
     */
    public String birthday() {
        Calendar now = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The selectable range runs from 100 years before today up to today, and the picker opens
        // 20 years back. For a picker opened in year Y, that is Y-100 to today, starting in Y-20.
        end.add(Calendar.YEAR, -20);
        start.add(Calendar.YEAR, -100);
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Errors while formatting or updating the view are printed and swallowed, so the
                // picker callback never throws.
                try {
                    final String birthday = getTime(date);//这是选中的时间
                    view.get().setBirth(birthday);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        pvTime.setRangDate(start, now)
                .setDate(end)
                .setTitleText("选择日期")
                .setCancelColor(activity.getResources().getColor(R.color.yellow))
                .setSubmitColor(activity.getResources().getColor(R.color.yellow))
                .setTitleColor(activity.getResources().getColor(R.color.black_85));

        TimePickerView pickerView = pvTime.build();
        pickerView.show();
        return "";
    }

    /**
     * birth is sent as the view supplies it; the picker gives the view yyyy-MM-dd strings from
     * getTime. phone and medicalHistory are not sent here but carried into the second request.
     */
    public void setUserInfo(String name, String sex, String birth, String phone, String medicalHistory) {

        String uuid = PreferenceUtils.getString("uuid");

        RetrofitUtil.getInstance().getApi()
                .setUserInfo("Android", uuid, name, sex, birth)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if (100 == bean.getCode()) {
                            addMedicalHistory(medicalHistory,phone);
                        } else {
                            toast(bean.getMsg());
                        }
                    }

                    // Network failures end the chain with no message to the user.
                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * Fetches illnesses with the fixed arguments 1 and 50 and hands the returned data list to the
     * view.
     */
    public void getIllness() {
        String token = PreferenceUtils.getString("Token");

        RetrofitUtil.getInstance().getApi()
                .getIllness("Android", token, 1, 50)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if (100 == bean.getCode()) {
                            if (view != null) {
                                view.get().setIllness(bean.getData().getDataList());
                            }
                        }else{
                            toast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * Only an exactly empty string is replaced with "无"; null is passed on unchanged.
     */
    public void addMedicalHistory(String medicalHistory,final String phone) {
        String uuid = PreferenceUtils.getString("uuid");
        if("".equals(medicalHistory))
          medicalHistory = "无";
        RetrofitUtil.getInstance().getApi()
                .addMedicalHistory("Android", uuid, medicalHistory)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if (100 == bean.getCode()) {

                            // Reached only after both requests succeeded; finishing keeps back
                            // navigation from returning to the profile form.
                            go("/login/PasswordActivity",PHONES,phone);
                            activity.finish();
                        } else {
                            toast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }


    /**
     * Produces zero-padded year-month-day, so day 5 of month 3 gives "03-05" after the year.
     */
    private String getTime(Date date) {//可自行定义时间格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    public void go(String url,String key,String value) {
        startActivity(url,key,value);
    }

    public void go(String url) {
        startActivity(url);
    }
}
