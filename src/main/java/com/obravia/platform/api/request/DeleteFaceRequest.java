/*
 * Builds the DeleteFaceRequest message naming a device and the integer id of a face record on it.
 */
package com.obravia.platform.api.request;

public class DeleteFaceRequest extends Request {

    public DeleteFaceRequest(String deviceId, int faceId) {
        super("DeleteFaceRequest");

        RequestBody body = new RequestBody();
        body.DeviceId = deviceId;
        body.FaceId = faceId;
        Body = body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
        public int FaceId;
    }
}
