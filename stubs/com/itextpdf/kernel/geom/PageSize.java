// Stand-in for iText's PageSize (iText is AGPL, not used here): a page size in points (1/72 inch).
package com.itextpdf.kernel.geom;

public class PageSize {
    /** ISO A2, 420 x 594 mm. */
    public static final PageSize A2 = new PageSize(1190.55f, 1683.78f);

    private final float width;
    private final float height;

    public PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
