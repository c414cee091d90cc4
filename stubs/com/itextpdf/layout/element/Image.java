// Stand-in for iText's Image element (iText is AGPL, not used here): a picture, its size on the page and its place.
package com.itextpdf.layout.element;

import com.itextpdf.io.image.ImageData;
import com.itextpdf.layout.property.HorizontalAlignment;

public class Image {
    public final ImageData data;
    public float width;
    public float height;
    /** Left and bottom edge in points from the page's lower left corner; null when not fixed. */
    public Float left;
    public Float bottom;
    public HorizontalAlignment alignment;

    public Image(ImageData data) {
        this.data = data;
        width = data.bitmap.getWidth();
        height = data.bitmap.getHeight();
    }

    /** Scales the picture to fit in width x height, keeping its proportions. */
    public Image scaleToFit(float fitWidth, float fitHeight) {
        float scale = Math.min(fitWidth / data.bitmap.getWidth(), fitHeight / data.bitmap.getHeight());
        width = data.bitmap.getWidth() * scale;
        height = data.bitmap.getHeight() * scale;
        return this;
    }

    public Image setFixedPosition(float left, float bottom) {
        this.left = left;
        this.bottom = bottom;
        return this;
    }

    public Image setHorizontalAlignment(HorizontalAlignment alignment) {
        this.alignment = alignment;
        return this;
    }
}
