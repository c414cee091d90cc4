/*
 * Builds the request sent after a face capture. It names the captured FaceId, the Name to give it
 * and a BackFlag, and repeats the device id as DeviceId.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 人脸抓拍后操作
 */
public class AiSetFaceBackRequest extends UlifeDevRequest {

    public AiSetFaceBackRequest(String did, int FaceId,String Name,int BackFlag) {
        super(did, 0x0960);

        // All four fields are copied as given.
        Param param = (Param) this.body.DeviceParam;
        param.DeviceId = did;
        param.FaceId = FaceId;
        param.Name = Name;
        param.BackFlag = BackFlag;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends UlifeDevRequest.RequestDeviceParam {
        public String DeviceId;
        public int FaceId;
        public String Name;
        public int BackFlag;
    }
}
