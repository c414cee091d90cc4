/*
 * Reads a bitmap's pixels row by row and flattens them into red, green and blue bytes, three per
 * pixel with alpha dropped; this reverses the packing done in MyBitmapFactory.
 */
package com.obravia.avplayer.util;

import android.graphics.Bitmap;

public class MyUtil {
    public MyUtil() {
    }

    public static byte[] getRGBByBitmap(Bitmap bmp) {
        if (bmp == null) {
            return null;
        } else {
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            int[] pix = new int[w * h];
            bmp.getPixels(pix, 0, w, 0, 0, w, h);
            byte[] data = convertColorToByte(pix);
            return data;
        }
    }

    public static byte[] convertColorToByte(int[] color) {
        if (color == null) {
            return null;
        } else {
            byte[] data = new byte[color.length * 3];

            for (int i = 0; i < color.length; ++i) {
                // For 0x80FF0010 this writes 0xFF, 0x00, 0x10, and the 0x80 alpha is discarded.
                data[i * 3] = (byte) (color[i] >> 16 & 255);
                data[i * 3 + 1] = (byte) (color[i] >> 8 & 255);
                data[i * 3 + 2] = (byte) (color[i] & 255);
            }

            return data;
        }
    }
}
