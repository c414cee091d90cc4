// Stand-in for iText's PageSize (iText is AGPL, not used here): a page size in points (1/72 inch), taken from OpenPDF's.
package com.itextpdf.kernel.geom;

public class PageSize {
    /** ISO A2, 420 x 594 mm. */
    public static final PageSize A2 = new PageSize(com.lowagie.text.PageSize.A2);

    /** The OpenPDF page rectangle. */
    public final com.lowagie.text.Rectangle rect;

    private PageSize(com.lowagie.text.Rectangle rect) {
        this.rect = rect;
    }

    public float getWidth() {
        return rect.getWidth();
    }

    public float getHeight() {
        return rect.getHeight();
    }
}
