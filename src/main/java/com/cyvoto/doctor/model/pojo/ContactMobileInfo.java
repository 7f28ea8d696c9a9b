/*
 * Holds a phone-book entry as a name and a phone number, plus the matched registered user; it is a
 * plain bean, so every field is null until its setter fills it.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A phone-book contact; user is set when the number belongs to a registered user.
 */
public class ContactMobileInfo implements Serializable {

    private String name;
    private String phone;
    private UserInfo user;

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

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
