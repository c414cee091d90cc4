/*
 * Builds a scene-task list query that combines the inherited UserName with a device id.
 */
package com.obravia.platform.api.request;

/**
 * Description:获取场景配置
 */
public class GetSceneTaskListRequest extends Request {

    /**
     * @param userName username
     * @param devId    id
     */
    public GetSceneTaskListRequest(String userName, String devId) {
        super("GetSceneTaskListRequest");
        // Writes UserName into the inherited SessionBody field and DeviceId into this body's own
        // field.
        Body Body = new Body();
        Body.UserName = userName;
        Body.DeviceId = devId;
        this.Body = Body;
    }

    class Body extends SessionBody {
        public String DeviceId;
    }
}
