/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served): the platforms a share can go to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only three here; the SDK's enum has more platforms, such as QQ.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA
}
