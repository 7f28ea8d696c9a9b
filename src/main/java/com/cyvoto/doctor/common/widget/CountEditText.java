/*
 * Caps the text length with a LengthFilter and paints the current count next to the cap after the
 * normal text drawing. setTextLimit must be called for either to take effect: it installs the
 * filter, reserves bottom padding for the counter and redraws. onDraw then adds the count whenever
 * the limit is above 0.
 */
package com.cyvoto.doctor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Multi-line EditText with a length limit, drawing "typed/limit" in its bottom-right corner.
 */
public class CountEditText extends AppCompatEditText {
    /**
     * 0 until setTextLimit; a limit of 0 or less keeps the counter off.
     */
    private int mTextLimit;
    private final Paint mCountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CountEditText(Context context) {
        super(context);
        init();
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCountPaint.setColor(Color.parseColor("#999999"));
        mCountPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mCountPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * At most limit characters can be typed; the counter shows from now on.
     */
    public void setTextLimit(int limit) {
        mTextLimit = limit;
        // Replaces any filters set before, such as one from an XML maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        // Reserves 1.5 counter heights at the bottom so text does not run under the counter; e.g.
        // a 36 px counter font gives 54 px of padding.
        int bottom = (int) (mCountPaint.getTextSize() * 1.5f);
        // Bottom padding that is already larger is kept.
        if (getPaddingBottom() < bottom) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTextLimit > 0) {
            // Drawn in view coordinates, so it stays in the corner while the text scrolls.
            float x = getScrollX() + getWidth() - getCompoundPaddingRight();
            // The baseline sits above the descent plus a quarter of the text size, inside the
            // padding reserved by setTextLimit.
            float y = getScrollY() + getHeight() - mCountPaint.descent() - mCountPaint.getTextSize() * 0.25f;
            // The count is length() in chars, the same unit LengthFilter limits.
            canvas.drawText(length() + "/" + mTextLimit, x, y, mCountPaint);
        }
    }
}
