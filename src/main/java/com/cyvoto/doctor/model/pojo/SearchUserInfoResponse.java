/*
 * Pairs a found patient's UserInfo with the time of the match, both set through plain accessors.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A patient search hit; createTime is epoch milliseconds as text.
 */
public class SearchUserInfoResponse implements Serializable {

    private UserInfo patient;
    /**
     * Parse with Long.parseLong before formatting. Null or empty text makes that call throw
     * NumberFormatException.
     */
    private String createTime;

    public UserInfo getPatient() {
        return patient;
    }

    public void setPatient(UserInfo patient) {
        this.patient = patient;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
