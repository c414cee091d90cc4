/*
 * Turns a packed byte buffer of red, green and blue triples into an ARGB_8888 bitmap.
 * convertByteToColor packs each triple into one opaque int, and createMyBitmap hands that array to
 * Bitmap.createBitmap as w-by-h rows.
 */
package com.obravia.avplayer.util;

import android.graphics.Bitmap;

public class MyBitmapFactory {
    public MyBitmapFactory() {
    }

    public static Bitmap createMyBitmap(byte[] data, int w, int h) {
        // An empty buffer yields null here. So does a width and height that asks for more pixels
        // than the array holds, because the exception below is swallowed and the still-null bitmap
        // is returned.
        int[] pixels = convertByteToColor(data);
        if (pixels == null) {
            return null;
        } else {
            Bitmap bitmap = null;

            try {
                bitmap = Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888);
                return bitmap;
            } catch (Exception e) {
                return bitmap;
            }
        }
    }

    private static int[] convertByteToColor(byte[] data) {
        int size = data.length;
        if (size == 0) {
            return null;
        } else {
            byte extra;
            if (size % 3 != 0) {
                extra = 1;
            } else {
                extra = 0;
            }

            // A length not divisible by three gets one extra slot. For example, 7 bytes give i = 2
            // + 1 = 3: two full pixels plus the trailing one, and byte 6 is never read.
            int i = size / 3 + extra;
            int[] color = new int[i];
            int red;
            int green;
            int blue;
            if (extra != 0) {
                byte alpha = -1;

                for (red = 0; red < i - 1; ++red) {
                    blue = 0;
                    int offset = red * 3;
                    // Each byte is masked after shifting so that its sign extension cannot leak
                    // into the neighbouring channels.
                    green = 0 | data[offset + blue] << 16 & 16711680;
                    green |= data[offset + 1] << 8 & '\uff00';
                    blue = 0 | data[offset + 2] & 255;
                    blue |= green;
                    blue |= alpha << 24 & -16777216;
                    color[red] = blue;
                }

                // the trailing incomplete pixel becomes opaque black
                red = -16777216;
                color[i - 1] = red;
                return color;
            } else {
                for (red = 0; red < i; ++red) {
                    // For example, the bytes 0x12, 0x34, 0x56 become 0xFF123456, with the top byte
                    // set to fully opaque.
                    green = data[red * 3];
                    green <<= 16;
                    green &= 16711680;
                    blue = data[red * 3 + 1];
                    blue <<= 8;
                    green |= blue & '\uff00';
                    blue = data[red * 3 + 2];
                    blue &= 255;
                    green |= blue;
                    blue = '\uffff';
                    int alpha = blue << 24 & -16777216;
                    green |= alpha;
                    color[red] = green;
                }

                return color;
            }
        }
    }
}
