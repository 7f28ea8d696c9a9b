/*
 * Extends BaseList of any element type with one extra UserInfo patient field, read and written
 * through a plain getter and setter.
 */
package com.cyvoto.doctor.model.pojo;

import com.cyvoto.doctor.common.download.BaseList;

public class ListResponse<T> extends BaseList<T> {

    private UserInfo patient;

    public UserInfo getPatient() {
        return patient;
    }

    public void setPatient(UserInfo patient) {
        this.patient = patient;
    }
}
