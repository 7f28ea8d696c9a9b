/*
 * A Serializable holder with one private field behind accessors and one public list without them;
 * both stay null until filled.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Certification material shown again on the certificate upload screen: the phone number and the
 * certificate images sent before. fileList is read directly by the screen.
 */
public class AuthInfo implements Serializable {

    private String phone;
    public List<PhotoInfo> fileList;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
