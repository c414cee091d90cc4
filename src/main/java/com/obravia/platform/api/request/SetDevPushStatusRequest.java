/*
 * Builds a SetDevicePushStateRequest that turns push on or off for several devices in one message.
 * The constructor copies the terminal, user, push token, app ID and UUID into the body. It then
 * pairs each device ID with the switch at the same index to make the DeviceList entries. The
 * message type differs from the class name.
 */
package com.obravia.platform.api.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置各设备的推送开关；devIds 和 switchs 一一对应
 */
public class SetDevPushStatusRequest extends Request {

    public SetDevPushStatusRequest(String terminal, String userName, String UUID, String token, String appId, String[] devIds, boolean[] switchs) {
        super("SetDevicePushStateRequest");
        Body body = new Body();
        body.Terminal = terminal;
        body.UserName = userName;
        body.UUID = UUID;
        body.Token = token;
        body.AppId = appId;
        body.DeviceList = new ArrayList<>();
        // Pairs run up to the shorter array, so three IDs with two switches give two entries and
        // the third ID is dropped. A null for either array gives an empty DeviceList rather than
        // null.
        for (int i = 0; devIds != null && switchs != null && i < devIds.length && i < switchs.length; i++) {
            DevPush devPush = new DevPush();
            devPush.DeviceId = devIds[i];
            devPush.PushFlag = switchs[i];
            body.DeviceList.add(devPush);
        }
        this.Body = body;
    }

    /**
     * Each entry serializes as {"DeviceId":..., "PushFlag":true|false}.
     */
    static class DevPush {
        public String DeviceId;
        public boolean PushFlag;
    }

    public class Body extends SessionBody {
        public String Terminal;
        public String UUID;
        public String AppId;
        public String Token;
        public List<DevPush> DeviceList;
    }
}
