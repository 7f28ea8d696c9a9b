/*
 * Turns a string into a QR bit matrix with ZXing, then copies it pixel by pixel into an ARGB
 * bitmap.
 */
package com.zxing.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a text as a square QR code bitmap (black modules on white) with ZXing core.
 */
public class QrCodeEncoder {

    private QrCodeEncoder() {
    }

    /**
     * The QR code of content, width by width pixels. Throws WriterException when the text cannot
     * be encoded.
     */
    public static Bitmap createQrCode(String content, int width) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text, such as Chinese, be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Adds a quiet zone one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hints);
        // The bitmap takes the matrix's own size rather than width, so whatever size ZXing returns
        // carries through.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The index is row-major: with w = 200, the point x = 3, y = 2 goes to index 403.
                // Set modules become opaque black and all others opaque white.
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
