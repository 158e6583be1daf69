/*
 * Base RxJava observer for network calls. It sorts each emitted value by its runtime type and
 * turns every stream error into a short user-facing message for onFail. ResultBean, ResultList and
 * DataBean values pass through getTokenState, which on code 103 sends the user to the login screen
 * instead of calling onSuccess. ResponseBody and SubmitAiBean values reach onSuccess directly.
 * Values of any other type get no callback, and subclasses implement only onSuccess and onFail.
 */
package com.dordalia.snow.health.http;

import android.app.Activity;
import android.net.ParseException;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParseException;
import com.dordalia.snow.health.app.MyApplication;
import com.dordalia.snow.health.base.BaseBean;
import com.dordalia.snow.health.bean.DataBean;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.bean.ResultList;
import com.dordalia.snow.health.bean.SubmitAiBean;
import com.dordalia.snow.health.bean.UserInfoRefresh;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.utils.ActivityStack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class NetObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
            if (t instanceof ResultBean)
            {
                // getTokenState has already called onSuccess, unless the code was 103, before the
                // checks below run, so codes 105 and 106 set the exit flag after the subclass has
                // handled the result.
                getTokenState(t);
                BaseBean bean = (BaseBean) t;
                if (100 == bean.getCode() || 102 == bean.getCode())
                {

                }
                //退出登录
                else if (106 == bean.getCode() || 105 == bean.getCode()) {

                    new UserInfoRefresh().setExit(true);

                    if(MyApplication.mActivitys.size()>0){
                        Activity activity = MyApplication.mActivitys.get(MyApplication.mActivitys.size()-1);
                        if(activity.getClass().equals(MainActivity.class)){

                        }
                    }

                } else {
                    bean.getCode();
                }
            } else if (t instanceof ResultList) {
                getTokenState(t);
            }
            else if(t instanceof DataBean){
                getTokenState(t);
            }
            else if (t instanceof ResponseBody) {
                onSuccess(t);
            }
            else if (t instanceof SubmitAiBean) {
                onSuccess(t);
            }

    }

    // token失效时跳转登录页，否则回调成功
    private void getTokenState(T t) {
        // Casts to BaseBean, so every type routed here must extend it or a ClassCastException is
        // thrown.
        BaseBean baseBean = (BaseBean) t;
        if (103 == baseBean.getCode()) {
            // Opens the login route with the extra oldToken set to 1, then clears the screens held
            // by ActivityStack; onSuccess is not called in this case.
            ARouter.getInstance()
                    .build("/login/LoginActivity")
                    .withInt("oldToken",
                            1)
                    .navigation();
            ActivityStack.getScreenManager().popAllActivitys();
        }
        else {
            onSuccess(t);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The types are checked in order and the first match wins; InterruptedIOException also
        // catches socket timeouts, which extend it.
        if (e instanceof HttpException) {
            onError("网络错误", e);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onError("连接失败", e);
        } else if (e instanceof InterruptedIOException) {
            onError("请求超时", e);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onError("数据解析错误", e);
        } else {
            onError("网络请求异常", e);
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(String msg);

    private void onError(String msg, Throwable e) {
        // Only the message reaches the subclass; the Throwable itself is not passed to onFail.
        onFail(msg);
    }
}
