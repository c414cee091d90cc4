// Stand-in for iText's PdfDocument (iText is AGPL, not used here): Android's android.graphics.pdf.PdfDocument writes the file.
package com.itextpdf.kernel.pdf;

import java.io.IOException;

public class PdfDocument {
    private final PdfWriter writer;
    private final android.graphics.pdf.PdfDocument pdf = new android.graphics.pdf.PdfDocument();

    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }

    /** A new page of the given size in points; finish it with {@link #finishPage}. */
    public android.graphics.pdf.PdfDocument.Page startPage(int width, int height) {
        int number = pdf.getPages().size() + 1;
        return pdf.startPage(new android.graphics.pdf.PdfDocument.PageInfo.Builder(width, height, number).create());
    }

    public void finishPage(android.graphics.pdf.PdfDocument.Page page) {
        pdf.finishPage(page);
    }

    /** Writes the pages to the writer's file and closes it. */
    public void close() {
        try {
            pdf.writeTo(writer.out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            pdf.close();
            try {
                writer.out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
