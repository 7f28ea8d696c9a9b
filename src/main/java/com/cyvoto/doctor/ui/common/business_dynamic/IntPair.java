/*
 * Immutable holder for two int values, both set once by the constructor.
 */
package com.cyvoto.doctor.ui.common.business_dynamic;

/**
 * 整数队
 */
public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
