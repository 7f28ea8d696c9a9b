/*
 * Builds a plain-text share from a title, a description and a link and sends it through the system
 * chooser. shareWebPage derives the link from the app config's WECHAT_SHARE_URL and the session
 * uid. It then passes the link to shareWebPageWithDesc, which does the send through the Activity
 * given to the constructor.
 */
package com.cyvoto.doctor.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvoto.doctor.api.config.AppConfigStore;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.model.pojo.AppConfigInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a web page (title, description, link) to the chosen target. The Umeng stand-in offers no
 * share call, so the page goes out through the system share sheet as text.
 */
public class ShareHelper {

    /**
     * Every share is started from this Activity; when it is null, shares do nothing.
     */
    private Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shares the current user's card page: the configured WECHAT_SHARE_URL with the user's uid
     * appended. Nothing is shared when no share URL is configured.
     */
    public void shareWebPage(SHARE_MEDIA media, String imageUrl, String title, String desc) {
        AppConfigInfo config = AppConfigStore.getInstance().getConfig();
        if (config == null || TextUtils.isEmpty(config.getWECHAT_SHARE_URL())) {
            return;
        }
        String url = config.getWECHAT_SHARE_URL();
        // The uid joins with '&' when the URL already has a '?' and with '?' otherwise, so
        // ".../card" becomes ".../card?uid=" plus getUid2(), and ".../card?a=1" becomes
        // ".../card?a=1&uid=" plus it.
        url = url + (url.contains("?") ? "&" : "?") + "uid=" + UserSession.getInstance().getUid2();
        shareWebPageWithDesc(media, imageUrl, url, title, desc);
    }

    /**
     * Shares the given link with its title and description. imageUrl may be null; a text share
     * carries no image.
     */
    public void shareWebPageWithDesc(SHARE_MEDIA media, String imageUrl, String url, String title, String desc) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Title and description each take a line only when non-empty, and the link always comes
        // last; title "A" with no description gives A, a newline, then the link.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(desc)) {
            text.append(desc).append('\n');
        }
        text.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // title is both the subject extra and the chooser heading, and it may be null.
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
