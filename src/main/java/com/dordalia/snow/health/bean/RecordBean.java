/*
 * Write-only record of one ECG report: state, report address, creation time and patient report id
 * are set through setters, and this class defines no getters.
 */
package com.dordalia.snow.health.bean;

/**
 * An ECG record of the vendor cloud.
 */
public class RecordBean {
    private int state;
    private String report_url;
    private String created;
    private int patient_report_id;

    public void setState(int state) {
        this.state = state;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setPatient_report_id(int patient_report_id) {
        this.patient_report_id = patient_report_id;
    }
}
