/*
 * Builds and creates the app's per-user and per-device directories under one main directory, and
 * names new recording and snapshot files by the current time. It also provides helpers for
 * existence checks, deletion, recursive copying, size formatting and a persistent device ID file.
 * Pictures and videos are copied into the system media store. Every directory getter goes through
 * dir, which starts from getMainDir and creates any missing folders.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用的文件目录与文件操作。所有文件放在应用外部文件目录里的 main_dir 目录（没有时用内部目录）下：
 * 主目录/用户名/设备ID/分类目录。取目录的方法会建好目录；取文件路径的方法以当前时间命名新文件。
 */
public class FileUtils {

    /** 录像、截图还能继续的最小剩余空间 */
    private static final long MIN_FREE_SPACE = 50L * 1024 * 1024;

    public static File getMainDir() {
        Context ctx = UlifeplusApp.app;
        String name = ctx.getString(R.string.main_dir);
        // getExternalFilesDir returns null when shared storage is unavailable, and the main
        // directory then falls back to the app's internal files directory.
        File base = ctx.getExternalFilesDir(name);
        if (base == null) {
            base = new File(ctx.getFilesDir(), name);
        }
        return mkdirs(base);
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            // The mkdirs result is not checked, so the directory is returned whether or not it
            // could be created.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Joins the names under the main directory in order and creates every missing level. For
     * example, dir(user, deviceId, "record") gives main/user/deviceId/record.
     */
    private static File dir(String... names) {
        File dir = getMainDir();
        for (String name : names) {
            dir = new File(dir, name);
        }
        return mkdirs(dir);
    }

    private static String now() {
        // Names have one-second resolution, so two names from the same second in the same
        // directory collide unless an index suffix separates them. Locale.US keeps the digits
        // ASCII.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** 剩余空间是否足够 */
    public static boolean checkFreeSpace() {
        StatFs stat = new StatFs(getMainDir().getAbsolutePath());
        // Requires at least 50 MiB (52,428,800 bytes) free on the volume that holds the main
        // directory.
        return stat.getAvailableBytes() >= MIN_FREE_SPACE;
    }

    public static File getCacheDir(String userName) {
        return dir(userName, "cache");
    }

    public static String getDevicePath(String userName, String deviceId) {
        return dir(userName, deviceId).getAbsolutePath();
    }

    public static String getDeviceCachePath(String userName, String deviceId) {
        // Device caches sit under the user's shared cache folder, main/user/cache/deviceId, and
        // not inside the device folder.
        return dir(userName, "cache", deviceId).getAbsolutePath();
    }

    public static File getRecordDir(String userName, String deviceId) {
        return dir(userName, deviceId, "record");
    }

    /** 新录像文件的路径，.mp4 */
    public static String getRecordPath(String userName, String deviceId) {
        return getRecordPath(userName, deviceId, ".mp4");
    }

    public static String getRecordPath(String userName, String deviceId, String suffix) {
        return new File(getRecordDir(userName, deviceId), now() + suffix).getAbsolutePath();
    }

    /** 双目设备某一路的新录像文件路径 */
    public static String getDoubleRecordPath(String userName, String deviceId, int index) {
        return getDoubleRecordPath(userName, deviceId, index, ".mp4");
    }

    public static String getDoubleRecordPath(String userName, String deviceId, int index, String suffix) {
        // The index keeps streams started in the same second apart; index 1 gives a name ending in
        // _1.mp4.
        return new File(getRecordDir(userName, deviceId), now() + "_" + index + suffix).getAbsolutePath();
    }

    public static String getPicDir(String userName, String deviceId) {
        return dir(userName, deviceId, "picture").getAbsolutePath();
    }

    /** 新截图文件的路径，.jpg */
    public static String getSnapshotPath(String userName, String deviceId) {
        return new File(getPicDir(userName, deviceId), now() + ".jpg").getAbsolutePath();
    }

    public static String getSnapshotPath(String userName, String deviceId, int index) {
        return new File(getPicDir(userName, deviceId), now() + "_" + index + ".jpg").getAbsolutePath();
    }

    /** 设备列表上显示的设备封面 */
    public static String getDeviceSanpshot(String userName, String deviceId) {
        // Every user's covers share one cover folder, with each file named only by the device ID,
        // so each device has exactly one cover path.
        return new File(dir(userName, "cover"), deviceId + ".jpg").getAbsolutePath();
    }

    public static String getPresetPath(String userName, String deviceId) {
        return dir(userName, deviceId, "preset").getAbsolutePath();
    }

    public static String getTfPreviewPicPath(String userName, String deviceId) {
        return dir(userName, deviceId, "tfpreview").getAbsolutePath();
    }

    public static String getTfAiPicPath(String userName, String deviceId) {
        return dir(userName, deviceId, "tfai").getAbsolutePath();
    }

    public static String getPlayFileCacheDir(String userName, String deviceId) {
        return dir(userName, "cache", deviceId, "play").getAbsolutePath();
    }

    public static String getPicCacheDir(String userName, String deviceId) {
        return dir(userName, "cache", deviceId, "pic").getAbsolutePath();
    }

    public static String getAlarmPicPath(String userName) {
        return dir(userName, "alarm").getAbsolutePath() + File.separator;
    }

    public static String getDoorbellPath(String userName, String deviceId) {
        return dir(userName, deviceId, "doorbell").getAbsolutePath();
    }

    public static String getDownloadPhotoPath(String deviceId) {
        // The download folders sit directly under the main directory and are not separated by
        // user.
        return dir("download", deviceId, "photo").getAbsolutePath();
    }

    public static String getDownloadVideoPath(String deviceId) {
        return dir("download", deviceId, "video").getAbsolutePath();
    }

    /** 应用升级包下载目录，以分隔符结尾 */
    public static String getFileDownloadPath() {
        return dir("download").getAbsolutePath() + File.separator;
    }

    public static File getPetDir(String userName, String deviceId, String type) {
        return dir(userName, deviceId, "pet", type);
    }

    public static File getPdfDir(String userName, String deviceId) {
        return dir(userName, deviceId, "pdf");
    }

    public static File getTimeAlbum(String userName, String deviceId, String type, String date) {
        return dir(userName, deviceId, "timealbum", type, date);
    }

    public static String getTempPath() {
        return dir("temp").getAbsolutePath();
    }

    /**
     * Only the log directory is created here; the file itself is made by whoever writes to it,
     * such as CrashHandler.
     */
    public static File getLogPath(String fileName) {
        return new File(dir("log"), fileName);
    }

    /**
     * 设备唯一ID存在主目录的文件里，重装后仍用同一个：已存的返回已存值，没有则存下 id 并返回 null。
     */
    public static String getUUidCache(String id) {
        File file = new File(getMainDir(), ".uuid");
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                // Reads the whole file in one call. Math.max guards against read returning -1 for
                // an empty file.
                byte[] data = new byte[(int) file.length()];
                int n = in.read(data);
                String cached = new String(data, 0, Math.max(n, 0), "UTF-8").trim();
                // An empty or whitespace-only file counts as missing, so the id written below
                // replaces it.
                if (cached.length() > 0) {
                    return cached;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when no stored value is usable or reading failed. id must not be null here,
        // since getBytes on null throws outside the IOException catch.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(id.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null tells the caller that its own id has just been stored, or that storing was
        // attempted, and that it is the value to keep using.
        return null;
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // Returns false for null, for a missing file or for a failed delete. A directory is
        // deleted only if it is already empty.
        return file != null && file.exists() && file.delete();
    }

    /** 删除目录里的全部文件与子目录，目录本身保留 */
    public static void delAllFile(String path) {
        // listFiles gives null when path is not a readable directory, and the method then does
        // nothing.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Subdirectories are emptied first, because File.delete fails on a directory that
                // still has contents.
                delAllFile(f.getAbsolutePath());
            }
            f.delete();
        }
    }

    public static boolean copyFolder(String oldPath, String newPath) {
        File src = new File(oldPath);
        File dst = mkdirs(new File(newPath));
        File[] files = src.listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            File target = new File(dst, f.getName());
            if (f.isDirectory()) {
                // Returns false at the first entry that fails, leaving whatever was already copied
                // in place.
                if (!copyFolder(f.getAbsolutePath(), target.getAbsolutePath())) {
                    return false;
                }
            } else {
                try (InputStream in = new FileInputStream(f); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    return false;
                }
            }
        }
        return true;
    }

