/*
 * Reserves space around each RecyclerView child and paints divider strips into that space,
 * choosing the shape from the layout manager. A plain LinearLayoutManager gets one strip after
 * each child along its scroll direction, and any other manager takes the grid path, drawing either
 * inner lines only or lines with outer edges. Each strip is drawn with the drawable, the paint, or
 * both, whichever the chosen constructor set. The size-only constructor sets neither, so it only
 * adds offsets and draws nothing.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleView列表分割线(支持Grid分割线)
 * {@link android.support.v7.widget.RecyclerView.ItemDecoration}
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in pixels; it is both the inset added on each side in getItemOffsets and
     * the width of every strip drawn.
     */
    private int size;
    /**
     * Set only by the drawable constructor; when non-null it is stretched to each strip's bounds.
     */
    private Drawable drawable;
    /**
     * Created only by the color constructors; when null no rectangles are painted.
     */
    private Paint paint;
    // 0是只绘制内部分割线，其他是绘制带边缘的
    private int gridType;

    /**
     * Stays -1 unless a color constructor or setColor changes it; only the constructors copy it
     * into the paint.
     */
    private int color = -1;

    public ListDividerDecoration(int size) {
        this.size = size;
    }

    public ListDividerDecoration(int size, int color) {
        this.size = size;
        this.color = color;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // With FILL style, drawRect fills the whole rectangle, so the strip width comes from the
        // rectangle bounds.
        paint.setStrokeWidth(size * 2);
    }

    public ListDividerDecoration(int size, int color, int gridType) {
        this.size = size;
        this.color = color;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(size * 2);

        this.gridType = gridType;
    }

    public ListDividerDecoration(int size, Drawable drawable) {
        this.size = size;
        this.drawable = drawable;
    }

    public int getColor() {
        return color;
    }

    /**
     * Only the field is updated; a paint built by a constructor keeps the color it was created
     * with.
     */
    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (parent.getLayoutManager() instanceof LinearLayoutManager && !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                outRect.set(size, 0, size, 0);
            } else {
                outRect.set(0, size, 0, size);
            }
        } else {
            outRect.set(size, size, size, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getLayoutManager() == null) {
            return;
        }

        if (parent.getLayoutManager() instanceof LinearLayoutManager && !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                drawHorizontalDivider(c, parent);
            } else {
                drawVerticalDivider(c, parent);
            }
        } else {
            if (gridType == 0) {
                drawGridDividers(c, parent);
            } else {
                drawGridDividersWithEdges(c, parent);
            }
        }
    }

    /**
     * For horizontal lists, draws a strip of width size just past each child's right margin,
     * spanning the parent's height inside its top and bottom padding; the last child gets one too.
     */
    private void drawHorizontalDivider(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int mLeft = child.getRight() + layoutParams.rightMargin;
            int mRight = mLeft + size;
            if (drawable != null) {
                drawable.setBounds(mLeft, top, mRight, bottom);
                drawable.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(mLeft, top, mRight, bottom, paint);
            }
        }
    }

    /**
     * For vertical lists, draws a strip of height size just below each child's bottom margin,
     * spanning the parent's width inside its left and right padding.
     */
    private void drawVerticalDivider(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int mTop = child.getBottom() + layoutParams.bottomMargin;
            int mBottom = mTop + size;
            if (drawable != null) {
                drawable.setBounds(left, mTop, right, mBottom);
                drawable.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, mTop, right, mBottom, paint);
            }
        }
    }

    private void drawGridDividers(Canvas canvas, RecyclerView parent) {
        // Every manager that is not a plain LinearLayoutManager reaches this cast, so this path
        // requires a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();

        // Decides how many children get a bottom line: with span 3 and 9 children, 9 / 3 - 1 = 2,
        // times 3 gives 6, so indices 0 to 5, the first two rows, get one and the last row does
        // not.
        int dividerSize = parent.getChildCount() / layoutManager.getSpanCount() - 1;
        if (dividerSize < 1) {
            dividerSize = 1;
        }

        dividerSize = dividerSize * layoutManager.getSpanCount();

        // 如果Item总数小于layoutManager.getSpanCount() 则将元素个数作为分割线数
        if (parent.getChildCount() < layoutManager.getSpanCount()) {
            // Example: 2 children with span 3 give 2 / 3 - 1 = -1, raised to 1 and multiplied to
            // 3, then cut back here to 2.
            dividerSize = parent.getChildCount();
        }

        // 每层的高度容错
        int lastDist = layoutManager.getSpanCount() - 1;
        // Index i counts the children currently attached, not adapter positions, so rows and
        // columns are reckoned from the first visible child; with span 3, lastDist steps through
        // 2, 5, 8.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            int leftBorderSize = layoutParams.leftMargin + size;

            // 底部分割线
            if (i < dividerSize) {
                int mTop = child.getBottom() + layoutParams.bottomMargin;
                int mBottom = mTop + size;
                // The bottom line runs from leftBorderSize * (i + 1) to that plus (i + 1) child
                // widths and i gaps; with leftMargin 0, size 2, width 100 and i = 1 it spans x 4
                // to 206.
                int mLeft = leftBorderSize * (i + 1) + child.getMeasuredWidth() * (i + 1) + size * i;
                if (drawable != null) {
                    drawable.setBounds(leftBorderSize * (i + 1), mTop, mLeft, mBottom);
                    drawable.draw(canvas);
                }
                if (paint != null) {
                    canvas.drawRect(leftBorderSize * (i + 1), mTop, mLeft, mBottom, paint);
                }
            }
            // 右边分割线
            if (i == lastDist) {
                // This child gets no right bar, and the next skipped index is one row further on.
                lastDist += layoutManager.getSpanCount();
            } else {
                // margin 正上
                int mTop = (layoutParams.topMargin + size) * (i / layoutManager.getSpanCount() + 1);
                int mBottom = (child.getMeasuredHeight() + size) * (i / layoutManager.getSpanCount() + 1) + size;
                // margin 正左
                int mLeft = child.getRight() + layoutParams.rightMargin;
                int mRight = mLeft + size;
                if (drawable != null) {
                    drawable.setBounds(mLeft, mTop, mRight, mBottom);
                    drawable.draw(canvas);
                }
                if (paint != null) {
                    canvas.drawRect(mLeft, mTop, mRight, mBottom, paint);
                }
            }
        }
    }

    /**
     * Draws up to four strips per attached child: a bottom line and a right bar for every child, a
     * top line for indices below the span count, and a left bar where the index is a multiple of
     * the span count.
     */
    private void drawGridDividersWithEdges(Canvas canvas, RecyclerView parent) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();

        // Here the threshold is exactly one row: with span 3, indices 0 to 2 get the top line.
        int dividerSize = layoutManager.getSpanCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // 正下方
            int leftBorderSize;
            int mTop = child.getBottom() + layoutParams.bottomMargin;
            int mBottom = mTop + size;
            // Unlike the inner-only path, this start also adds the child's left padding; with
            // leftMargin 0, paddingLeft 4, size 2, width 100 and i = 1, the line spans x 6 to 208.
            leftBorderSize = layoutParams.leftMargin + child.getPaddingLeft() + size;
            int mLeft = leftBorderSize + child.getMeasuredWidth() * (i + 1) + size * i;
            if (drawable != null) {
                drawable.setBounds(leftBorderSize, mTop, mLeft, mBottom);
                drawable.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(leftBorderSize, mTop, mLeft, mBottom, paint);
            }

            // margin 正上
            int mTop2 = (layoutParams.topMargin + size) * (i / layoutManager.getSpanCount() + 1);
            int mBottom2 = (child.getMeasuredHeight() + size) * (i / layoutManager.getSpanCount() + 1) + size;
            // margin 正左
            int mLeft2 = child.getRight() + layoutParams.rightMargin;
            int mRight2 = mLeft2 + size;
            if (drawable != null) {
                drawable.setBounds(mLeft2, mTop2, mRight2, mBottom2);
                drawable.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(mLeft2, mTop2, mRight2, mBottom2, paint);
            }

            // 正上
            if (i < dividerSize) {
                int mTop3 = child.getTop() + layoutParams.topMargin;
                int mBottom3 = mTop3 + size;
                // Reset without the child's padding, so the top line uses the same start formula
                // as the bottom lines in drawGridDividers.
                leftBorderSize = layoutParams.leftMargin + size;
                // margin 正左
                int mLeft3 = leftBorderSize * (i + 1) + child.getMeasuredWidth() * (i + 1) + size * i;
                if (drawable != null) {
                    drawable.setBounds(leftBorderSize * (i + 1), mTop3, mLeft3, mBottom3);
                    drawable.draw(canvas);
                }
                if (paint != null) {
                    canvas.drawRect(leftBorderSize * (i + 1), mTop3, mLeft3, mBottom3, paint);
                }
            }

            // 正左
            if (i % dividerSize == 0) {
                // margin 正上
                int mTop4 = (layoutParams.topMargin + size) * (i / layoutManager.getSpanCount() + 1);
                int mBottom4 = (child.getMeasuredHeight() + size) * (i / layoutManager.getSpanCount() + 1) + size;
                int mLeft4 = child.getLeft() + layoutParams.leftMargin;
                int mRight4 = mLeft4 + size;
                if (drawable != null) {
                    drawable.setBounds(mLeft4, mTop4, mRight4, mBottom4);
                    drawable.draw(canvas);
                }
                if (paint != null) {
                    canvas.drawRect(mLeft4, mTop4, mRight4, mBottom4, paint);
                }
            }
        }
    }
}
