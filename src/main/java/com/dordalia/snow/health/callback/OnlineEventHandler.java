package com.dordalia.snow.health.callback;

/**
 * Receives the calls page scripts make through OnlineJsInterface.
 */
public interface OnlineEventHandler {

    void setWebViewHeight(int type);

    void onRefreshUI();

    void onGoReport(String id, String type);

    void onGoPDF(String url);
}
