/*
 * Holds a label text and a drawable resource id, set once in the constructor and read back through
 * the LabelItem getters for a list cell to show.
 */
package com.cyvoto.doctor.ui.mainpage.main;

/**
 * One cell of IndexLabelAdapter: a text and the id of the drawable shown above it.
 */
public class IndexLabel implements LabelItem {
    private String text;
    private int icon;

    public IndexLabel(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getIcon() {
        return icon;
    }
}
