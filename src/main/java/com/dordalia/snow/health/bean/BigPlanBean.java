/*
 * Read-only holder of one plan's id, title, sign, rate and date range; nothing in this class sets
 * the fields, so each getter returns null, or 0 for bu_id, until they are filled from outside.
 */
package com.dordalia.snow.health.bean;

/**
 * A user's big plan.
 */
public class BigPlanBean {
    private int bu_id;
    private String title;
    private String sign;
    private String rate;
    private String start_date;
    private String end_date;

    public int getBu_id() {
        return bu_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSign() {
        return sign;
    }

    public String getRate() {
        return rate;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
