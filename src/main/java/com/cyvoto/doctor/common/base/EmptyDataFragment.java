/*
 * Builds its whole view in code from two strings kept in the fragment's arguments, so they survive
 * the system recreating the fragment; newInstance is the way to make one.
 */
package com.cyvoto.doctor.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Placeholder page for an empty list: a message and, when given, a second smaller line.
 */
public class EmptyDataFragment extends Fragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_DETAIL = "detail";

    public static EmptyDataFragment newInstance(String message, String detail) {
        EmptyDataFragment fragment = new EmptyDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_DETAIL, detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments both strings are null and the message view shows no text.
        String message = args != null ? args.getString(ARG_MESSAGE) : null;
        String detail = args != null ? args.getString(ARG_DETAIL) : null;

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Fills the page so the centre gravity puts the lines in the middle of the screen.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.parseColor("#999999"));
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);

        // Null or empty detail adds no second view, so the message alone is centred.
        if (!TextUtils.isEmpty(detail)) {
            TextView detailView = new TextView(getContext());
            detailView.setText(detail);
            detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Smaller (13 sp against 15) and lighter grey than the message.
            detailView.setTextColor(Color.parseColor("#BBBBBB"));
            detailView.setGravity(Gravity.CENTER);
            root.addView(detailView);
        }
        return root;
    }
}
