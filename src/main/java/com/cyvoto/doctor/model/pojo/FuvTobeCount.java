/*
 * Carries two separate counts, waiting and ignored; both are ints that read 0 until set, and any
 * sum is left to the caller.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * Numbers of waiting and ignored follow-up tasks.
 */
public class FuvTobeCount implements Serializable {

    private int wait;
    private int ignore;

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public int getIgnore() {
        return ignore;
    }

    public void setIgnore(int ignore) {
        this.ignore = ignore;
    }
}
