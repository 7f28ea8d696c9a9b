/*
 * Carries a count and the time it is counted from; time is text, and count reads 0 when never set,
 * the same as a report of no new patients.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * Number of patients who reported since time, shown on top of the follow-up group list.
 */
public class NewPatientReport implements Serializable {

    private int count;
    private String time;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
