/*
 * Pairs a display name with a phone number as plain text fields. The number stays a String, so
 * leading zeros or a plus sign are kept exactly as read.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A name and number read from the phone book, sent to find registered users.
 */
public class PhoneInfo implements Serializable {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
