/*
 * Describes one personal service: four class-level int IDs for service categories, plus
 * per-instance fields for the business ID and name, description, free days, an indicative price, a
 * purchase price, a server count and an open flag. Each instance field is reached only through a
 * plain getter and setter pair.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * 个人服务
 */
public class PersonalServerInfo implements Serializable {
    // 个人服务分类
    public static int ID_RECURE=1000;           //会诊
    public static int ID_MDT=2000;              //MDT
    public static int ID_FLUP=3000;             //健管
    public static int ID_MOLECULAR=4000;        //分子分型

    /**
     * freeDays and serverCount are plain ints that read 0 until set; no range is applied to them
     * here.
     */
    private int freeDays;
    private int businessId;
    private String businessName;
    /**
     * indicativePrice and price are separate ints with no unit or range applied in this class;
     * both read 0 until set.
     */
    private int indicativePrice;
    private String businessDesc;
    private int serverCount;

    public int getOpenFlat() {
        return openFlat;
    }

    public void setOpenFlat(int openFlat) {
        this.openFlat = openFlat;
    }


    /**
     * openFlat is an int that reads 0 until set; whatever a nonzero value means is left to the
     * code that reads it.
     */
    private int openFlat; // 该服务是否开通
    private int price; // 购买价格

    public int getFreeDays() {
        return freeDays;
    }

    public void setFreeDays(int freeDays) {
        this.freeDays = freeDays;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getIndicativePrice() {
        return indicativePrice;
    }

    public void setIndicativePrice(int indicativePrice) {
        this.indicativePrice = indicativePrice;
    }

    public String getBusinessDesc() {
        return businessDesc;
    }

    public void setBusinessDesc(String businessDesc) {
        this.businessDesc = businessDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getServerCount() {
        return serverCount;
    }

    public void setServerCount(int serverCount) {
        this.serverCount = serverCount;
    }
}
