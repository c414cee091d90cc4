/*
 * Pairs a local file with a device name and can read that file's video length in whole seconds
 * through MediaMetadataRetriever, returning 0 whenever the read fails.
 */
package com.zaldefen.ulifeplus.entity;

import android.media.MediaMetadataRetriever;

import java.io.File;

public class AlbumFile {

    private File file;
    private String deviceName;

    public AlbumFile(File file, String deviceName) {
        this.file = file;
        this.deviceName = deviceName;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getLocalVideoDuration() {
        int duration = 0;
        String path = file.getAbsolutePath();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            // The duration metadata is a millisecond string; if it is absent, parseInt gets null
            // and throws, and the catch below turns that into a result of 0.
            duration = Integer.parseInt(mmr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));// 时长(毫秒)
            String widthS = mmr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 宽
            String heightS = mmr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 高
            // Integer division truncates, so 125999 ms gives 125 s.
            duration = duration / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        } finally {
            try {
                // Runs on both paths so the retriever is freed either way; a failing release is
                // only logged and does not change the result.
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }
}
