/*
 * Keeps one optional right-side icon in step with focus and text and turns taps on it into an
 * action. setRightDrawable loads the icon and the mode; after that every text change and every
 * focus change calls updateRightDrawable, which adds or removes it. onTouchEvent checks whether a
 * finger lifted inside the icon's strip and then either empties the field or swaps the password
 * variation of the input type. Until setRightDrawable is called, the field behaves as a plain
 * EditText.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with an icon at its right end. As a clear icon it shows only while the field is
 * focused and not empty, and a tap on it empties the field. Otherwise it stays shown and a tap on
 * it switches a password field between hidden and visible text.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * Icon with its bounds already set; null until setRightDrawable, which keeps
     * updateRightDrawable from doing anything.
     */
    private Drawable mRightDrawable;
    /**
     * true for clear mode; false, the default, makes the icon a permanent password toggle.
     */
    private boolean mClearMode;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Only afterTextChanged is used: by then the edit is applied, so length() is current.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRightDrawable();
            }
        });
    }

    /**
     * @param resId     the icon
     * @param clearMode true: a clear icon; false: a show/hide-password toggle, always shown
     */
    public void setRightDrawable(int resId, boolean clearMode) {
        mRightDrawable = ContextCompat.getDrawable(getContext(), resId);
        if (mRightDrawable != null) {
            // setCompoundDrawables needs explicit bounds; the intrinsic size keeps the icon at its
            // natural size.
            mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
        }
        mClearMode = clearMode;
        updateRightDrawable();
    }

    private void updateRightDrawable() {
        if (mRightDrawable == null) {
            return;
        }
        // E.g. clear mode, focused, 3 characters: shown; unfocused or empty: hidden. Toggle mode
        // always shows it.
        boolean show = !mClearMode || (hasFocus() && length() > 0);
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = show ? mRightDrawable : null;
        // Reassigns only when the right slot changes, so typing does not reset the drawables on
        // every keystroke; the left, top and bottom drawables are kept.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Runs after the framework's focus handling, when hasFocus() reports the new state.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateRightDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is the strip between the text area's right edge and the right padding,
        // where the compound drawable sits; only a finger-up there counts.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            if (mClearMode) {
                setText("");
            } else {
                togglePasswordVisible();
            }
            // Returning true keeps this finger-up from reaching the EditText's own touch handling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void togglePasswordVisible() {
        // The input type splits into a class (such as text) and a variation (such as password);
        // only the variation is swapped, and the class is kept.
        int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
        int cls = getInputType() & InputType.TYPE_MASK_CLASS;
        // Other variations, such as plain text, are left alone, so a tap then only moves the
        // cursor to the end.
        if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            setInputType(cls | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if (variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            setInputType(cls | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end after the input type changes.
        setSelection(length());
    }
}
