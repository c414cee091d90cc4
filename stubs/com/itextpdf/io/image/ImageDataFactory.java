// Stand-in for iText's ImageDataFactory (iText is AGPL, not used here): decodes PNG/JPEG bytes with Android's BitmapFactory.
package com.itextpdf.io.image;

import android.graphics.BitmapFactory;

public class ImageDataFactory {
    public static ImageData create(byte[] bytes) {
        return new ImageData(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
