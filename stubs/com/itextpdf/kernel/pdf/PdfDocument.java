// Stand-in for iText's PdfDocument (iText is AGPL, not used here): an OpenPDF document that writes to the writer's file.
package com.itextpdf.kernel.pdf;

public class PdfDocument {
    /** The OpenPDF document; the layout Document sets its page size, opens it, adds to it and closes it. */
    public final com.lowagie.text.Document pdf = new com.lowagie.text.Document();

    public PdfDocument(PdfWriter writer) {
        com.lowagie.text.pdf.PdfWriter.getInstance(pdf, writer.out);
    }
}
