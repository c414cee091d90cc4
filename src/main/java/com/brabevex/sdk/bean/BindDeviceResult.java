/*
 * Holds eleven device values as a mutable, serializable bean: address and identity strings, a list
 * of LockUser entries, two key strings, three version strings, a device name and a product key. It
 * has no logic. Each field is read and written through a plain getter and setter pair that does no
 * checking or conversion. Every field stays null until its setter runs, and toString joins all
 * eleven fields into one line for logging.
 */
package com.brabevex.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization writes every field, so writing an instance throws
 * NotSerializableException if the stored list, or any LockUser in it, is not serializable.
 */
public class BindDeviceResult implements Serializable {

    private String mac;
    private String wifiMac;
    private String imei;
    /**
     * setLockUsers stores the very list it is given, and getLockUsers returns it as is, so changes
     * made through either reference show up in the other.
     */
    private List<LockUser> lockUsers;
    private String bleKey;
    private String dynamicKey;
    private String firmwareversion;
    private String protocolversion;
    private String dynamicVersion;
    private String deviceName;
    private String productKey;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public List<LockUser> getLockUsers() {
        return lockUsers;
    }

    public void setLockUsers(List<LockUser> lockUsers) {
        this.lockUsers = lockUsers;
    }

    public String getBleKey() {
        return bleKey;
    }

    public void setBleKey(String bleKey) {
        this.bleKey = bleKey;
    }

    public String getDynamicKey() {
        return dynamicKey;
    }

    public void setDynamicKey(String dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public String getFirmwareversion() {
        return firmwareversion;
    }

    public void setFirmwareversion(String firmwareversion) {
        this.firmwareversion = firmwareversion;
    }

    public String getProtocolversion() {
        return protocolversion;
    }

    public void setProtocolversion(String protocolversion) {
        this.protocolversion = protocolversion;
    }

    public String getDynamicVersion() {
        return dynamicVersion;
    }

    public void setDynamicVersion(String dynamicVersion) {
        this.dynamicVersion = dynamicVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the list is printed by its own toString,
        // so an unset mac prints as mac='null' while an unset lockUsers prints as bare null; both
        // key strings are printed as stored.
        return "BindDeviceResult{" +
                "mac='" + mac + '\'' +
                ", wifiMac='" + wifiMac + '\'' +
                ", imei='" + imei + '\'' +
                ", lockUsers=" + lockUsers +
                ", bleKey='" + bleKey + '\'' +
                ", dynamicKey='" + dynamicKey + '\'' +
                ", firmwareversion='" + firmwareversion + '\'' +
                ", protocolversion='" + protocolversion + '\'' +
                ", dynamicVersion='" + dynamicVersion + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", productKey='" + productKey + '\'' +
                '}';
    }
}
