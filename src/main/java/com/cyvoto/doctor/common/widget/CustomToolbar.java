/*
 * Builds a fixed set of child views inside a support Toolbar in code and routes their clicks to
 * one listener. initViews runs from every constructor: it zeroes the content insets, adds the left
 * icon at the start, the title in the centre, and at the end a horizontal LinearLayout holding the
 * extra icon and the right item. Visibility is driven by the setters: the right-side text and icon
 * setters show their view, while the left icon needs isShowLeftIcon(true). The listener may be set
 * or replaced at any time, because each click handler reads mListener when it fires.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar with a left icon, a centred main title and, on the right, an optional extra icon and
 * a right item that shows a text and/or an icon. The left icon and the right item start hidden.
 * Clicks go to the {@link ToolbarClickListener}.
 */
public class CustomToolbar extends Toolbar {
    /**
     * The children are created once in initViews and never replaced, so the setters can rely on
     * them.
     */
    private ImageView mLeftIcon;
    private TextView mMainTitle;
    private ImageView mRightOther;
    private TextView mRightView;
    /**
     * Optional; while it is null, every click does nothing.
     */
    private ToolbarClickListener mListener;

    public CustomToolbar(Context context) {
        super(context);
        initViews(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private int dp(float value) {
        // Truncates instead of rounding, unlike DisplayUtil.dip2px; e.g. 15 dp at density 1.5
        // gives 22 px here and 23 px there.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initViews(Context context) {
        // Removes the Toolbar's default start and end insets, so the left icon sits at the very
        // edge.
        setContentInsetsAbsolute(0, 0);

        mLeftIcon = new ImageView(context);
        mLeftIcon.setScaleType(ImageView.ScaleType.CENTER);
        mLeftIcon.setPadding(dp(15), 0, dp(15), 0);
        // Hidden until isShowLeftIcon(true); setMainTitleLeftDrawable does not show it.
        mLeftIcon.setVisibility(GONE);
        mLeftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftIconClickListener(v);
                }
            }
        });
        // Toolbar.LayoutParams carries a gravity, and the Toolbar positions custom children by it.
        addView(mLeftIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mMainTitle = new TextView(context);
        mMainTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mMainTitle.setTextColor(Color.parseColor("#333333"));
        mMainTitle.setSingleLine(true);
        mMainTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the title at 220 dp, so longer text ends in an ellipsis instead of running into the
        // side items.
        mMainTitle.setMaxWidth(dp(220));
        mMainTitle.setGravity(Gravity.CENTER);
        mMainTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMainTitleClickListener(v);
                }
            }
        });
        // Gravity.CENTER asks the Toolbar to centre this child on the bar.
        addView(mMainTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Groups both right-side views so they line up from the end edge in one row.
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);

        mRightOther = new ImageView(context);
        mRightOther.setScaleType(ImageView.ScaleType.CENTER);
        mRightOther.setPadding(dp(10), 0, dp(10), 0);
        mRightOther.setVisibility(GONE);
        mRightOther.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightOtherClickListener(v);
                }
            }
        });
        // Added first, so the extra icon sits left of the right item.
        right.addView(mRightOther, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mRightView = new TextView(context);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightView.setTextColor(Color.parseColor("#333333"));
        mRightView.setGravity(Gravity.CENTER);
        mRightView.setPadding(dp(15), 0, dp(15), 0);
        mRightView.setVisibility(GONE);
        // A click anywhere on the right item, text or icon, goes to onRightIconClickListener.
        mRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightIconClickListener(v);
                }
            }
        });
        right.addView(mRightView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        addView(right, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * The framework's own title (set from the activity label by setSupportActionBar) is not
     * shown; the centred main title is set with {@link #setMainTitle(String)}.
     */
    @Override
    public void setTitle(CharSequence title) {
    }

    public void setListener(ToolbarClickListener listener) {
        mListener = listener;
    }

    public void setMainTitle(String title) {
        mMainTitle.setText(title);
    }

    public TextView getMainTitle() {
        return mMainTitle;
    }

    public void isShowLeftIcon(boolean show) {
        // GONE, so a hidden icon takes no space.
        mLeftIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMainTitleLeftDrawable(int resId) {
        // Only sets the image; visibility stays as isShowLeftIcon left it, hidden by default.
        mLeftIcon.setImageResource(resId);
    }

    /**
     * Shows or hides the right item (its text and icon together).
     */
    public void isShowRightIcon(boolean show) {
        // Hides without clearing the text or icon, so showing it again restores both.
        mRightView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Sets the right item's text and shows it.
     */
    public void setMainTitleRightText(String text) {
        mRightView.setText(text);
        mRightView.setVisibility(VISIBLE);
    }

    public void setMainTitleRightColor(int color) {
        // Takes a color value, not a resource id.
        mRightView.setTextColor(color);
    }

    /**
     * Sets the right item's icon (left of its text) and shows it.
     */
    public void setMainTitleRightDrawable(int resId) {
        // Replaces any left drawable on the item; a resId of 0 removes the icon but still shows
        // the item.
        mRightView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        mRightView.setVisibility(VISIBLE);
    }

    /**
     * Sets the extra icon left of the right item and shows it.
     */
    public void setMainRightOtherDrawable(int resId) {
        // The extra icon stays shown until the toolbar is rebuilt; no setter here hides it again.
        mRightOther.setImageResource(resId);
        mRightOther.setVisibility(VISIBLE);
    }

    /**
     * Every callback receives the clicked child view, and all four must be implemented, even if
     * empty.
     */
    public interface ToolbarClickListener {
        void onLeftIconClickListener(View view);

        /**
         * Fires for a click on the right item, whether it shows text, an icon or both.
         */
        void onRightIconClickListener(View view);

        void onRightOtherClickListener(View view);

        void onMainTitleClickListener(View view);
    }
}
