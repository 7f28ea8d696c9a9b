/*
 * Draws a horizontal scale of evenly spaced ticks with a round, shadowed cursor that the user
 * drags or taps to choose a tick index. onSizeChanged turns the view size into tick positions in
 * points, onDraw draws the line, ticks and cursor from those positions, and onTouchEvent moves
 * currentIndex, redraws, and reports the index to an optional listener when the finger lifts.
 * Style attributes read once in the constructor set colors, line width, cursor radius and tick
 * count, and they must be in place before the first layout because the tick geometry depends on
 * them.
 */
package com.cyvoto.doctor.widget.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvoto.doctor.R;
import com.blankj.utilcode.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于设置文字大小的秤杆view
 */
public class ScaleTextSizeView extends View {

    // 外部传入
    private int lineColor;//线条的颜色
    private int strokeWidth;//线条宽度
    private int circleColor;//游标背景颜色
    private int circleRadius;// 游标半径
    /**
     * Number of intervals; layout creates scaleCount + 1 tick points, indexed 0 to scaleCount.
     */
    private int scaleCount = 5;//刻度数
    /**
     * Index into points of the resting cursor; it must stay between 0 and scaleCount.
     */
    private int currentIndex;// 当前游标的位置索引
    private int width;// 当前控件宽度

    // 默认值
    private int defaultStrokeWidth;// 线条宽度
    private int defaultCircleRadius;// 游标半径
    private int defaultLineColor = Color.rgb(0x21, 0x21, 0x21);// 线条颜色
    private int defaultScaleCount = 5;// 刻度数
    private int defaultCircleColor = Color.WHITE;// 游标背景颜色
    private int defaultIndex = 1;

    // 计算后
    private int height;
    private float centerY;//线条垂直中心线，同时也是游标的中心Y值
    private int tickSpacing;// 每个刻度直接的宽度
    private int tickHeight;// 中心线上移的高度，为height/6；

    private float circleX;// 绘制游标的X值

    // 触摸事件
    private float touchX = 0;// 触摸点X值
    /**
     * Compared with the lift position to tell a tap, with less than 30 px of travel, from a drag.
     */
    float touchDownX = 0;// 手指ACTION_DOWN 时记录的X值
    private boolean touchingPoint = false;// 是否触碰到游标位置

    //画笔
    private Paint linePaint;
    private Paint circlePaint;

    private List<Point> points = new ArrayList<>();
    private OnPointResultListener pointListener;

    public ScaleTextSizeView(Context context) {
        this(context, null);
    }

