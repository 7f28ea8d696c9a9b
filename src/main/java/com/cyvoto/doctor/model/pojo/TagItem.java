/*
 * Holds a tag's text, a custom-edit flag, an index and a TextView, all as public fields.
 */
package com.cyvoto.doctor.model.pojo;

import android.widget.TextView;

import java.io.Serializable;

public class TagItem implements Serializable{
    public String tagText;
    public boolean tagCustomEdit;
    public int idx;
    public TextView mView;
}
