/*
 * Runs an Alipay app payment and shows its outcome as a toast. getOrder hands a fixed,
 * preformatted order string to aliPay. aliPay calls the blocking PayTask.payV2 on a new thread and
 * posts the returned result map to mHandler. The toast therefore runs on the thread whose Looper
 * the handler was bound to when the presenter was built.
 */
package com.dordalia.snow.health.presenter.activity.pay;

import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.utils.PayResult;
import com.dordalia.snow.health.view.activity.pay.PayView;

import java.util.Map;

public class PayPresenter extends BasePresenter<PayView> {

    private int SDK_PAY_FLAG = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter.
     * Every message it receives is read as a pay result map, and what is not checked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            toast(payResult.getResult());
        }
    };


    public PayPresenter(PayView view) {
        super(view);
    }


    public void getOrder() {

        String params = "app_id=YOUR_APP_ID&biz_content=%7B%22body%22%3A%22036edd2349c342bfbaf00acbeb3c2803%22%2C%22out_trade_no%22%3A%22f50dcac5195b4432a6fa19fb2183588f%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%22%E5%85%85%E5%80%BC0.01%E5%85%83%E5%88%B0-ExampleCo%22%2C%22timeout_express%22%3A%2230m%22%2C%22total_amount%22%3A%220.01%22%7D&charset=UTF-8&format=json&method=alipay.trade.app.pay&notify_url=http%3A%2F%2F203.0.113.10%3A8081%2Fali_pay%2FaliPayRet.do&sign=YOUR_SIGN&sign_type=RSA2&timestamp=2020-05-21+17%3A42%3A03&version=1.0";
        aliPay(params);
    }


    public void aliPay(final String orderInfo) {
        // payV2 blocks until the payment finishes, so it runs off the calling thread and hands its
        // result back through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask is built on the presenter's activity, which comes from BasePresenter.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
