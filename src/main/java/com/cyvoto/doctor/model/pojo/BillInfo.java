/*
 * A Serializable ledger entry. How status is read depends on type, because status has a meaning
 * only for withdrawals.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * One income or withdrawal entry. type 0 is a withdrawal, whose status is 0 pending, 1 rejected,
 * 2 paid; type 1 is income.
 */
public class BillInfo implements Serializable {

    private String title;
    /**
     * Kept as text, exactly as received; no arithmetic is done on it here.
     */
    private String amount;
    private long lastUpdateTime;
    /**
     * 0 is also the default, so a withdrawal that was never given a status reads as pending.
     */
    private int status;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
