// Stand-in for iText's Image element (iText is AGPL, not used here): an OpenPDF image, its size on the page and its place.
package com.itextpdf.layout.element;

import com.itextpdf.io.image.ImageData;
import com.itextpdf.layout.property.HorizontalAlignment;

public class Image {
    /** The OpenPDF image the Document adds. */
    public final com.lowagie.text.Image image;
    public HorizontalAlignment alignment;

    public Image(ImageData data) {
        image = com.lowagie.text.Image.getInstance(data.image);
    }

    /** Scales the picture to fit in width x height, keeping its proportions. */
    public Image scaleToFit(float fitWidth, float fitHeight) {
        image.scaleToFit(fitWidth, fitHeight);
        return this;
    }

    /** Left and bottom edge in points from the page's lower left corner. */
    public Image setFixedPosition(float left, float bottom) {
        image.setAbsolutePosition(left, bottom);
        return this;
    }

    public Image setHorizontalAlignment(HorizontalAlignment alignment) {
        this.alignment = alignment;
        return this;
    }
}
