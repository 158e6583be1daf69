package com.dordalia.snow.health.utils;

/**
 * EventBus message: what happened (msg) and its payload (intent).
 */
public class Event {

    private String msg;
    private String intent;

    public Event(String msg, String intent) {
        this.msg = msg;
        this.intent = intent;
    }

    public String getMsg() {
        return msg;
    }

    public String getIntent() {
        return intent;
    }
}
