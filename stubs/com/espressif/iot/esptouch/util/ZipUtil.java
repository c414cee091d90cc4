// Replacement for EspTouch's (com.espressif.iot.esptouch.util) ZipUtil: zips files and folders, decodes Base64 text.
package com.espressif.iot.esptouch.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /** Writes the given files (folders with their contents) into one zip; an unreadable path fails the whole zip and is printed. */
    public static void ZipFolder(List<String> srcPaths, String zipFilePath) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath))) {
            for (String path : srcPaths) {
                File file = new File(path);
                addToZip(out, file, file.getName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void addToZip(ZipOutputStream out, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            out.putNextEntry(new ZipEntry(entryName + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(out, child, entryName + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }

    /** Base64 text to the UTF-8 text it encodes. */
    public static String decodeBase64(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
