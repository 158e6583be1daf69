// Stand-in for the Umeng share SDK's SHARE_MEDIA (com.umeng.socialize.bean), which no registry
// serves here: the platforms the app shares to (WeChat chat and WeChat moments).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
