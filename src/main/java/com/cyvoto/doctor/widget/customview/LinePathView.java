package com.cyvoto.doctor.widget.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: draws the finger's strokes in black on white and can save them as a JPEG.
 */
public class LinePathView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX;
    private float lastY;
    private boolean touched;
    /** Bounds of every point drawn since the last clear, in view coordinates. */
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;

    public LinePathView(Context context) {
        super(context);
        init();
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                // a single tap leaves a dot
                path.lineTo(x + 0.1f, y + 0.1f);
                addPoint(x, y);
                lastX = x;
                lastY = y;
                touched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                addPoint(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                addPoint(x, y);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addPoint(float x, float y) {
        if (!touched) {
            minX = maxX = x;
            minY = maxY = y;
        } else {
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
    }

    /**
     * Whether anything has been drawn since the view was created or last cleared.
     */
    public boolean getTouched() {
        return touched;
    }

    public void clear() {
        path.reset();
        touched = false;
        invalidate();
    }

    /**
     * Writes the signature as a JPEG (white background) to path. With clearBlank the image is cut
     * to the drawn strokes plus blank pixels on each side, kept inside the view; otherwise the
     * whole view is saved.
     */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            throw new IOException("LinePathView has no size");
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(this.path, paint);

        if (clearBlank && touched) {
            float stroke = paint.getStrokeWidth() / 2;
            int left = Math.max(0, (int) (minX - stroke) - blank);
            int top = Math.max(0, (int) (minY - stroke) - blank);
            int right = Math.min(width, (int) Math.ceil(maxX + stroke) + blank);
            int bottom = Math.min(height, (int) Math.ceil(maxY + stroke) + blank);
            if (right > left && bottom > top) {
                Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
                if (cropped != bitmap) {
                    bitmap.recycle();
                    bitmap = cropped;
                }
            }
        }

        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("could not encode the signature");
            }
            out.flush();
        } finally {
            out.close();
            bitmap.recycle();
        }
    }
}
