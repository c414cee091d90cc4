/*
 * Builds a request for one scene task, keyed by its integer id.
 */
package com.obravia.platform.api.request;

/**
 * Description:获取场景详情
 */
public class GetSceneIfExeListRequest extends Request {

    /**
     * @param sceneTaskId id
     */
    public GetSceneIfExeListRequest(int sceneTaskId) {
        super("GetSceneIfExeListRequest");
        // The local variable has the same name as its type, Body. this.Body below refers to the
        // inherited field.
        Body Body = new Body();
        Body.SceneTaskId = sceneTaskId;
        this.Body = Body;
    }

    /**
     * UserName from SessionBody is left unset. Only SceneTaskId is filled.
     */
    class Body extends SessionBody {
        public int SceneTaskId;
    }
}
