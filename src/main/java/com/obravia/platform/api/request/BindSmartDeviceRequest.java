/*
 * Builds the BindSmartDeviceRequest message that binds a device to a user with its name, type,
 * playback credentials, region code, match type and linked device id. Only the owner flag is
 * converted; every other argument is copied as given.
 */
package com.obravia.platform.api.request;

public class BindSmartDeviceRequest extends Request {

    public BindSmartDeviceRequest(String userName, String deviceID, boolean owner, String devName,
                                  int devType, String streamUser, String streamPsw, String areaId,
                                  int appMatchType, String linkDevice) {
        super("BindSmartDeviceRequest");

        RequestBody body = new RequestBody();
        body.UserName = userName;
        body.DeviceId = deviceID;
        // The boolean owner flag goes out as an int: true becomes 1 and false becomes 0.
        body.DeviceOwner = owner ? 1 : 0;
        body.DeviceName = devName;
        body.DeviceType = devType;
        body.StreamUser = streamUser;                   // 服务商提供给用户做视频回放的用户名
        body.StreamPassword = streamPsw;                // 服务商提供给用户做视频回放的密码
        body.AreaId = areaId;
        body.LinkDevice = linkDevice;
        // appMatchType and linkDevice pass through unchanged; nothing here checks them or requires
        // them to be set.
        body.AppMatchType = appMatchType;
        this.Body = body;
    }


    /**
     * Field names start with capitals as the message uses them, and several match fields of
     * DeviceEntity such as deviceName and areaId.
     */
    class RequestBody extends SessionBody {
        public String DeviceId;                // 设备ID
        public int DeviceOwner;                // 是否为设备拥有者
        public String DeviceName;            // 设备名称
        public int DeviceType;                // 设备类型
        public String StreamUser;            // 服务商提供给用户做视频回放的用户名
        public String StreamPassword;        // 服务商提供给用户做视频回放的密码
        public String AreaId;                // 设备区域/国家码
        public int AppMatchType;
        public String LinkDevice;
    }
}
