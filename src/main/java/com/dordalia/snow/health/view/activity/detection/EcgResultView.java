/*
 * The two result callbacks carry different metrics: heart passes qtc and qrs, heartLoad passes
 * sdnn, and both carry a PDF URL.
 */
package com.dordalia.snow.health.view.activity.detection;

import com.dordalia.snow.health.base.BaseView;

/**
 * @Description: 心电检测结果
 */
public interface EcgResultView extends BaseView {
    void heart(int hr, int qtc, int qrs, String pdfUrl);

    void heartLoad(int hr, int sdnn, String pdfUrl);

    void addAiReport(String aiPdfUrl);

    void showTip(String msg);
}
