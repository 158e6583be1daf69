package com.dordalia.snow.health.bean;

/**
 * App version check: state "0" up to date, "1" update available, "2" update required.
 */
public class AppVerBean {
    private String state;

    public String getState() {
        return state;
    }
}
