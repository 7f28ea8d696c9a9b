/*
 * Contract for a label cell: the text to show and its drawable resource id.
 */
package com.cyvoto.doctor.ui.mainpage.main;

/**
 * A label as IndexLabelViewHolder shows it: its text above a drawable resource.
 */
public interface LabelItem {
    String getText();

    int getIcon();
}
