/*
 * Event holding one int; InitiatedMdtActivity finishes on it without reading value.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team;

public class IntEvent {
    public final int value;

    public IntEvent(int value) {
        this.value = value;
    }
}
