/*
 * Plain holder for the app version fields, whose capitalized names are kept as they are.
 */
package com.obravia.platform.api.domain;

/**
 * 平台上 APP 的最新版本
 */
public class AppVersion {
    public String VersionName;
    public int VersionNumber;
    public String PackageUrl;
    public String UpdateDes;
}
