/*
 * A FrameLayout that caps its measured height at maxHeight, computed once at construction from
 * optional XML attributes and the screen height. The constructors read the attributes first and
 * then call applyMaxHeight, which replaces maxHeight with the final cap. onMeasure then shrinks or
 * replaces the incoming height spec before FrameLayout measures its children.
 */
package com.cyvoto.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cyvoto.doctor.R;

public class MaxHeightFrameLayout extends FrameLayout {

    private final static float defaultHeightRatio = 0.6F;
    private final static float defaultMaxHeight = 0.0F;
    private float heightRatio = defaultHeightRatio;
    private float maxHeight = defaultMaxHeight;

    public MaxHeightFrameLayout(Context context) {
        super(context);
        applyMaxHeight();
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {

        TypedArray a = context.obtainStyledAttributes(attributeSet,
                R.styleable.MaxHeightView);


        // Only attributes present in the XML are visited; styleable index 1 is read as the ratio
        // and index 0 as a dimension.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 1:
                    heightRatio = a.getFloat(attr, defaultHeightRatio);
                    break;
                case 0:
                    maxHeight = a.getDimension(attr, defaultMaxHeight);
                    break;
            }
        }
        // A TypedArray must be recycled once its values are read.
        a.recycle();
    }

    private void applyMaxHeight() {
        // Example on a 1920 px screen with ratio 0.6: no XML max gives 1152, an XML max of 800
        // stays 800, and 1500 is cut to 1152.
        if (maxHeight <= 0) {
            this.maxHeight = getScreenHeight(getContext()) * heightRatio;
        } else {
            this.maxHeight = Math.min(maxHeight, getScreenHeight(getContext()) * heightRatio);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpec;

        // EXACTLY and AT_MOST keep their mode and only the size shrinks. UNSPECIFIED is always
        // turned into AT_MOST maxHeight.
        if (heightMode == MeasureSpec.EXACTLY && heightSize > maxHeight) {
            // heightSpec holds a plain size here and becomes a full spec only after
            // makeMeasureSpec below; the cast truncates the float cap.
            heightSpec = (int) maxHeight;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSpec = (int) maxHeight;
            heightMode = MeasureSpec.AT_MOST;
        } else if (heightMode == MeasureSpec.AT_MOST && heightSize > maxHeight) {
            heightSpec = (int) maxHeight;
        } else {
            heightSpec = heightSize;
        }

        heightSpec = MeasureSpec.makeMeasureSpec(heightSpec, heightMode);

        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    private int getScreenHeight(Context context) {
        // Uses the default display's full height in pixels, not the parent's height.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
    }

}
