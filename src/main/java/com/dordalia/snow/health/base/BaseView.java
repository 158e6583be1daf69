package com.dordalia.snow.health.base;

/**
 * Base of every view interface.
 */
public interface BaseView {

    void ToastMessage(String msg);
}
