/*
 * Checks whether WeChat is installed and shares a titled web link with an optional thumbnail
 * through Umeng. The share's progress is only written to the debug log and is never handed back to
 * the caller.
 */
package com.dordalia.snow.health.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares web links to WeChat through the Umeng share SDK.
 */
public class ShareActionUtil {

    /**
     * The callers pass their activity.
     */
    public static boolean isWeChatAppInstalled(Context context) {
        // The cast throws ClassCastException for any context that is not an Activity, such as the
        // application context.
        return UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
    }

    /**
     * imageUrl may be null; the link is then shared without a thumbnail.
     */
    public static void shareWXWebUrl(Activity activity, String title, String desc, String imageUrl, String url, SHARE_MEDIA shareMedia) {
        // The link itself is the shared media; the title and description travel with it.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // TextUtils.isEmpty treats both null and "" as no thumbnail.
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        // The platform is whatever SHARE_MEDIA the caller passes, so despite the method's name the
        // target need not be WeChat.
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        FlyLog.d("share start:" + platform);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        FlyLog.d("share done:" + platform);
                    }

                    // If t.getMessage() is null, string concatenation logs it as "null".
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        FlyLog.d("share failed:" + platform + " " + t.getMessage());
                    }
                })
                .share();
    }
}
