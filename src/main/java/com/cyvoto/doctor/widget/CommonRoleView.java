package com.cyvoto.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small role tag shown beside a doctor's name. setRole takes UserInfo.getSign(): 1 (a signed
 * doctor) shows the tag, any other value hides the whole view.
 */
public class CommonRoleView extends LinearLayout {

    public static final int ROLE_SIGNED = 1;

    private TextView roleView;

    public CommonRoleView(Context context) {
        super(context);
        init(context);
    }

    public CommonRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        roleView = new TextView(context);
        roleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        roleView.setTextColor(Color.parseColor("#F5A623"));
        roleView.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(2 * density);
        background.setStroke((int) Math.max(1, density), Color.parseColor("#F5A623"));
        roleView.setBackgroundDrawable(background);
        roleView.setText("签约");
        addView(roleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setRole(int sign) {
        setVisibility(sign == ROLE_SIGNED ? VISIBLE : GONE);
    }
}
