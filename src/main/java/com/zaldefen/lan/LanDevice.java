/*
 * Plain holder for one search hit. toString prints all four fields on one line.
 */
package com.zaldefen.lan;

/**
 * 局域网搜索到的一台设备，由 LanSession.LanGetDeviceBySearch 填写
 */
public class LanDevice {
    public String deviceId;
    public String addr;
    public int port;
    public String devType;

    @Override
    public String toString() {
        return "LanDevice{deviceId='" + deviceId + "', addr='" + addr + "', port=" + port + ", devType='" + devType + "'}";
    }
}
