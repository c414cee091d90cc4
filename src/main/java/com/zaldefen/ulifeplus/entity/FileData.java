/*
 * Holds one album entry: the File itself plus its name, size and time as ready-made display text,
 * an icon id and a selection flag. Every accessor is a plain get or set with no checks or
 * conversions, so the caller decides how size and time are formatted.
 */
package com.zaldefen.ulifeplus.entity;

import java.io.File;

/**
 * 相册里的一个文件：文件、名称、大小文字、时间文字、类型图标和是否选中。
 */
public class FileData {

    private File file;
    private String fileName;
    private String fileSize;
    private String timestamp;
    /**
     * Until the setters run, imageId is 0 and selected is false.
     */
    private int imageId;
    private boolean selected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
