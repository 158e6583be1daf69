/*
 * Lets the user pick a birth date in a wheel time picker and submits it to the server. birthday()
 * with no arguments builds and shows the picker, then returns at once. The chosen date is
 * formatted as yyyy-MM-dd and passed to the view's birthday callback. birthday(String) is the
 * separate submit step: it rejects an empty value with a toast, then sends the date with the
 * stored Token and uuid.
 */
package com.dordalia.snow.health.presenter.activity.user;

import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.user.BirthdayView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayPresenter extends BasePresenter<BirthdayView> {
    public BirthdayPresenter(BirthdayView view) {
        super(view);
    }

    /**
     * 日期选择
     */
    public String birthday(){
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar defaultDate = Calendar.getInstance();
        // The picker opens 20 years before today and allows any day from 100 years ago up to
        // today.
        defaultDate.add(Calendar.YEAR, -20);//往前推20年
        startDate.add(Calendar.YEAR, -100);//往前推100年


        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                try {
                    String time = getTime(date);
                    // The formatted string only goes to the view; sending it to the server is the
                    // separate birthday(String) call.
                    view.get().birthday(time);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
            // The range and the default date are set before build(), because build() creates the
            // picker from the options set so far.
            pvTime.setRangDate(startDate, endDate).setDate(defaultDate).setTitleText("选择日期")
                    .setCancelColor(activity.getResources().getColor(R.color.yellow))
                        .setSubmitColor(activity.getResources().getColor(R.color.yellow))
                        .setTitleColor(activity.getResources().getColor(R.color.black_85))
                        .build()
                        .show();
        // The selection arrives later through the listener, so the value returned here is always
        // an empty string.
        return  "";
    }

    /**
     * 时间转换为 yyyy-MM-dd
     */
    private String getTime(Date date) {
        // A new formatter is made on each call with the default locale, and the month and day are
        // zero-padded to two digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 提交生日
     */
    public void birthday(String birthday){
        // TextUtils.isEmpty treats both null and "" as empty, so either one stops here with a
        // toast.
        if (TextUtils.isEmpty(birthday)){
               toast("请选择出生日期");
            return;
        }
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi()
                .submitBirth("Android",token,uuid,birthday)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        toast(bean.getMsg());
                        // The activity finishes after any server reply, whatever its code, unlike
                        // the other profile presenters.
                        activity.finish();
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
