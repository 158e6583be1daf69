package com.dordalia.snow.health.bean;

/**
 * Reply of the AI report upload; data is the address of the AI report.
 */
public class SubmitAiBean {
    private String data;

    public String getData() {
        return data;
    }
}
