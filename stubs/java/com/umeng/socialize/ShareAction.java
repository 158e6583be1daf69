// Stand-in for the Umeng share SDK's ShareAction (com.umeng.socialize), which no registry serves
// here; the share service itself is not rebuilt. share() logs the request and hands it on to the
// platform as an ACTION_SEND intent (title, description and link as text) addressed to the WeChat
// app, then tells the listener: onStart, then onResult when the intent was started, or onError
// when no installed app takes it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        Log.i(TAG, "share to " + mPlatform + ": " + mWeb.getTitle() + " | " + mWeb.getDescription()
                + " | " + mWeb.toUrl() + (mWeb.getThumbImage() != null ? " | thumb " + mWeb.getThumbImage().toUrl() : ""));
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(UMShareAPI.WECHAT_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, mWeb.getTitle() + "\n" + mWeb.getDescription() + "\n" + mWeb.toUrl());
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.i(TAG, "share to " + mPlatform + " failed: " + e.getMessage());
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }
}
