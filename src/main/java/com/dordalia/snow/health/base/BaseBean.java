package com.dordalia.snow.health.base;

/**
 * Base of the response envelopes; carries the reply code.
 */
public class BaseBean {
    private int code;

    public int getCode() {
        return code;
    }
}
