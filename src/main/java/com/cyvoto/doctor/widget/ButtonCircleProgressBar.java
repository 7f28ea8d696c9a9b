package com.cyvoto.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round download progress: a grey ring with an arc for getProgress() / getMax(), drawn clockwise
 * from the top. While the status is Starting the arc is drawn in the accent colour; in End it is
 * drawn grey like a paused download.
 */
public class ButtonCircleProgressBar extends ProgressBar {

    public enum Status {
        Starting,
        End
    }

    private static final int RING_COLOR = Color.parseColor("#DDDDDD");
    private static final int PROGRESS_COLOR = Color.parseColor("#2A9BF0");
    private static final int PAUSED_COLOR = Color.parseColor("#999999");

    private Status status = Status.End;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float strokeWidth;

    public ButtonCircleProgressBar(Context context) {
        super(context);
        init();
    }

    public ButtonCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setIndeterminate(false);
        setMax(100);
        strokeWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        float half = strokeWidth / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(RING_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);

        int max = getMax();
        if (max > 0 && getProgress() > 0) {
            paint.setColor(status == Status.Starting ? PROGRESS_COLOR : PAUSED_COLOR);
            canvas.drawArc(oval, -90, 360f * Math.min(getProgress(), max) / max, false, paint);
        }
    }
}
