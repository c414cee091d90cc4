/*
 * Pairs a device's id, name, online flag and capability string with its CloudSetMenuInfo, plus two
 * flags. The Parcel constructor and writeToParcel must stay mirror images so the object survives
 * being passed between screens.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一台设备及其云存储服务信息(列表项); 在界面之间以 Parcelable 传递
 */
public class DeviceCloudServiceInfo implements Parcelable {
    /**
     * Public flags with no accessors; they are written into the parcel like the other fields, so
     * their values survive the hand-off.
     */
    public boolean hasFree;
    public boolean isSelect;

    private String deviceId;
    private String deviceName;
    private boolean online;
    private String devCap;
    /**
     * Null until setCloudSetMenuInfo is called, because neither public constructor sets it.
     */
    private CloudSetMenuInfo cloudSetMenuInfo;

    public DeviceCloudServiceInfo() {
    }

    public DeviceCloudServiceInfo(String deviceId, String deviceName, boolean online) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.online = online;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two flag bytes, id, name, online byte,
     * capability, then the serialized plan. A new field must be added at the same position in both
     * methods.
     */
    protected DeviceCloudServiceInfo(Parcel in) {
        hasFree = in.readByte() != 0;
        isSelect = in.readByte() != 0;
        deviceId = in.readString();
        deviceName = in.readString();
        online = in.readByte() != 0;
        devCap = in.readString();
        cloudSetMenuInfo = (CloudSetMenuInfo) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0, and the reader turns any non-zero byte back
        // into true.
        dest.writeByte((byte) (hasFree ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeString(devCap);
        // Relies on CloudSetMenuInfo being Serializable, so every field added to it must also be
        // serializable.
        dest.writeSerializable(cloudSetMenuInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceCloudServiceInfo> CREATOR = new Creator<DeviceCloudServiceInfo>() {
        @Override
        public DeviceCloudServiceInfo createFromParcel(Parcel in) {
            return new DeviceCloudServiceInfo(in);
        }

        @Override
        public DeviceCloudServiceInfo[] newArray(int size) {
            return new DeviceCloudServiceInfo[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevCap() {
        return devCap;
    }

    public void setDevCap(String devCap) {
        this.devCap = devCap;
    }

    public CloudSetMenuInfo getCloudSetMenuInfo() {
        return cloudSetMenuInfo;
    }

    public void setCloudSetMenuInfo(CloudSetMenuInfo cloudSetMenuInfo) {
        this.cloudSetMenuInfo = cloudSetMenuInfo;
    }
}
