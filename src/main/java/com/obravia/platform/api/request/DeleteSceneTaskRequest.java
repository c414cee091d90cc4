/*
 * Builds the DeleteSceneTaskRequest message naming a scene task by integer id on one device for a
 * user, the removal counterpart of AddSceneTaskRequest.
 */
package com.obravia.platform.api.request;

public class DeleteSceneTaskRequest extends Request {

    public DeleteSceneTaskRequest(String userName, String deviceId, int sceneTaskId) {
        super("DeleteSceneTaskRequest");

        Body body = new Body();
        body.UserName = userName;
        body.DeviceId = deviceId;
        body.SceneTaskId = sceneTaskId;
        this.Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public int SceneTaskId;
    }
}
