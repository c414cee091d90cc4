// Stand-in for iText's layout Document (iText is AGPL, not used here): each added image is drawn on its own page of Android's PdfDocument.
package com.itextpdf.layout;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument.Page;

import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.Image;
import com.itextpdf.layout.property.HorizontalAlignment;

public class Document {
    private final PdfDocument pdf;
    private final PageSize pageSize;
    private HorizontalAlignment alignment;

    public Document(PdfDocument pdf, PageSize pageSize) {
        this.pdf = pdf;
        this.pageSize = pageSize;
    }

    public void setHorizontalAlignment(HorizontalAlignment alignment) {
        this.alignment = alignment;
    }

    public Document add(Image image) {
        int pageWidth = Math.round(pageSize.getWidth());
        int pageHeight = Math.round(pageSize.getHeight());
        Page page = pdf.startPage(pageWidth, pageHeight);
        Canvas canvas = page.getCanvas();
        float left;
        float top;
        if (image.left != null) {
            // PDF places from the lower left corner, the canvas from the upper left.
            left = image.left;
            top = pageHeight - image.bottom - image.height;
        } else {
            HorizontalAlignment a = image.alignment != null ? image.alignment : alignment;
            left = a == HorizontalAlignment.CENTER ? (pageWidth - image.width) / 2 : 0;
            top = 0;
        }
        canvas.drawBitmap(image.data.bitmap, null, new RectF(left, top, left + image.width, top + image.height), null);
        pdf.finishPage(page);
        return this;
    }

    public void close() {
        pdf.close();
    }
}
