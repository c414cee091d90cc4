package com.obravia.platform.api.request;

/**
 * Description:修改场景日程
 */
public class ModifySceneTaskRequest extends Request {

    /**
     * @param userName userName
     * @param devId id
     * @param sceneTaskId id
     * @param sceneName name
     * @param enable enable
     */
    public ModifySceneTaskRequest(String userName, String devId, int sceneTaskId,
            String sceneName, int enable) {
        super("ModifySceneTaskRequest");
        Body Body = new Body();
        // Sets the inherited UserName along with the task fields declared in Body.
        Body.UserName = userName;
        Body.DeviceId = devId;
        Body.SceneTaskId = sceneTaskId;
        Body.SceneTaskName = sceneName;
        // The enable argument fills ExeEnable and is sent as given.
        Body.ExeEnable = enable;
        this.Body = Body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public int SceneTaskId;
        public String SceneTaskName;
        public int ExeEnable;
    }
}
