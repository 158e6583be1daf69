package com.dordalia.snow.health.utils;

import java.util.Map;

/**
 * The answer of an Alipay payment, read from the map PayTask.payV2 returns.
 */
public class PayResult {

    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            result = rawResult.get("result");
        }
    }

    public String getResult() {
        return result;
    }
}
