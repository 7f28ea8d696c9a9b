/*
 * Mutable box around one int that callers read and overwrite through its public field.
 */
package com.cyvoto.doctor.ui.nccn;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
