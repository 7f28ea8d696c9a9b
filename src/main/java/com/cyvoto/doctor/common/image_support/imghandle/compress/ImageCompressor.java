/*
 * Works as a builder: get creates a fresh compressor with its cache dir, and load, putGear and
 * setCompressListener fill its fields. launch calls onStart on the calling thread and then starts
 * a new thread that runs compress. deliver posts the outcome to the main looper. The worker thread
 * reads file and gear, and the posted runnable reads listener, after launch has returned.
 */
package com.cyvoto.doctor.common.image_support.imghandle.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.cyvoto.doctor.common.image_support.imghandle.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses one picture into a JPEG in the app's cache dir ("compress"), off the main thread.
 * The listener hears onStart, then onSuccess with the new file or onError, on the main thread.
 * Usage: ImageCompressor.get(context).load(file).putGear(THIRD_GEAR).setCompressListener(cb).launch().
 */
public class ImageCompressor {

    /**
     * The third gear also limits the longer side to MAX_SIDE pixels; other gears keep the size.
     */
    public static final int THIRD_GEAR = 3;
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0 to 100 scale, used by every gear.
     */
    private static final int QUALITY = 60;

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File file;
    /**
     * Without a call to putGear, the size limit applies.
     */
    private int gear = THIRD_GEAR;
    private Callback listener;

    private ImageCompressor(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ImageCompressor get(Context context) {
        return new ImageCompressor(new File(context.getCacheDir(), "compress"));
    }

    public ImageCompressor load(File file) {
        this.file = file;
        return this;
    }

    public ImageCompressor putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public ImageCompressor setCompressListener(Callback listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress();
                    deliver(result, null);
                } catch (final Exception e) {
                    deliver(null, e);
                }
            }
        }, "ImageCompressor").start();
    }

    private void deliver(final File result, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, not when launch was called.
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onSuccess(result);
                } else {
                    listener.onError(error);
                }
            }
        });
    }

    private File compress() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads the size without allocating pixels. A file it cannot read
        // leaves the sizes non-positive.
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A power-of-two sample size first, e.g. 4000 px with a 1280 limit decodes at 1/2.
        options.inSampleSize = 1;
        if (gear == THIRD_GEAR) {
            // The loop halves the size only while the result would still reach MAX_SIDE, so the
            // decoded long side stays at least MAX_SIDE. A 1000 px picture keeps sample size 1.
            while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // E.g. a 4000x3000 picture decoded at half size is 2000x1500, and scaling by 1280/2000 =
        // 0.64 makes it 1280x960. A picture already within MAX_SIDE is left as decoded.
        if (gear == THIRD_GEAR && side > MAX_SIDE) {
            float scale = 1f * MAX_SIDE / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir);
        }
        // The millisecond prefix keeps repeated compressions of one picture apart, and the source
        // name stays in front of ".jpg", e.g. "a.png" becomes "<millis>_a.png.jpg".
        File out = new File(cacheDir, System.currentTimeMillis() + "_" + file.getName() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return out;
    }
}
