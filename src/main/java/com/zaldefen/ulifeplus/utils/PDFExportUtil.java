/*
 * Renders an Android View into an ARGB bitmap on a white background, encodes it as PNG and places
 * it as one image on an A2 page of a PDF written with iText to a given path. If the export does
 * not finish, the partly written file is closed and deleted. The helpers around it build the
 * output path inside a per-user, per-serial PDF folder and report whether external storage is
 * mounted.
 */
package com.zaldefen.ulifeplus.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.zaldefen.ulifeplus.entity.UserInfo;
import com.itextpdf.io.image.ImageDataFactory;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Image;
import com.itextpdf.layout.property.HorizontalAlignment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

import ulife.zaldefen.com.loglib.dbg;

public class PDFExportUtil {
    private final static String TAG = "PDFExportUtil";


    /**
     * Returns true only after the document is closed. Only FileNotFoundException is caught and
     * turned into false; any other exception escapes to the caller, but the finally block still
     * cleans up because done is still false.
     */
    public static boolean exportAsPDF(View view, String filePath) {
        //生成PDF文件
        PdfWriter writer = null;
        boolean done = false;
        try {
            writer = new PdfWriter(filePath);
            PdfDocument pdfWriter = new PdfDocument(writer);
            Document document = new Document(pdfWriter, PageSize.A2);

            // The view must already be laid out: a zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Paints white first so transparent parts of the view come out white in the PNG rather
            // than transparent.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            Image image = new Image(ImageDataFactory.create(bitmapToBytes(bitmap)));

            float pageWidth = PageSize.A2.getWidth();
            float pageHeight = PageSize.A2.getHeight();
            image.scaleToFit(pageWidth, pageHeight);

            // Width the image would have at full page height, keeping the view's aspect ratio. For
            // a 1080x1920 view on a 1191x1684 page this is 1684*1080/1920 = 947.25, so x =
            // (1191-947.25)/2 ≈ 121.9.
            float width = pageHeight * view.getWidth() / view.getHeight();
            float x = (pageWidth - width) / 2;

            dbg.D(TAG, "pageWidth = " + pageWidth + ", width = " + width);
            dbg.D(TAG, "pageHeight = " + pageHeight + ", Height = " + view.getHeight());

            // A view wider than the page ratio gives a negative x, which is clamped to the left
            // edge; the negated test also maps a NaN x to 0.
            if (!(x > 0)) {
                x = 0;
            }
            // iText measures from the bottom-left corner, so y = 0 puts the image at the page
            // bottom.
            image.setFixedPosition(x, 0);
            image.setHorizontalAlignment(HorizontalAlignment.CENTER);
            document.setHorizontalAlignment(HorizontalAlignment.CENTER);
            document.add(image);
            document.close();
            done = true;
            dbg.D(TAG, "生成PDF成功");
            return true;
        } catch (FileNotFoundException e) {
            dbg.D(TAG, "生成PDF失败");
            return false;
        } finally {
            // done is still false only when an exception left the method before the document was
            // closed.
            if (!done && writer != null) {
                closeQuietly(writer);
                new File(filePath).delete();
            }
        }
    }

    private static void closeQuietly(PdfWriter writer) {
        try {
            writer.close();
        } catch (Exception ignored) {
        }
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static String getFilePath(String fileName, String sn) {
        return FileUtils.getPdfDir(UserInfo.getUserName(), sn).getAbsolutePath() + File.separator + fileName;
    }

}
