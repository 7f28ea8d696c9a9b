/*
 * Serializable, cloneable bean for the app configuration; DownloadFileService reads DOWNLOAD_URL
 * and MD5 from it to fetch the APK. Each field has a plain getter and setter that store and return
 * values as given, with no validation or copying.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppConfigInfo implements Serializable, Cloneable {

    private String LATEST_VERSION;
    private String OTA_VERSION;
    private String TS;
    private String IM_STATUS;
    private Map<String, String> IM_BIZ;
    private String QA_URL;
    private String QRCODE_DOMAIN;
    private String WHATS_NEW;
    private String WECHAT_SHARE_URL;
    private String DOWNLOAD_URL;
    private BannerInfo AD;
    /**
     * This field is primitive, so it reads 0 when never set, while the String fields stay null.
     */
    private int CASH_QUOTA;
    /**
     * Starts as an empty list, so getQuickReplys returns a non-null list unless setQuickReplys is
     * given null.
     */
    private List<QuickReplysInfo> quickReplys = new ArrayList<>();
    private String MD5;

    public String getDOWNLOAD_URL() {
        return DOWNLOAD_URL;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setDOWNLOAD_URL(String DOWNLOAD_URL) {
        this.DOWNLOAD_URL = DOWNLOAD_URL;
    }

    public String getWECHAT_SHARE_URL() {
        return WECHAT_SHARE_URL;
    }

    public void setWECHAT_SHARE_URL(String WECHAT_SHARE_URL) {
        this.WECHAT_SHARE_URL = WECHAT_SHARE_URL;
    }

    public String getWHATS_NEW() {
        return WHATS_NEW;
    }

    public void setWHATS_NEW(String WHATS_NEW) {
        this.WHATS_NEW = WHATS_NEW;
    }

    public String getQRCODE_DOMAIN() {
        return QRCODE_DOMAIN;
    }

    public void setQRCODE_DOMAIN(String QRCODE_DOMAIN) {
        this.QRCODE_DOMAIN = QRCODE_DOMAIN;
    }

    public BannerInfo getAD() {
        return AD;
    }

    public void setAD(BannerInfo aD) {
        this.AD = aD;
    }

    public int getCASH_QUOTA() {
        return CASH_QUOTA;
    }

    public void setCASH_QUOTA(int CASH_QUOTA) {
        this.CASH_QUOTA = CASH_QUOTA;
    }

    public List<QuickReplysInfo> getQuickReplys() {
        return quickReplys;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getQuickReplys.
     */
    public void setQuickReplys(List<QuickReplysInfo> quickReplys) {
        this.quickReplys = quickReplys;
    }

    public String getLATEST_VERSION() {
        return LATEST_VERSION;
    }

    public void setLATEST_VERSION(String LATEST_VERSION) {
        this.LATEST_VERSION = LATEST_VERSION;
    }

    public String getOTA_VERSION() {
        return OTA_VERSION;
    }

    public void setOTA_VERSION(String OTA_VERSION) {
        this.OTA_VERSION = OTA_VERSION;
    }

    public String getTS() {
        return TS;
    }

    public void setTS(String TS) {
        this.TS = TS;
    }

    public String getIM_STATUS() {
        return IM_STATUS;
    }

    public void setIM_STATUS(String IM_STATUS) {
        this.IM_STATUS = IM_STATUS;
    }

    public Map<String, String> getIM_BIZ() {
        return IM_BIZ;
    }

    public void setIM_BIZ(Map<String, String> IM_BIZ) {
        this.IM_BIZ = IM_BIZ;
    }

    public String getQA_URL() {
        return QA_URL;
    }

    public void setQA_URL(String QA_URL) {
        this.QA_URL = QA_URL;
    }

    /**
     * Prints only the first six fields; the other eight, including DOWNLOAD_URL and MD5, are left
     * out.
     */
    @Override
    public String toString() {
        return "AppConfigInfo{" +
                "LATEST_VERSION='" + LATEST_VERSION + '\'' +
                ", OTA_VERSION='" + OTA_VERSION + '\'' +
                ", TS='" + TS + '\'' +
                ", IM_STATUS='" + IM_STATUS + '\'' +
                ", IM_BIZ=" + IM_BIZ +
                ", QA_URL='" + QA_URL + '\'' +
                '}';
    }


    /**
     * Shallow copy through Object.clone. Strings and the int are copied by value, but the clone
     * shares the IM_BIZ map, the AD object and the quickReplys list with the original, so changing
     * one of those changes both.
     */
    @Override
    public AppConfigInfo clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run; if it did,
            // object would stay null and the method would return null.
            e.printStackTrace();
        }
        return (AppConfigInfo) object;
    }
}
