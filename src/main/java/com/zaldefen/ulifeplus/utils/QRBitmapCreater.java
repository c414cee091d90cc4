/*
 * Draws text as a black-and-white QR code bitmap with zxing. create does the encoding on the
 * calling thread. execute runs it on a new thread and posts the result to the main looper, so the
 * callback runs on the UI thread. If encoding fails, the callback gets a null bitmap with succ set
 * to false.
 */
package com.zaldefen.ulifeplus.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 在后台线程把文字生成二维码图片（zxing），生成完在主线程回调。
 */
public class QRBitmapCreater {
    private final String mText;
    private final int mWidth;
    private final int mHeight;
    private final QRBitmapCallback mCallback;

    public interface QRBitmapCallback {
        void onQRBitmapCreated(Bitmap bitmap, boolean succ);
    }

    public QRBitmapCreater(String text, int width, int height, QRBitmapCallback callback) {
        mText = text;
        mWidth = width;
        mHeight = height;
        mCallback = callback;
    }

    public void execute() {
        // The Handler is bound to the main looper before the worker thread starts, so the post
        // reaches the UI thread whichever thread called execute.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = create(mText, mWidth, mHeight);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onQRBitmapCreated(bitmap, bitmap != null);
                    }
                });
            }
        }).start();
    }

    /** 黑白二维码，文字用 UTF-8；生成不了时为 null */
    public static Bitmap create(String text, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Keeps the blank border around the code to one module wide.
            hints.put(EncodeHintType.MARGIN, 1);
            // zxing scales the code to fill width by height. Empty text or a negative size throws
            // IllegalArgumentException, which the catch below turns into null.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // One int per pixel, stored row by row: pixel (x, y) is at y * width + x, so with
            // width 200 the pixel (5, 2) is at index 405.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
