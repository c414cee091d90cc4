// Stand-in for iText's ImageData (iText is AGPL, not used here): a picture as OpenPDF read it.
package com.itextpdf.io.image;

public class ImageData {
    public final com.lowagie.text.Image image;

    ImageData(com.lowagie.text.Image image) {
        this.image = image;
    }
}
