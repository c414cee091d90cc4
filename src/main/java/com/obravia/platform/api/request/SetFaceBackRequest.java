package com.obravia.platform.api.request;

/**
 * 设置人脸的名字和回家提醒
 */
public class SetFaceBackRequest extends Request {

    /**
     * Builds the body that sets one face's name and back flag on a device. Of the SessionBody
     * fields, only AccessToken is filled later, by toJSON; UserName and SessionId stay null.
     */
    public SetFaceBackRequest(String deviceId, int faceId, String name, int backFlag) {
        super("SetFaceBackRequest");
        RequestBody body = new RequestBody();
        body.DeviceId = deviceId;
        body.FaceId = faceId;
        body.Name = name;
        body.BackFlag = backFlag;
        Body = body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
        public int FaceId;
        public String Name;
        public int BackFlag;
    }
}
