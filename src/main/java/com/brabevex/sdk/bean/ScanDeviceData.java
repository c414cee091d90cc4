/*
 * Carries what a scan learned about one lock in plain mutable fields. BleDeviceService reads the
 * MAC and version of the lock it connected to when a bind succeeds, while state and RSSI can only
 * be set.
 */
package com.brabevex.sdk.bean;

/**
 * A lock seen in a scan, from its manufacturer data.
 */
public class ScanDeviceData {
    private int category;
    private String mac;
    private String version;
    private int state;
    private int rssi;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
