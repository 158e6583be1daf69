package com.dordalia.snow.health.callback;

/**
 * What a web screen is told by its page bridge (through WebEventHandlerX5) and by its web view
 * client (load errors).
 */
public interface UIHandleListener {

    void onRefreshUI();

    void onGoReport(String id, String type);

    void onGoPDF(String url);

    void onLoadError(String error);
}
