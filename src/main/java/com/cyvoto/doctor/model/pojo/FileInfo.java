/*
 * Serializable file record whose url doubles as its image URI through ImageUriSource, alongside
 * ids, audit names and string times. Accessors store and return values directly.
 */
package com.cyvoto.doctor.model.pojo;

import com.cyvoto.doctor.model.ImageUriSource;

import java.io.Serializable;

public class FileInfo implements ImageUriSource, Serializable {
    private boolean activated;
    private String bizId;
    private String createBy;
    /**
     * Times are kept as strings here, not the longs DoctorAdviceInfo uses, so no parsing or unit
     * is applied.
     */
    private String createTime;
    private String id;
    private String lastUpdateBy;
    private String lastUpdateTime;
    /**
     * Single source for both getUrl and getImageUri.
     */
    private String url;

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    /**
     * Returns the same field as isActivated below, so the two getters always agree.
     */
    public boolean getActivated() {
        return activated;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLastUpdateBy(String lastUpdateBy) {
        this.lastUpdateBy = lastUpdateBy;
    }

    public String getLastUpdateBy() {
        return lastUpdateBy;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isActivated() {
        return activated;
    }

    /**
     * Prints every field; url appears here as well as through getImageUri.
     */
    @Override
    public String toString() {
        return "FileInfo{" +
                "activated=" + activated +
                ", bizId='" + bizId + '\'' +
                ", createBy='" + createBy + '\'' +
                ", createTime='" + createTime + '\'' +
                ", id='" + id + '\'' +
                ", lastUpdateBy='" + lastUpdateBy + '\'' +
                ", lastUpdateTime='" + lastUpdateTime + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Returns url unchanged, so an unset url gives null to anything that reads image URIs; setUrl
     * is the only way to change it here.
     */
    @Override
    public String getImageUri() {
        return url;
    }
}
