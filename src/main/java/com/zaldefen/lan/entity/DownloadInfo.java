/*
 * Pairs a file name on the device with a local path.
 */
package com.zaldefen.lan.entity;

/**
 * 下载设备录像：设备上的文件名和本地保存路径
 */
public class DownloadInfo {
    public String fileName;
    public String savePath;
}
