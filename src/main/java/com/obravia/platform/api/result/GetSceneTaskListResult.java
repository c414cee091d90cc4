/*
 * Reads the reply to getSceneTaskList: response parses the JSON with the inherited gson and copies
 * Body.SceneTaskList into sceneTaskList.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.SceneTask;
import com.obravia.platform.api.response.BaseResponse;
import java.util.List;

/**
 * 设备的场景任务
 */
public class GetSceneTaskListResult extends PlatResult {

    public List<SceneTask> sceneTaskList;

    public GetSceneTaskListResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getSceneTaskList, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // Without a Body, sceneTaskList stays null rather than empty, so callers must check for
        // null before iterating.
        if (response == null || response.Body == null) {
            return;
        }
        sceneTaskList = response.Body.SceneTaskList;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<SceneTask> SceneTaskList;
        }
    }
}
