/*
 * Builds the AddSubDeviceRequest message that links a sub-device, given by logical id or serial,
 * to a channel on its hub device.
 */
package com.obravia.platform.api.request;

public class AddSubDeviceRequest extends Request {

    public AddSubDeviceRequest(String devId, String subId, String subDevName, int chnNum) {
        super("AddSubDeviceRequest");

        Body body = new Body();
        body.DeviceId = devId;         // 子设备所属 Hub 设备逻辑 Id
        body.SubId = subId;             // 子设备逻辑ID 或 子设备 SN
        body.ChanNum = chnNum;         // 通道逻辑 Id
        // The constructor takes the name after the sub-device id but before the channel number, so
        // callers must not go by field order.
        body.ChanName = subDevName;    // 子设备名称
        this.Body = body;
    }

    public class Body extends SessionBody {
        String DeviceId;
        String SubId;
        int ChanNum;
        String ChanName;
    }
}
