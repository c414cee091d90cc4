/*
 * Converts image files to and from Base64 text and finds the file path behind a picked image Uri.
 * Every method is static and keeps no state. Each one reports failure by returning null or false
 * rather than throwing.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件与 Base64 互转，以及从选图返回的 Uri 取文件路径。
 */
public class ImageUtil {

    /** 图片文件 -> Base64（不换行），读取失败返回 null */
    public static String imageToBase64Str(String imagePath) {
        File file = new File(imagePath);
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            // read can return fewer bytes than asked for, so the loop keeps filling from off until
            // the buffer is full or the stream ends. Encoding only the first off bytes means a
            // file that got shorter after length() was read is not padded with zeros.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            // NO_WRAP keeps the whole result on one line, with no line breaks inside it.
            return Base64.encodeToString(data, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /** Base64 -> 图片文件，成功返回 true */
    public static boolean base64StrToImage(String base64, String imagePath) {
        if (base64 == null || imagePath == null) {
            return false;
        }
        File file = new File(imagePath);
        if (file.getParentFile() != null) {
            // The parent folders are made first so that saving into a new folder can still work.
            // The result of mkdirs is ignored; if it really fails, opening the stream throws and
            // the method returns false.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    /** content:// 或 file:// 的 Uri 对应的文件路径，取不到时返回 null */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        // Reached when the cursor is null or has no rows, or when the query throws.
        return null;
    }
}
