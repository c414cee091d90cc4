// Stand-in for iText's ImageData (iText is AGPL, not used here): a decoded picture.
package com.itextpdf.io.image;

import android.graphics.Bitmap;

public class ImageData {
    public final Bitmap bitmap;

    ImageData(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
