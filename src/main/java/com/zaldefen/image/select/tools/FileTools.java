/*
 * Returns the app's external cache directory, creating it if it is absent.
 */
package com.zaldefen.image.select.tools;

import android.content.Context;

import java.io.File;

public class FileTools {

    /** 应用自己的缓存目录（有外部存储时用外部的），不存在时建好 */
    public static String createRootPath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
