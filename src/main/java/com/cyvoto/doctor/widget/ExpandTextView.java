package com.cyvoto.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bold title followed by its text, collapsed to COLLAPSED_LINES lines. When the text is longer a
 * "展开" toggle below it expands the whole text, and "收起" collapses it again.
 */
public class ExpandTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private TextView contentView;
    private TextView toggleView;
    private boolean expanded;

    public ExpandTextView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(Color.parseColor("#333333"));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleView.setTextColor(Color.parseColor("#2A9BF0"));
        toggleView.setGravity(Gravity.END);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows title (bold) and content, starting collapsed. A null content shows the title alone.
     */
    public void setTitleAndContent(String title, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (content != null) {
            text.append(content);
        }
        expanded = false;
        toggleView.setVisibility(GONE);
        // Full height first, so the line count can be read once it is laid out.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setEllipsize(null);
        contentView.setText(text);
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (contentView.getLineCount() > COLLAPSED_LINES) {
                    toggleView.setVisibility(VISIBLE);
                    setExpanded(false);
                }
            }
        });
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        if (expand) {
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setEllipsize(null);
            toggleView.setText("收起");
        } else {
            contentView.setMaxLines(COLLAPSED_LINES);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            toggleView.setText("展开");
        }
    }
}
