package com.cyvoto.doctor.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring chart of follow-up outcomes: one arc per count (normal, lost, returned, dead, other), each
 * sized by its share of the total and drawn clockwise from the top in that order. With a total of
 * 0 only the grey track is drawn.
 */
public class FuvStatisticsCircleView extends View {

    private static final int TRACK_COLOR = Color.parseColor("#EEEEEE");
    private static final int[] COLORS = {
            Color.parseColor("#2A9BF0"), // normal
            Color.parseColor("#F5A623"), // lost
            Color.parseColor("#7ED321"), // returned
            Color.parseColor("#9B9B9B"), // dead
            Color.parseColor("#BD10E0")  // other
    };

    private final int[] counts = new int[COLORS.length];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public FuvStatisticsCircleView(Context context) {
        super(context);
        init();
    }

    public FuvStatisticsCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setData(int normalCount, int loseCount, int returnsCount, int deathCount, int otherCount) {
        counts[0] = Math.max(0, normalCount);
        counts[1] = Math.max(0, loseCount);
        counts[2] = Math.max(0, returnsCount);
        counts[3] = Math.max(0, deathCount);
        counts[4] = Math.max(0, otherCount);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float strokeWidth = size / 8;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        float half = strokeWidth / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        paint.setStrokeWidth(strokeWidth);

        paint.setColor(TRACK_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);

        long total = 0;
        for (int count : counts) {
            total += count;
        }
        if (total == 0) {
            return;
        }
        float start = -90;
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] == 0) {
                continue;
            }
            float sweep = 360f * counts[i] / total;
            paint.setColor(COLORS[i]);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
