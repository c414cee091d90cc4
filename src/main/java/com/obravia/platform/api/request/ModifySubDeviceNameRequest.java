/*
 * Renames one channel of a device. The request name given to Request is "ModifyChanNameRequest",
 * not the class name.
 */
package com.obravia.platform.api.request;

public class ModifySubDeviceNameRequest extends Request {

    /**
     * @param devId     devId
     * @param chnNum    chnNum
     * @param subDevName subDevName
     */
    public ModifySubDeviceNameRequest(String devId, int chnNum, String subDevName) {
        // The request name differs from the class name.
        super("ModifyChanNameRequest");
        Body Body = new Body();
        Body.DeviceId = devId;
        Body.ChanNum = chnNum;
        // subDevName is stored in ChanName, and chnNum in ChanNum.
        Body.ChanName = subDevName;
        this.Body = Body;
    }

    public class Body extends SessionBody {
        String DeviceId;
        int ChanNum;
        String ChanName;
    }

}
