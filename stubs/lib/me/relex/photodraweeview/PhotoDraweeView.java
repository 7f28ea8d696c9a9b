// Stand-in for PhotoDraweeView 1.1.x (library not served): a Fresco SimpleDraweeView that reports taps on the photo; no pinch zoom.
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    private OnPhotoTapListener photoTapListener;
    private int imageWidth = -1;
    private int imageHeight = -1;
    private float lastTouchX = -1;
    private float lastTouchY = -1;

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
        if (listener != null) {
            setClickable(true);
        }
    }

    /** Records the loaded image's size; taps are measured against it, centred and fitted in the view. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_UP) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (photoTapListener == null) {
            return handled;
        }
        float viewW = getWidth();
        float viewH = getHeight();
        // Without a touch (a click from code) the tap is taken at the centre.
        float x = lastTouchX >= 0 ? lastTouchX : viewW / 2f;
        float y = lastTouchY >= 0 ? lastTouchY : viewH / 2f;
        lastTouchX = -1;
        lastTouchY = -1;
        float left = 0, top = 0, shownW = viewW, shownH = viewH;
        if (imageWidth > 0 && imageHeight > 0 && viewW > 0 && viewH > 0) {
            float scale = Math.min(viewW / imageWidth, viewH / imageHeight);
            shownW = imageWidth * scale;
            shownH = imageHeight * scale;
            left = (viewW - shownW) / 2f;
            top = (viewH - shownH) / 2f;
        }
        if (shownW <= 0 || shownH <= 0) {
            photoTapListener.onPhotoTap(this, 0.5f, 0.5f);
            return true;
        }
        if (x < left || x > left + shownW || y < top || y > top + shownH) {
            // Outside the photo: not a photo tap.
            return handled;
        }
        photoTapListener.onPhotoTap(this, (x - left) / shownW, (y - top) / shownH);
        return true;
    }
}
