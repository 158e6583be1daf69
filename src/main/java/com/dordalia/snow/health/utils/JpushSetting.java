/*
 * Holds one process-wide JPush helper that registers push tags and an alias for this device,
 * dropping invalid values through JPushInterface before sending.
 */
package com.dordalia.snow.health.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.Set;

public class JpushSetting {
    private Context mContext;

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile JpushSetting mInstance = null;

    private JpushSetting(Context context) {
        mContext = context;
    }

    /**
     * Only the first call's context is stored, and later context arguments are ignored.
     */
    public static JpushSetting getInstance(Context context) {

        if (mInstance == null) {
            synchronized (JpushSetting.class) {
                if (mInstance == null) {
                    mInstance = new JpushSetting(context);
                }
            }
        }
        return mInstance;
    }
    public void setTags(Set<String> tags) {
        // Invalid tags are removed, and the call is skipped when none remain. 999 is the sequence
        // number echoed back in JPush's result callback.
        Set<String> tagSet = JPushInterface.filterValidTags(tags);
        if(tagSet!=null&& tagSet.size()>0){
            JPushInterface.setTags(mContext, 999, tagSet);
        }
    }

    public void setAlias(String alias) {
        Set<String> aliadsSet = new HashSet<>();
        aliadsSet.add(alias);

        // The alias is checked with the tag validity rules by wrapping it in a one-element set.
        // Sequence 1000 keeps its callback distinct from setTags' 999.
        if(JPushInterface.filterValidTags(aliadsSet)!=null&& JPushInterface.filterValidTags(aliadsSet).size()>0){
            JPushInterface.setAlias(mContext, 1000, alias);
            FlyLog.d("setAlias ---> " + aliadsSet);
        }

    }


}
