package com.dordalia.snow.health.view.activity.detection;

import com.dordalia.snow.health.base.BaseView;

/**
 * @Description: 心电检测结果
 */
public interface EcgResultView extends BaseView {
    /**
     * heart and heartLoad take different argument sets, so each needs its own implementation.
     */
    void heart(int heartValue, int QRSTime, int promptNumber, String promptTitle);

    void heartLoad(int heartValue, int stopCount, String result);

    void addAiReport(String data);

    void showTip(String msg);
}
