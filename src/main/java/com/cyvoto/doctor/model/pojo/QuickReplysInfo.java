/*
 * Holds a quick reply's title and content, and exposes the content as its LabelItem label for each
 * row.
 */
package com.cyvoto.doctor.model.pojo;

import com.cyvoto.doctor.ui.common.common_bottom_dialog_label.LabelItem;

import java.io.Serializable;

/**
 * A quick reply entry of the app config: a title and the text the doctor can insert into a
 * consultation suggestion (the row shows the text).
 */
public class QuickReplysInfo implements Serializable, LabelItem {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns content, not title, so the row text is the reply itself. A null content gives a null
     * label.
     */
    @Override
    public String getLabel() {
        return content;
    }
}
