/*
 * Writes raw frame bytes straight to one file, adding no header or container: startRecord opens
 * the stream, putFrame appends the first dataLen bytes of each frame, and stopRecord closes it.
 * The stream is a single static field, so only one recording is open at a time.
 */
package com.zaldefen.ulifeplus.utils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class H265RecordUtil {
    static FileOutputStream fos;
    public static void startRecord(String savePath){
        try {
            fos = new FileOutputStream(savePath);
        } catch (FileNotFoundException e) {
            fos = null;
            e.printStackTrace();
        }

    }
    public static void stopRecord(){
        try {
            if (fos != null) {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        fos = null;
    }
    public static void putFrame(byte[] frame,int dataLen){
        // no stream when recording was never started or the file could not be opened
        if (fos == null) {
            return;
        }
        try {
            fos.write(frame, 0,dataLen);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
