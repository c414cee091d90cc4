/*
 * Writes raw byte chunks to one recording file through a static buffered stream: createRecordFile
 * opens it, replacing any earlier file, startRecord appends one chunk per call while
 * CameraConfig.recordEncodeData is true, and stopRecord flushes and closes it.
 */
package com.pribevik.camera2.util;

import android.util.Log;

import com.pribevik.camera2.CameraConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录像工具
 */
public class RecordUtils {
    private static BufferedOutputStream outputStream;

    /**
     * 创建录像文件
     */
    public static void createRecordFile(String path) {
        // Any open recording is closed first and any existing file is replaced. If opening fails,
        // outputStream keeps its earlier, now closed, value.
        stopRecord();
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startRecord(byte[] data) {
        // Data is written only when a stream was opened and recording is enabled; write errors are
        // printed and the chunk is lost.
        if (outputStream != null && CameraConfig.recordEncodeData) {
            try {
                Log.e("录像", "startRecord: "+data.length );
                outputStream.write(data,0,data.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopRecord() {
        // outputStream is not set to null here, so it still refers to the closed stream
        // afterwards.
        if (outputStream != null) {
            try {
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
