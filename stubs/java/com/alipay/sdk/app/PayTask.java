// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves here; there
// is no payment service behind it. Written from the app's caller (PayPresenter): payV2 logs the
// order and always answers unpaid: resultStatus "6001", with "result" and "memo" saying so in a
// line (there is no pay server to sign a result).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String TAG = "PayTask";

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /**
     * Called off the main thread, like the SDK's, and returns at once.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Log.i(TAG, "payV2 from " + mActivity.getClass().getSimpleName() + ": " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "未支付");
        result.put("memo", "未支付：此构建没有支付服务");
        return result;
    }
}
