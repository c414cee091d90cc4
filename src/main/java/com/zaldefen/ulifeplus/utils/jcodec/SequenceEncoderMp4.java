/*
 * Builds an MP4 from a sequence of Bitmaps. The constructor opens a jcodec SequenceEncoder on the
 * output file. Each encodeImage call turns one Bitmap into an RGB Picture and appends it as a
 * frame. finish must come last to complete the file. The first Bitmap fixes the frame size for all
 * later ones.
 */
package com.zaldefen.ulifeplus.utils.jcodec;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.IOException;

/**
 * 把一张张图片编成 MP4（H.264，每秒 5 张），用 jcodec。每张图按第一张的大小（取偶数）裁。
 */
public class SequenceEncoderMp4 {
    /**
     * Five frames per second, so each image stays on screen for 0.2 s.
     */
    private static final int FPS = 5;
    private final SequenceEncoder mEncoder;
    private int mWidth;
    private int mHeight;

    public SequenceEncoderMp4(File out) throws IOException {
        mEncoder = SequenceEncoder.createSequenceEncoder(out, FPS);
    }

    public void encodeImage(Bitmap bitmap) throws IOException {
        // mWidth == 0 marks "no frame yet". Clearing the low bit rounds down to even, e.g. 641x481
        // becomes 640x480.
        if (mWidth == 0) {
            mWidth = bitmap.getWidth() & ~1;
            mHeight = bitmap.getHeight() & ~1;
        }
        mEncoder.encodeNativeFrame(toPicture(bitmap, mWidth, mHeight));
    }

    public void finish() throws IOException {
        mEncoder.finish();
    }

    /** RGB 图，jcodec 的取值是 0..255 减 128 */
    static Picture toPicture(Bitmap bitmap, int width, int height) {
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] data = picture.getPlaneData(0);
        // A later bitmap smaller than the frame fills only its own part; toPicture does not write
        // the rest of the Picture.
        int w = Math.min(width, bitmap.getWidth());
        int h = Math.min(height, bitmap.getHeight());
        // One row of ARGB ints; getPixels writes w of them per call.
        int[] pixels = new int[width];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(pixels, 0, width, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                int rgb = pixels[x];
                int i = (y * width + x) * 3;
                // Shifts each channel from 0..255 to -128..127, e.g. red 200 becomes 72 and red 0
                // becomes -128. Alpha is dropped. Bytes are stored as R, G, B per pixel, in row
                // order.
                data[i] = (byte) (((rgb >> 16) & 0xff) - 128);
                data[i + 1] = (byte) (((rgb >> 8) & 0xff) - 128);
                data[i + 2] = (byte) ((rgb & 0xff) - 128);
            }
        }
        return picture;
    }
}
