package com.obravia.platform.api.domain;

import java.util.List;

public class NightGroupEntity {

    public String GroupId;
    public String GroupName;
    public String BkgImgPath;
    /**
     * Devices are a list here, but AddDeviceGroupRequest sends them as one string.
     */
    public List<String> DeviceIdList;
}
