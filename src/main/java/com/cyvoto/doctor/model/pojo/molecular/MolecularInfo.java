/*
 * Plain data for one molecular test product: id, name, banner image URL and two prices.
 */
package com.cyvoto.doctor.model.pojo.molecular;

import java.io.Serializable;

/**
 * A molecular test product with its prices.
 */
public class MolecularInfo implements Serializable {

    private String id;
    private String name;
    private String bannerUrl;
    /**
     * Prices are strings, so they are shown exactly as received; no arithmetic, rounding or
     * currency formatting happens here.
     */
    private String actualPrice;
    private String originPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }
}
