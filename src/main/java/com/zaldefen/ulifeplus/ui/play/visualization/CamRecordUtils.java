/*
 * Writes raw frame bytes to one file through a single static stream. createRecordFile opens the
 * stream. startRecord appends each frame while CameraConfig.recordEncodeSendData is set.
 * stopRecord flushes and closes it.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import android.util.Log;

import com.pribevik.camera2.CameraConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录像工具类
 * 用于将帧数据写入文件
 */
public class CamRecordUtils {

    /**
     * Shared by all callers; null before the first createRecordFile or after opening fails, which
     * makes startRecord and stopRecord do nothing.
     */
    private static BufferedOutputStream outputStream;

    /**
     *
     * 创建录像文件
     * @param path
     */
    public static void createRecordFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
        } catch (Exception e) {
            outputStream = null;
            e.printStackTrace();
        }
    }

    public static void startRecord(byte[] bytes) {
        // Frames are dropped silently when no stream is open or the flag is off; a write error is
        // printed and that frame is lost.
        if (outputStream != null && CameraConfig.recordEncodeSendData) {
            try {
                Log.e("录像", "startRecord: "+bytes.length );
                outputStream.write(bytes, 0, bytes.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopRecord() {
        if (outputStream != null) {
            try {
                // Close sits in finally so the file is closed even when flushing throws.
                try {
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
