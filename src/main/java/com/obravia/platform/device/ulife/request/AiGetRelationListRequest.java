/*
 * Creates the relation-list request for device did. Its only parameter is the same id repeated as
 * DeviceId, and no channel is given to the superclass.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 获取关系列表
 */
public class AiGetRelationListRequest extends UlifeDevRequest {
    public AiGetRelationListRequest(String did) {
        super(did, 0x0964);

        Param param = (Param) this.body.DeviceParam;
        param.DeviceId = did;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }


    class Param extends UlifeDevRequest.RequestDeviceParam {
        public String DeviceId;
    }
}
