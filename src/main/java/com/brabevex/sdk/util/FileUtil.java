/*
 * Collects static helpers for files under the app's external files directory and the shared
 * external storage root, plus a daily append-only log writer. The directory helpers resolve a
 * folder, create it with mkdirs when it is absent, and return a File that the caller still has to
 * write. Timestamped names come from SimpleDateFormat. Call init with a Context before createDir,
 * createFile or writeDayLogFile, because they read the static mContext, and LogUtil writes to file
 * only once mContext is set.
 */
package com.brabevex.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具类。
 */
public class FileUtil {
    /**
     * Resolved once, when the class loads, so it holds the external storage root at that moment;
     * createStorageDir builds its paths on it.
     */
    private final static String SDCARD_DIR = Environment.getExternalStorageDirectory().getPath();
    /**
     * Passed as the type to createFile, so daily logs go into getExternalFilesDir(LOG_DIR).
     */
    private static final String LOG_DIR = "log_pressure";

    /**
     * 时间戳
     */
    private static final String TIME_FORMAT = "_yyyyMMdd_HHmmss";

    /**
     * Shared by every helper that needs getExternalFilesDir; it is null until init runs, and
     * LogUtil checks it before writing to file.
     */
    public static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }
    
    /** 
     * 将file文件转成byte数组 
     * @param file
     * @return byte数组 
     */ 
    public static byte[] fileConvertToByteArray(File file) 
    { 
        // Stays null if opening or reading throws, so a missing or unreadable file gives the
        // caller null rather than an exception.
        byte[] data = null;
        FileInputStream fis = null;

        try 
        { 
            fis = new FileInputStream(file); 
            ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
            // Copies in 1024-byte chunks, but the whole file ends up in memory: a 5 MB file yields
            // a 5 MB array.
            byte[] temp = new byte[1024]; 
            int size = 0; 
            while((size = fis.read(temp)) != -1) 
            { 
                baos.write(temp, 0, size); 
            } 
            data = baos.toByteArray(); 
            fis.close(); 
            baos.close(); 
        } catch (Exception e) 
        { 
            e.printStackTrace(); 
        } finally {
            // Runs whether or not reading failed, so the stream is also released on the error
            // path.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data; 
    } 
    

    /**
     * 获取基于时间戳生成的文件名。
     *
     * @param prefix 前缀
     * @return 基于时间戳生成的文件名。
     */
    private static String getTimeFormatName(String prefix) {
        Date date = new Date(System.currentTimeMillis());
        // The prefix is wrapped in single quotes so SimpleDateFormat treats it as literal text;
        // prefix "img" yields img_ followed by eight date digits, an underscore and six time
        // digits from the current clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'" + prefix + "'" + TIME_FORMAT, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * 根据时间戳创建文件名称。
     *
     * @param prefix    前缀
     * @param extension 后缀
     * @return 文件名称
     */
    public static String getFileNameByTime(String prefix, String extension) {
        // For prefix "img" and extension "jpg" the result has the form img_yyyyMMdd_HHmmss.jpg,
        // with the current time filled in.
        return getTimeFormatName(prefix) + "." + extension;
    }

    /**
     * 创建目录(应用私有目录，用户卸载后，文件依然会被清除)。
     *
     * @param type 目录类型
     * @return 文件夹路径
     */
    private static File createDir(String type) {
        // Throws NullPointerException if init has not been called, because mContext is
        // dereferenced inside getExternalDir.
        File result= new File(FileUtil.getExternalDir(mContext, type));
        if (!result.exists()) {
            // mkdirs also creates missing parents; its result is ignored, so a File is returned
            // even if creation failed.
            result.mkdirs();
        }
        return result;
    }
    
    private static File createStorageDir(String type) {
    	String path = SDCARD_DIR + File.separator + type + File.separator;
    	File result = new File(path, type);
    	if (!result.exists()) result.mkdirs();
    	return result;
    }

    /**
     * 在指定目录创建文件。
     *
     * @param type 目录类型 - {@link Environment}
     * @param name 文件名
     * @return 文件
     */
    public static File createFile(String type, String name) {
        // Only the directory is created; the file itself exists once something writes to it.
        return new File(createDir(type), name);
    }
    
    public static File createStorageFile(String type, String name) {
    	return new File(createStorageDir(type), name);
    }

    /**
     * 根据不同文件夹，获取文件目录。
     *
     * @param context 上下文
     * @param type    类型，可为null，如.DIRECTORY_PICTURES等
     * @return 文件目录
     */
    public static String getExternalDir(Context context, String type) {
        // getExternalFilesDir returns a per-app folder, with type selecting a subfolder, or the
        // root when type is null.
        return context.getExternalFilesDir(type).getAbsolutePath();
    }

    /**
     * 根据不同文件夹，获取文件。
     *
     * @param context 上下文
     * @param type    类型，可为null，如.DIRECTORY_PICTURES等
     * @param name    文件名
     * @return 文件
     */
    public static File getExternalFile(Context context, String type, String name) {
        return new File(getExternalDir(context, type), name);
    }

    /**
     * 根据不同文件夹，基于时间戳，创建文件。
     *
     * @param type      类型，可为null，如.DIRECTORY_PICTURES等
     * @param prefix    文件名前缀
     * @param extension 文件名后缀
     * @return 文件
     */
    @SuppressWarnings("unused")
    private static File createFileByTime(String type, String prefix, String extension) {
        return createFile(type, getFileNameByTime(prefix, extension));
    }


    
    /**
     * 获取文件的mime类型
     * @param filePath 文件的全路径
     */
    public static String getMimeType(String filePath) {
    	
    	// Returns null when MimeTypeMap has no mapping, which includes the empty extension.
    	String extension = getExtension(filePath);
    	
    	String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    	
    	return mime;
    }
    
    /**
     * 获取文件的扩展名
     * @param filePath 文件的全路径
     * @return 文件扩展名
     */
    public static String getExtension(String filePath) {
    	String extension = "";
    	File file = new File(filePath);
    	// Only the last path segment is examined, so a dot in a directory name is ignored.
    	String name = file.getName();
    	int i = name.lastIndexOf('.');
    	// i > 0 excludes a leading dot: "b.tar.gz" gives "gz", while ".nomedia" and "readme" both
    	// give an empty string.
    	if (i > 0) {
    		extension = name.substring(i+1);
    	}
    	return extension;
    	
    }


    /**
     * 把每天的相关信息存储在一个文件。
     *
     * @param logContent 内容
     */
    public static void writeDayLogFile(String logContent) {

        // Null or empty content returns before the calling thread's priority is lowered, so
        // nothing is written.
        if (TextUtils.isEmpty(logContent)) {
            return;
        }

        // 重要级别设置一下
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        FileOutputStream fos = null;
        BufferedWriter bw = null;
        OutputStreamWriter out = null;
        try {
            // Named log-yyyy-MM-dd.txt from the current date, so all writes on one day share a
            // file and the next day starts a new one.
            String timeName = "log-" + DateUtil.getCurrentTimeByFormat("yyyy-MM-dd") + ".txt";
            File mFile = FileUtil.createFile(LOG_DIR, timeName);
            if (!mFile.exists()) {
                //是否创建日志文件夹等内部逻辑有重复调用，创建文件之前再判断一下文件是否创建
                mFile = FileUtil.createFile(LOG_DIR, timeName);
            }
            // true opens the file in append mode and creates it if absent, so earlier entries from
            // the same day are kept.
            fos = new FileOutputStream(mFile, true);
            out = new OutputStreamWriter(fos, "UTF-8");
            bw = new BufferedWriter(out);
            // Each entry is a millisecond timestamp line, then the content, then the line break
            // added by newLine.
            String sb = DateUtil.getNowTime("yyyy/MM/dd HH:mm:ss:SSS") + "\n" + logContent;
            bw.write(sb);
            bw.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The writers are closed outermost first; closing bw flushes the buffered text
                // before the underlying stream is released.
                if (bw != null) {
                    bw.close();
                }
                if (out != null) {
                    out.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }


}
