package com.dordalia.snow.health.bean;

import com.dordalia.snow.health.base.BaseBean;

/**
 * Response envelope whose data is given by the type argument.
 */
public class ResultList<T> extends BaseBean {
    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