    public ScaleTextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        currentIndex = defaultIndex;
    }

    /**
     * 初始化属性
     * @param context 上下文
     * @param attrs 属性值
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        defaultStrokeWidth = ConvertUtils.dp2px(2.0f);
        defaultCircleRadius = ConvertUtils.dp2px(35.0f);
        lineColor = Color.rgb(0x21, 0x21, 0x21);// 黑色
        strokeWidth = ConvertUtils.dp2px(2.0f);
        circleColor = Color.WHITE;

        // getIndexCount visits only the attributes actually present, so absent ones keep the
        // values set above.
        TypedArray typedArray = context
            .obtainStyledAttributes(attrs, R.styleable.ScaleTextSizeView);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            readAttr(attr, typedArray);
        }
        typedArray.recycle();

        //初始化绘制画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
        // Software layering is needed for the cursor's shadow layer to render on
        // hardware-accelerated canvases.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        circlePaint.setShadowLayer(3.0f, 0.0f, 0.0f, Color.rgb(0x21, 0x21, 0x21));
    }

    /**
     * 读取属性值
     * @param attr 属性参数
     * @param typedArray  属性数组
     */
    private void readAttr(int attr, TypedArray typedArray) {
        // 按 R.styleable.ScaleTextSizeView 中的下标区分属性
        if (attr == 2) {
            lineColor = typedArray.getColor(attr, defaultLineColor);
        } else if (attr == 0) {
            circleColor = typedArray.getColor(attr, defaultCircleColor);
        } else if (attr == 3) {
            strokeWidth = typedArray.getDimensionPixelSize(attr, defaultStrokeWidth);
        } else if (attr == 1) {
            circleRadius = typedArray.getDimensionPixelSize(attr, defaultCircleRadius);
        } else if (attr == 4) {
            scaleCount = typedArray.getInteger(attr, defaultScaleCount);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        centerY = height / 2;
        tickHeight = height / 6;
        // Worked example: width 700, circleRadius 50 and scaleCount 5 give tickSpacing (700 - 100)
        // / 5 = 120 and tick x values 52, 170, 290, 410, 530, 650, so the cursor fits inside the
        // view at both ends.
        tickSpacing = (width - 2 * circleRadius) / scaleCount;
        points.clear();
        for (int i = 0; i <= scaleCount; i++) {
            int x = circleRadius + (tickSpacing * i);
            if (i == 0) {
                // 对齐边界值
                x += 2;
            }
            points.add(new Point(x, height / 2));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制线条
        canvas.drawLine(points.get(0).x, height / 2, points.get(points.size() - 1).x, height / 2,
            linePaint);
        // 刻度线
        for (Point point : points) {
            canvas.drawLine(point.x, height / 2 - tickHeight, point.x,
                height / 2 + tickHeight, linePaint);
        }
        // 绘制游标
        if (touchingPoint) {
            // Clamping keeps the dragged circle fully inside the view, between circleRadius and
            // width - circleRadius.
            if (touchX < circleRadius) {
                touchX = circleRadius;
            }
            if (touchX > width - circleRadius) {
                touchX = width - circleRadius;
            }
            circleX = touchX;
        } else {
            // Outside a drag, the cursor rests on the selected tick.
            circleX = points.get(currentIndex).x;
        }
        canvas.drawCircle(circleX, centerY, circleRadius, circlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                // A drag only starts when DOWN lands within circleRadius horizontally of the
                // current tick; the vertical position is not checked.
                touchingPoint = isTouchingCircle(touchDownX);
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动时，根据触摸点实时绘制游标
                if (touchingPoint) {
                    touchX = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                touchX = 0;
                float upX = event.getX();
                if (touchingPoint) {
                    Point point = snapToPoint(upX);
                    if (point != null) {
                        invalidate();
                    }
                } else {
                    // With the cursor not grabbed, a lift within 30 px of the press counts as a
                    // tap and selects a tick within 30 px of it.
                    if (Math.abs(touchDownX - upX) < 30) {
                        Point point = findPointAt(upX);
                        if (point != null) {
                            invalidate();
                        }
                    }
                }
                // The listener hears currentIndex on every lift, even when no tick was found and
                // the index is unchanged.
                if (pointListener != null) {
                    pointListener.onPointResult(currentIndex);
                }
                touchDownX = 0;
                touchingPoint = false;
                break;
            default:
                break;
        }
        // Returning true for every event keeps this view receiving MOVE and UP after DOWN.
        return true;
    }

    /**
     * 手指拖曳后，需要设置位置靠近最近的点
     * @param x 游标的X值
     * @return 游标最终对其的点，如果与所有点的距离都不小于刻度间距的一半则返回null
     */
    private Point snapToPoint(float x) {
        // Returns the first tick closer than half a spacing and updates currentIndex as a side
        // effect. With a spacing of 120, half is 60 by integer division, so a lift at x = 225 is
        // 55 from 170 and selects index 1.
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            float distance = Math.abs(point.x - x);
            if (distance < tickSpacing / 2) {
                currentIndex = i;
                return point;
            }
        }
        return null;
    }

    /**
     * 是否触碰到游标
     * @param x 触碰点X值
     * @return true 触碰到游标
     */
    private boolean isTouchingCircle(float x) {
        float pointX = points.get(currentIndex).x;
        if (Math.abs(pointX - x) < circleRadius) {
            return true;
        }
        return false;
    }

    /**
     * 点击刻度时候，找到特定位置的刻度
     * @return 找到的刻度点，没找到返回null
     */
    private Point findPointAt(float x) {
        // Same scan as snapToPoint, but with a fixed 30 px tolerance; it also writes currentIndex.
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            float distance = Math.abs(point.x - x);
            if (distance < 30) {
                currentIndex = i;
                return point;
            }
        }
        return null;
    }

    // 外部调用方法
    //==============================================
    public void setCurrentProgress(int position) {
        // The cursor uses the new index when the view is next drawn.
        currentIndex = position;
    }

    public void setOnPointResultListener(OnPointResultListener pointResultListener) {
        this.pointListener = pointResultListener;
    }

    /**
     * Receives the tick index chosen when a touch ends.
     */
    public interface OnPointResultListener {
        void onPointResult(int index);
    }

}
