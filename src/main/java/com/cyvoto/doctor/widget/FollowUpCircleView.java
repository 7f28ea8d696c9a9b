/*
 * Draws a square ring chart of two counts: a thin dark track, then a thick arc whose gradient part
 * covers normalCount's share and whose solid part covers the rest. setCounts stores the counts and
 * restarts an animation in which each animated onDraw advances sweepProgress by 10 degrees and
 * posts another redraw until it passes 360. After that it is set to -1, so later draws show the
 * finished chart at once. onMeasure sets the size and stroke width that onDraw reads, so drawing
 * relies on a measure pass having run.
 */
package com.cyvoto.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class FollowUpCircleView extends View {

    public static final int gradientStartColor = Color.parseColor("#82C7DF");
    public static final int gradientEndColor = Color.parseColor("#2A45B5");
    public static final int arcColor = Color.parseColor("#F375FF");
    public static final int trackColor = Color.parseColor("#28313A");

    public static final int animationStep = 10;
    public static final int defaultSize = 200;
    private int width;
    private int height;
    private Paint paint;
    /**
     * Set in onMeasure to width / 14; zero until the first measure pass.
     */
    private int strokeWidth;
    private int normalCount;
    private int unFeedBack;
    /**
     * Degrees drawn so far: 0 to 360 while animating, -1 once finished.
     */
    private int sweepProgress = 0;


    public FollowUpCircleView(Context context) {
        super(context);
        initPaint();
    }

    public FollowUpCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FollowUpCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // strokeWidth is still 0 here; onDraw sets the real width before each circle or arc.
        paint.setStrokeWidth(strokeWidth);
    }

    public void setCounts(int normalCount, int unFeedBack) {
        this.normalCount = normalCount;
        this.unFeedBack = unFeedBack;
        restartAnimation();
    }

    public int getNormalCount() {
        return normalCount;
    }

    public int getUnFeedBack() {
        return unFeedBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 底色圆环
        paint.setShader(null); // clear last gradient shader
        paint.setColor(trackColor);
        // The track is a third as thick as the arc; with width 200, strokeWidth is 14, the track
        // stroke 4 and its radius 96, keeping the ring inside the view.
        paint.setStrokeWidth(strokeWidth/3);
        canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth / 3, paint);


        // Skips the arcs when both counts are zero, since the rate would then be 0/0, which is
        // NaN.
        if (!(unFeedBack == 0 && normalCount == 0) && !(sweepProgress > 360)) {
            // With normalCount 3 and unFeedBack 1 the rate is 0.75, so sweepAngel is 270 and the
            // solid arc starts at 180 degrees, where the gradient arc ends.
            float sweepAngel = this.getNormalCountRate() * 360;
            float lastSweepAngel = -90 + sweepAngel;


            paint.setStrokeWidth(strokeWidth);


            // The gradient runs diagonally from the bottom-left corner to the top-right corner.
            Shader mShader = new LinearGradient(0, this.height, this.width, 0, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.CLAMP);
            paint.setShader(mShader);

			// 数值比例刻度
            float RectFLeft = this.strokeWidth * 1.5f;
            // An inset of 1.5 stroke widths keeps the thick arc inside the track; with strokeWidth
            // 14 the oval spans 21 to 179 in a 200 px view.
            float RectFTop = this.strokeWidth * 1.5f;
            float RectFRight = this.width - this.strokeWidth * 1.5f;
            float RectFBottom = this.height - this.strokeWidth * 1.5f;
            RectF rectF = new RectF(RectFLeft, RectFTop, RectFRight, RectFBottom);
            // While animating, the gradient arc grows with sweepProgress even past sweepAngel; the
            // solid arc drawn next covers that overshoot.
            canvas.drawArc(rectF, -90, sweepProgress == -1 ? sweepAngel : sweepProgress, false, paint);
            paint.setShader(null);


            paint.setColor(arcColor);
            if (sweepProgress == -1) {
                canvas.drawArc(rectF, lastSweepAngel, 360f - sweepAngel, false, paint);
            } else if (sweepProgress > sweepAngel) {
                // Example: with sweepAngel 270 and progress 300, a solid arc from 180 spans 30
                // degrees over the gradient's extra part.
                canvas.drawArc(rectF, lastSweepAngel, sweepProgress - sweepAngel, false, paint);
            }


            if (sweepProgress != -1) {// 如果动画还没执行到最后
                // Advancing after drawing means the frames show 0, 10, ..., 360 degrees; the step
                // past 360 ends the run.
                sweepProgress += animationStep;

                if (sweepProgress > 360) {
                    // No redraw is posted here, so the finished state appears on the next
                    // invalidation.
                    markFinished();
                } else {
                    postInvalidate();
                }
            }
        }
    }


    private void markFinished() {
        sweepProgress = -1;
    }


    /**
     * Resets progress to 0 and invalidates, so the next onDraw begins a new sweep from the top.
     */
    public void restartAnimation() {
        sweepProgress = 0;
        invalidate();
    }


    public float getNormalCountRate() {
        // normalCount's share of the total; float division gives NaN when both counts are 0.
        return (normalCount * 1.0f) / (unFeedBack * 1.0f + normalCount);
    }

    public boolean isAnimating() {
        return sweepProgress != 0;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.width = measureSize(widthMeasureSpec);
        // Height always copies the width, so the view stays square whatever height spec it gets.
        this.height = width;
        strokeWidth = width / 14;
        setMeasuredDimension(width, height);
    }


    /**
     * EXACTLY keeps the given size, AT_MOST caps it at 200 px, and UNSPECIFIED uses 200.
     */
    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int value = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            // exact size is used as given
        } else if (mode == MeasureSpec.AT_MOST) {
            value = Math.min(defaultSize, value);
        } else {
            value = defaultSize;
        }
        return value;

    }
}
