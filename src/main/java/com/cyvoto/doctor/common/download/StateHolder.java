/*
 * Mutable wrapper around one int, so a state can be shared and changed by reference.
 */
package com.cyvoto.doctor.common.download;

public class StateHolder {
    public int state;

    public StateHolder(int state) {
        this.state = state;
    }
}
