// Stand-in for iText's layout Document (iText is AGPL, not used here): OpenPDF lays the added images out on pages of the given size.
package com.itextpdf.layout;

import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.Image;
import com.itextpdf.layout.property.HorizontalAlignment;

public class Document {
    private final com.lowagie.text.Document pdf;
    private HorizontalAlignment alignment;

    public Document(PdfDocument pdf, PageSize pageSize) {
        this.pdf = pdf.pdf;
        this.pdf.setPageSize(pageSize.rect);
        this.pdf.open();
    }

    /** The alignment of the elements that have none of their own. */
    public void setHorizontalAlignment(HorizontalAlignment alignment) {
        this.alignment = alignment;
    }

    public Document add(Image image) {
        HorizontalAlignment a = image.alignment != null ? image.alignment : alignment;
        if (a == HorizontalAlignment.CENTER) {
            image.image.setAlignment(com.lowagie.text.Image.MIDDLE);
        }
        pdf.add(image.image);
        return this;
    }

    /** Ends the last page and writes the file. */
    public void close() {
        pdf.close();
    }
}
