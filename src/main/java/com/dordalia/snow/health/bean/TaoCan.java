/*
 * Read-only package name, description and end date, all strings; the date is not parsed here, and
 * any field not filled reads null.
 */
package com.dordalia.snow.health.bean;

/**
 * A service package (VIP).
 */
public class TaoCan {
    private String taocan_name;
    private String taocan_desc;
    private String end_date;

    public String getTaocan_name() {
        return taocan_name;
    }

    public String getTaocan_desc() {
        return taocan_desc;
    }

    public String getEnd_date() {
        return end_date;
    }
}
