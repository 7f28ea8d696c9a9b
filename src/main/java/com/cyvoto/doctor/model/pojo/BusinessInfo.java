/*
 * A Serializable bean of three strings. businessId and price stay text, so ids are compared as
 * strings such as "3000", and the price is shown as it was sent.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A service a doctor offers, with its business id (e.g. "3000" for follow-up) and price.
 */
public class BusinessInfo implements Serializable {

    private String businessId;
    private String businessName;
    private String price;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
