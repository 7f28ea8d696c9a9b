/*
 * Adds a clone to UserInfo that returns the copy from the superclass clone, or this same object if
 * that call throws.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

public class DoctorInfo extends UserInfo implements Serializable, Cloneable {

    @Override
    public DoctorInfo clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
        return (DoctorInfo) object;
    }

}
