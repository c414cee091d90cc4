/*
 * Prepares the delete-face request by calling the two-argument super constructor, which takes no
 * channel. The device id is repeated inside the parameter as DeviceId, beside FaceId.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 删除人脸
 */
public class AiDeleteFaceRequest extends UlifeDevRequest {

    public AiDeleteFaceRequest(String did, int FaceId) {
        super(did, 0x0968);

        Param param = (Param) this.body.DeviceParam;
        param.DeviceId = did;
        param.FaceId = FaceId;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends UlifeDevRequest.RequestDeviceParam {
        public String DeviceId;
        public int FaceId;
    }
}
