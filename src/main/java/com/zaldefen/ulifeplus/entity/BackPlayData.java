/*
 * Holds one recorded-file entry built from a FileForDay.ForDay, plus list state for selection and
 * download progress. The constructor copies the entry fields and formats the size as text. setFile
 * then points at the expected local copy, and isDownloaded checks that copy for completeness. When
 * fileLength is set above 0, it is the exact size a finished copy must have.
 */
package com.zaldefen.ulifeplus.entity;

import android.text.TextUtils;

import com.obravia.platform.device.domain.FileForDay;

import java.io.File;

import ulife.zaldefen.com.loglib.dbg;

public class BackPlayData {

    private int productType;
    private String body;
    private String time;
    private  String fileName;
    private  String fileSize;
    private  int recordType;
    private int alarmType;
    /**
     * 0 means the expected size is unknown, so isDownloaded falls back to a 1024-byte threshold.
     */
    private long fileLength = 0;

    private  boolean isSelected= false;
    private File file;
    private boolean isDownloading = false;
    private int downloadProgress;

    public BackPlayData(FileForDay.ForDay forDay,int productType){
        this.productType = productType;
        setBody(forDay.body);
        setTime(forDay.time);
        // The name must be set before setFileSize, which reads it to pick the unit.
        setFileName(forDay.fileName);
        setFileSize(forDay.fileSize);
        setRecordType(forDay.recordType);
        setAlarmType(forDay.alarmType);
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    /**
     * Only the constructor calls this; null or empty input leaves fileSize null, and non-numeric
     * input throws NumberFormatException out of the constructor.
     */
    private void setFileSize(String fileSize) {
        if(!TextUtils.isEmpty(fileSize)){
            float fileSizeInKb = Float.parseFloat(fileSize);
            // One decimal in the default locale, so "12.56" becomes "12.6".
            String sizeFormat = String.format("%.1f", fileSizeInKb);
            // Names ending in mp4, in any letter case, get MB and all others get KB; a null
            // fileName throws here.
            this.fileSize = sizeFormat + (fileName.toLowerCase().endsWith("mp4") ? " MB" : " KB");
        }
    }

    public boolean isDownloaded() {
        if (file != null) {
            dbg.D("BackPlayData","BackPlayData,exists="+file.exists()+",fileLen="+fileLength+",file.length()="+file.length()+",path="+file.getAbsolutePath());
        }
        // A missing or unset file never counts as downloaded.
        if (file != null && file.exists()) {
            // For product type 2, existence alone is enough.
            if (productType == 2) {
                return true;
            }else {
                if (fileLength > 0) {
                    if (file.length() == fileLength) {
                        return true;
                    }else {
                        return false;
                    }
                }else {
                    // With no expected length, a file of 800 bytes counts as not downloaded and
                    // one of 2048 bytes counts as downloaded.
                    if(file.length()>1024){
                        return true;
                    } else{
                        return  false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    public File getFile() {
        return file;
    }

    public void setFile(String path) {
        // Joins the directory with the current fileName, so that name must already be set.
        this.file = new File(path + File.separator + fileName);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
