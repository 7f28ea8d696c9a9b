/*
 * Holds one selectable option as a display title plus an int value, both kept exactly as set.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * One choice of a service setting (free days or price): a title and its value.
 */
public class ServiceConInfo implements Serializable {

    private String title;
    /**
     * Whole numbers only, and an omitted value reads as 0.
     */
    private int value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
