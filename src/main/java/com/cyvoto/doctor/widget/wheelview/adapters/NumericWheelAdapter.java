/*
 * Supplies a wheel view with consecutive integers, computing each item's text from its index on
 * demand instead of storing a list. The count and the text both come from the same two bounds, so
 * they always agree.
 */
package com.cyvoto.doctor.widget.wheelview.adapters;

import android.content.Context;

import com.cyvoto.doctor.widget.wheelview.adapter.AbstractWheelAdapter;

/**
 * Wheel items for the whole numbers minValue..maxValue, formatted with format (e.g. "%02d") when
 * one is given, and followed by the label when one is set.
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included, hence the + 1, and a maxValue below minValue gives 0; e.g. 1..12
        // gives 12 items, 5..3 gives none.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // e.g. with "%02d" and label "h", index 0 of 1..12 gives "01h".
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }
}
