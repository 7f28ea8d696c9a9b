/*
 * Wraps a single title string for one problem entry, set and read through a plain accessor pair.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A problem entry listed on the MDT patient data page.
 */
public class ProblemData implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
