/*
 * Adds one callback to BaseView for the PDF report screen, addPdf, which takes no arguments.
 */
package com.dordalia.snow.health.view.activity.detection;

import com.dordalia.snow.health.base.BaseView;

/**
 * 未保存 保存成功PDF报告
 */
public interface EcgPdfView extends BaseView {
    void addPdf();
}
