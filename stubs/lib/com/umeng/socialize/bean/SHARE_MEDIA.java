// Stand-in for Umeng share's SHARE_MEDIA (cloud share service, not served): the share targets the app names.
package com.umeng.socialize.bean;

/**
 * Only these two targets exist here; the share library's enum lists many more platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
