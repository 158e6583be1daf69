/*
 * Carries one report record as read-write fields: several int measures, string file references,
 * findings text and a time string. It implements Serializable so a whole record can be put into an
 * Intent or Bundle and restored on the other side.
 */
package com.dordalia.snow.health.presenter.activity.detection.BorsamBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized before the change can no longer be read.
 */
public class EcgReportBean implements Serializable{
    private String psi;
    /**
     * The int fields default to 0, so a value that was never set reads as 0 rather than as
     * missing.
     */
    private int sdnn;
    private int qrs;
    private int qtc;
    private String file_report;
    private int id;
    private int type;
    private String time;
    private String file_url;
    private String findings;
    private int stopLight;
    private int hr;

    public String getPsi() {
        return psi;
    }

    public void setPsi(String psi) {
        this.psi = psi;
    }


    public int getSdnn() {
        return sdnn;
    }

    public void setSdnn(int sdnn) {
        this.sdnn = sdnn;
    }

    public int getQrs() {
        return qrs;
    }

    public void setQrs(int qrs) {
        this.qrs = qrs;
    }

    public int getQtc() {
        return qtc;
    }

    public void setQtc(int qtc) {
        this.qtc = qtc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getFindings() {
        return findings;
    }

    public void setFindings(String findings) {
        this.findings = findings;
    }

    public int getStopLight() {
        return stopLight;
    }

    public void setStopLight(int stopLight) {
        this.stopLight = stopLight;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public String getFile_report() {
        return file_report;
    }

    public void setFile_report(String file_report) {
        this.file_report = file_report;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
