/*
 * A Serializable bean read by tap handling: biz picks the destination, and kv supplies that
 * destination's parameters by key, so a new parameter needs no new field. The codes type, biz,
 * enType, inAppShare and is_share are ints, so each is 0 when never set. The snake_case names keep
 * the accessors matching the field names.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.Map;

/**
 * A banner, push message or shared link. biz selects what a tap opens (see BannerJumpHelper) and kv
 * carries that target's parameters (url, uid, bizId, type, fuvGroupId ...). type 1 is a link,
 * 2 a questionnaire; enType 0 marks a questionnaire rather than patient education; is_share 2 makes
 * the share send share_content as text.
 */
public class BannerInfo implements Serializable {

    private String id;
    private String title;
    private String image;
    private int type;
    private int biz;
    /**
     * Keyed by parameter name; it stays null until set, so readers must check it before a lookup.
     */
    private Map<String, String> kv;
    /**
     * 0 is also the default, so an unset value reads as a questionnaire.
     */
    private int enType;
    /**
     * 1 shows the in-app share action on the web page.
     */
    private int inAppShare;
    private int is_share;
    private String share_content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public Map<String, String> getKv() {
        return kv;
    }

    public void setKv(Map<String, String> kv) {
        this.kv = kv;
    }

    public int getEnType() {
        return enType;
    }

    public void setEnType(int enType) {
        this.enType = enType;
    }

    public int getInAppShare() {
        return inAppShare;
    }

    public void setInAppShare(int inAppShare) {
        this.inAppShare = inAppShare;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }
}
