/*
 * Keeps one process-wide holder for the update details the platform sent. getInstance creates it
 * lazily and clear drops it, both under the class lock. After clear, the next getInstance returns
 * a new object whose fields are back to 0, null and false, while any reference taken earlier still
 * sees the old values.
 */
package com.zaldefen.ulifeplus.entity;

import java.io.Serializable;

/**
 * 平台返回的应用新版本信息，全应用一份；退出登录时 clear。
 */
public class UpdateInfo implements Serializable {

    /**
     * Null both before the first getInstance and after clear.
     */
    private static UpdateInfo sInstance;

    private int newVersionCode;
    private String newVersionName;
    private String updateContent;
    private String apkUrl;
    private String md5;
    private boolean autoUpdate;

    public static synchronized UpdateInfo getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateInfo();
        }
        return sInstance;
    }

    public static synchronized void clear() {
        sInstance = null;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }
}
