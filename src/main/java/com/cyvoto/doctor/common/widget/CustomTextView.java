/*
 * AppCompatTextView subclass that adds no behaviour: each constructor only passes its arguments to
 * the matching super constructor, so it acts as a plain text view.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view used in layouts of the app's own screens.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
