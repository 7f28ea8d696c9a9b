/*
 * Holds one paid service order: the patient name, the amount, a long creation time and a numeric
 * status.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A paid service order of the doctor.
 */
public class OrderInfo implements Serializable {

    private String patiendName;
    /**
     * Text, not a number, so it keeps whatever format it was given and must be parsed before any
     * arithmetic.
     */
    private String amount;
    private long createTime;
    private int status;

    public String getPatiendName() {
        return patiendName;
    }

    public void setPatiendName(String patiendName) {
        this.patiendName = patiendName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
