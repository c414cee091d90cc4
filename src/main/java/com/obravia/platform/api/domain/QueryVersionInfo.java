/*
 * Plain holder for a version query result: device id, newer flag, server address and port.
 */
package com.obravia.platform.api.domain;

/**
 * 设备固件新版本查询结果
 */
public class QueryVersionInfo {
    public String DevId;
    public boolean hasNewer;
    public String UpsIp;
    public int UpsPort;
}
