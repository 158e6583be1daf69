package com.dordalia.snow.health.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordalia.snow.health.app.MyApplication;

/**
 * The app's settings, kept in the private preference file "health". getString returns "" for a
 * key that was never written.
 */
public class PreferenceUtils {

    private static final String FILE_NAME = "health";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(MyApplication.getInstance(), key);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void putString(String key, String value) {
        getPreferences(MyApplication.getInstance()).edit().putString(key, value).apply();
    }

    /**
     * Stores the value by its type: Integer, Long, Float and Boolean keep their type, anything
     * else is stored as its text.
     */
    public static void set(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reads the value with the type of the default, which is returned when the key is unset.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPreferences(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else {
            return sp.getString(key, (String) defaultValue);
        }
    }
}
