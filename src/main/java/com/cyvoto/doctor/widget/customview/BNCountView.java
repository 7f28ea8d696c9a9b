package com.cyvoto.doctor.widget.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Red unread badge: white text on a red oval. A count above 99 shows "99+"; empty text leaves a
 * plain red dot.
 */
public class BNCountView extends TextView {

    private static final int MAX_COUNT = 99;

    public BNCountView(Context context) {
        super(context);
        init();
    }

    public BNCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F43530"));
        background.setCornerRadius(100 * density);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setIncludeFontPadding(false);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            try {
                if (Long.parseLong(text.toString()) > MAX_COUNT) {
                    text = MAX_COUNT + "+";
                }
            } catch (NumberFormatException e) {
                text = MAX_COUNT + "+";
            }
        }
        super.setText(text, type);
    }
}
