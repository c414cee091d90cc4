/*
 * Immutable row of the AI album list, either a date header or a photo, told apart by header; the
 * two-argument constructor always builds a photo row.
 */
package com.zaldefen.ulifeplus.entity;

import java.io.File;

/**
 * AI 相册的一行：日期标签行（header，file 为当天的目录）或一张照片；data 是日期 yyyy-MM-dd。
 */
public class AiAlbumFile {

    private final File file;
    private final String data;
    private final boolean header;

    public AiAlbumFile(File file, String data) {
        this(file, data, false);
    }

    public AiAlbumFile(File file, String data, boolean header) {
        this.file = file;
        this.data = data;
        this.header = header;
    }

    public File getFile() {
        return file;
    }

    public String getData() {
        return data;
    }

    public boolean isHeader() {
        return header;
    }
}
