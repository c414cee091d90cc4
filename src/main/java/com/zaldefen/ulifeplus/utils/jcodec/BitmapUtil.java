/*
 * Decodes an image file shrunk by a power-of-two sample size, keeping it at or above a requested
 * width and height. The bounds are read first and the pixels second.
 */
package com.zaldefen.ulifeplus.utils.jcodec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /** 按不小于 reqWidth x reqHeight 的最大 2 的幂缩小后解码，解不出时为 null */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass fills only outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // E.g. 4000x3000 with a request of 1000x700: 2 gives 2000x1500, 4 gives 1000x750, and 8
        // would give 500x375, which is too small, so 4 is used.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
