/*
 * Mutable record of one device as the user's list shows it: identity, type, hardware and software
 * versions, playback credentials, status, region and storage values. Capability data is kept
 * twice, as a typed GetDeviceListResponse.Cap object and as the raw devCap string, and nothing
 * here keeps the two in step. Every field is public with no initializer, so an unset int reads 0
 * and an unset string reads null.
 */
package com.obravia.platform.api.domain;

import com.obravia.platform.api.response.GetDeviceListResponse;

public class DeviceEntity {

    public String deviceId;        // 设备ID
    public int deviceType;        // 设备类型
    public String deviceName;    // 设备名称
    public int deviceOwner;        // 是否属于设备拥有者
    public int saleType;        // 销售类型
    public String deviceHdwVer;
    public String deviceHdType;  // 区分同设备不同型号
    public String deviceSfwVer;
    public String streamUser;   // 服务商提供给用户做视频回放的用户名
    public String streamPassword;  // 服务商提供给用户做视频回放的密码
    public int devStatus;
    public int mediaTransportType;
    public int useStatus;
    public int hours;
    public String areaId;         // 设备区域/国家码
    public int matchType;
    public int productType;
    public String linkDevice;
    public int ossType;           // 云存储类型

    public GetDeviceListResponse.Cap cap;
    public String devCap;
    public String accessoriesUrl;
    public String accessoriesCategory;
}
