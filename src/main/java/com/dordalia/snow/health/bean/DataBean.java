package com.dordalia.snow.health.bean;

import com.dordalia.snow.health.base.BaseBean;

/**
 * Response envelope whose data is a number.
 */
public class DataBean extends BaseBean {
    private String message;
    private int data;

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }
}