    /** 字节数 -> "12.3 KB" 之类 */
    public static String convertFileSize(long size) {
        // DecimalFormat uses the default locale, so the decimal separator may be a comma. For
        // example, 1536 gives "1.5 KB" and 1023 gives "1023 B".
        DecimalFormat df = new DecimalFormat("0.0");
        if (size >= 1024L * 1024 * 1024) {
            return df.format(size / (1024f * 1024 * 1024)) + " GB";
        } else if (size >= 1024L * 1024) {
            return df.format(size / (1024f * 1024)) + " MB";
        } else if (size >= 1024) {
            return df.format(size / 1024f) + " KB";
        }
        return size + " B";
    }

    /** 通知媒体库有新文件 */
    public static void scanFile(Context context, String path) {
        // The broadcast asks the media scanner to index the single file at path.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /** 图片存入系统相册 */
    public static void savePic(Activity activity, String path) {
        // 媒体库不许写 _data: 复制一份到媒体库
        insertMedia(activity, new File(path), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                Environment.DIRECTORY_PICTURES, "image/jpeg");
    }

    /** 录像存入系统相册 */
    public static void saveVideo(Activity activity, File file) {
        insertVideo(file.getAbsolutePath(), activity);
    }

    public static void insertVideo(String path, Activity activity) {
        insertMedia(activity, new File(path), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                Environment.DIRECTORY_MOVIES, "video/mp4");
    }

    private static void insertMedia(Context context, File file, Uri collection, String dir, String defMime) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The MIME type comes from the lowercased extension, so photo.JPG maps to image/jpeg.
        // Names with no extension or an unknown one use defMime.
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime != null ? mime : defMime);
        // The RELATIVE_PATH column exists only from Build.VERSION_CODES.Q (API 29), so it is left
        // out on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        // A null uri means the media store refused the row, and the file is not copied.
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                // Thrown so that a missing stream takes the same cleanup path as a failed copy.
                throw new IOException("no output stream");
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the half-written or empty media entry, so the gallery does not show a broken
            // item.
            resolver.delete(uri, null, null);
        }
    }
}
