package com.dordalia.snow.health.presenter.activity.detection.BorsamBean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Envelope of every ECG cloud answer: {"code":0,"msg":"...","data":{...}}, where code 0 means OK.
 * data is kept as parsed JSON, so it can be handed out as text or read into an entity class.
 */
public class BorsamResult<T> {
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccessful() {
        return code == 0;
    }

    /**
     * The data as JSON text, or null when the answer carried none.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.toString();
    }

    public <E> E getEntity(Class<E> clazz) {
        return new Gson().fromJson(data, clazz);
    }
}
