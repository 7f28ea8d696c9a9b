/*
 * Lets the user place an image under a square frame and saves the framed part. initView reads the
 * image path and output width from the launching Intent, shows the bitmap, and once layout is
 * known sizes the frame to two thirds of the view width and fits the image to it.
 * TouchZoomListener drags and pinch-zooms the image by rewriting the ImageView matrix. The
 * toolbar's right control maps the frame back into bitmap pixels, cuts that region from a fresh
 * decode of the file, saves it as JPEG and returns its path with RESULT_OK.
 */
package com.cyvoto.doctor.common.image_support.imghandle.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.storage.StorageDirs;
import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCropAvtivity extends BaseActivity {
    ImageView mImageView;
    ImageView mFrameView;

    public static String BUNDLE_IMAGEWIDTH = "imageWidth";
    public static String BUNDLE_IMAGEPATH = "imagePath";

    public static Bitmap cropBitmap = null;

    public int imageWidth;
    public int imageHeight;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_image_crop_avtivity);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // setContentViewWithRoot calls this, so the views are looked up here, before their use.
        mImageView = (ImageView) findViewById(R.id.crop_imageView);
        mFrameView = (ImageView) findViewById(R.id.crop_frame_view);
        // The output side length defaults to 300 when the Intent carries no width; without an
        // image path nothing further is set up.
        imageWidth = getIntent().getIntExtra(BUNDLE_IMAGEWIDTH, 300);
        imagePath = getIntent().getStringExtra(BUNDLE_IMAGEPATH);
        if (imagePath == null) {
            return;
        }
        getToolbar().setMainTitleRightText("使用");
        getToolbar().setListener(this);
        mImageView.setOnTouchListener(new TouchZoomListener());

        srcBitmap = BitmapFactory.decodeFile(imagePath);
        if (srcBitmap == null) {
            return;
        }
        mImageView.setImageBitmap(srcBitmap);
        ViewUtils.setCorner(mFrameView, 3, 0, "#000000", null);

        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A zero width means layout has not happened yet; returning keeps the listener for
                // the next pass.
                if (mImageView.getWidth() == 0) {
                    return;
                }

                // For example, a 900-pixel-wide view gives a 600-pixel square frame.
                int defaultCropWidth = (int) (mImageView.getWidth() * 2 / 3);
                ViewUtils.setViewSize(mFrameView, defaultCropWidth, defaultCropWidth);

                int bitmapWidth = srcBitmap.getWidth();
                int bitmapHeight = srcBitmap.getHeight();

                if (bitmapWidth != 0 && bitmapHeight != 0) {
                    Matrix matrix = mImageView.getImageMatrix();
                    matrix.setTranslate((mImageView.getWidth() - bitmapWidth) / 2, (mImageView.getHeight() - bitmapHeight) / 2);

                    float scale = 1.0f;
                    // Either branch divides by the shorter side, so that side matches the frame;
                    // for example, a 1200x800 bitmap with a 600 frame gets 600/800 = 0.75.
                    if (bitmapWidth > bitmapHeight) {
                        scale = 1.0f * defaultCropWidth / bitmapHeight;
                    } else {
                        scale = 1.0f * defaultCropWidth / srcBitmap.getWidth();
                    }
                    matrix.postScale(scale, scale, mImageView.getWidth() / 2, mImageView.getHeight() / 2);

                    mImageView.setImageMatrix(matrix);
                }

                if (Build.VERSION.SDK_INT >= 16) {

                    // Removed after the first real layout so that later layouts don't reset the
                    // user's dragging and zooming.
                    mImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
    }


    private Bitmap srcBitmap;

    @Override
    public void onRightIconClickListener(View v) {
        super.onRightIconClickListener(v);

        //计算图出图片的实际区域
        Matrix matrix = mImageView.getImageMatrix();
        float[] values = new float[9];
        matrix.getValues(values);

        Bitmap croppedBitmap = null;

        int cropLeft = mFrameView.getLeft();
        int cropTop = mFrameView.getTop();
        int cropSize = mFrameView.getWidth();


        // values[0] is the x scale and values[2], values[5] the translation; the matrices set here
        // use equal x and y scale, so (frame edge - translation) / scale gives bitmap pixels, e.g.
        // (150 + 50) / 0.75 = 266.
        cropLeft = (int) ((cropLeft - values[2]) / values[0]);
        cropTop = (int) ((cropTop - values[5]) / values[0]);

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses half the memory per pixel of ARGB_8888 for this second full-size decode.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);

        // Clamps the crop to the bitmap: a negative start becomes 0 and its overhang is taken off
        // the size, and the size never passes the right or bottom edge; e.g. a start of -40 with
        // 800 frame pixels gives x 0 and width 760.
        int width = (int) Math.min(bitmap.getWidth() - Math.max(0, cropLeft), cropSize / values[0] + Math.min(0, cropLeft));
        int height = (int) Math.min(bitmap.getHeight() - Math.max(0, cropTop), cropSize / values[0] + Math.min(0, cropTop));
        croppedBitmap = Bitmap.createBitmap(bitmap, Math.max(0, cropLeft), Math.max(0, cropTop), width, height);
        // Oversized crops are rescaled, without filtering, to an imageWidth by imageWidth square.
        if (width > imageWidth || width > imageHeight) {
            croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, imageWidth, imageWidth, false);
        }
        // The file name is fixed, so each save overwrites the last; the caller reads the path from
        // BUNDLE_IMAGEPATH.
        String tmpPath = StorageDirs.getDir("tmp") + "/avatar.jpg.tmp";
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(new File(tmpPath));
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_IMAGEPATH, tmpPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Each gesture works from currentMatrix, a copy of the image matrix taken when the gesture
     * starts, and applies the total movement or scale since then rather than per-event steps.
     */
    private final class TouchZoomListener implements View.OnTouchListener {

        private static final int MODE_DRAG = 1;
        private static final int MODE_ZOOM = 2;
        /**
         * 当前编辑的模式. 是拖动还是缩放
         */
        private int mode = 0;
        /**
         * 起始点位置 和 事件x,y 的差值
         */
        private PointF startPoint = new PointF();
        /**
         * 移动,缩放的矩阵
         */
        private Matrix matrix = new Matrix();
        /**
         * 保存缓存的移动,缩放矩阵
         */
        private Matrix currentMatrix = new Matrix();

        /**
         * 起始点间距
         */
        private float startDis;

        private PointF midPoint;

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & event.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mode = MODE_DRAG;
                    // Copying the live matrix into both fields makes the setImageMatrix at the end
                    // of this event change nothing, so the image doesn't jump on touch.
                    currentMatrix.set(mImageView.getImageMatrix());
                    matrix.set(currentMatrix);
                    startPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_DRAG) {
                        float dx = event.getX() - startPoint.x;
                        float dy = event.getY() - startPoint.y;
                        matrix.set(currentMatrix);
                        matrix.postTranslate(dx, dy);
                    } else if (mode == MODE_ZOOM) {
                        float endDis = distance(event);
                        if (endDis > 10f) {
                            // Scale is relative to the spread at pointer-down, e.g. 200 growing to
                            // 300 gives 1.5; moves with the fingers 10 pixels apart or closer
                            // change nothing.
                            float scale = endDis / startDis;
                            matrix.set(currentMatrix);
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture; the remaining finger won't drag until a
                    // new ACTION_DOWN.
                    mode = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    mode = MODE_ZOOM;
                    startDis = distance(event);
                    if (startDis > 10f) {
                        midPoint = mid(event);
                        currentMatrix.set(mImageView.getImageMatrix());
                    }
                    break;
            }
            // Runs for every event, so in mode 0 the last computed matrix is applied again;
            // returning true keeps the rest of the gesture coming to this listener.
            mImageView.setImageMatrix(matrix);
            return true;
        }

        /**
         * 计算两点距离
         *
         * @param event
         * @return
         */
        private float distance(MotionEvent event) {
            // Pointer indices 0 and 1 exist here, since this runs only from ACTION_POINTER_DOWN
            // until the zoom mode is cleared.
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * 计算起始点的中点
         *
         * @param event
         * @return
         */
        private PointF mid(MotionEvent event) {
            float midX = (event.getX(1) + event.getX(0)) / 2;
            float midY = (event.getY(1) + event.getY(0)) / 2;
            return new PointF(midX, midY);
        }
    }
}
