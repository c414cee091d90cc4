/*
 * Reads the reply to getSceneIfExeList into three public fields: the scene task id and two lists
 * of ExeSensor, one from IfSensorList and one from ExeSensorList. response parses the JSON with
 * the inherited gson into the nested Response shape and copies the Body members across one by one.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.ExeSensor;
import com.obravia.platform.api.response.BaseResponse;
import java.util.List;

/**
 * 场景任务的条件和执行传感器
 */
public class GetSceneIfExeListResult extends PlatResult {

    public int sceneTaskId;
    public List<ExeSensor> ifSensorList;
    public List<ExeSensor> exeSensorList;

    public GetSceneIfExeListResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getSceneIfExeList, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A null parse or a missing Body leaves every field at its default: sceneTaskId 0 and both
        // lists null.
        if (response == null || response.Body == null) {
            return;
        }
        sceneTaskId = response.Body.SceneTaskId;
        ifSensorList = response.Body.IfSensorList;
        exeSensorList = response.Body.ExeSensorList;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public int SceneTaskId;
            public List<ExeSensor> IfSensorList;
            public List<ExeSensor> ExeSensorList;
        }
    }
}
