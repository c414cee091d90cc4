/*
 * Pairs the presenter requests of the scene-task screen with the view callbacks that carry their
 * results back. Presenter methods start cloud or device requests and return a boolean right away.
 * View methods later receive the task list, the sensor states, the acknowledgement of a sensor
 * write, and a task's trigger and action sensors.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask;

import com.obravia.platform.api.domain.ExeSensor;
import com.obravia.platform.api.domain.SceneTask;
import com.obravia.platform.device.domain.IotSensorInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

/**
 * 场景任务
 */
public class SceneTaskContract {
    interface Presenter extends IPresenter<View> {
        boolean getSceneTaskList(String userName, String devID);

        boolean modifySceneTask(String userName, String deviceId, int sceneTaskId, String sceneTaskName, int exeEnable);

        boolean getIotSensorState(int channel, int sensorType, String sensorId);

        boolean setIotSensorState(int channel, int sensorType, String sensorId, int sensorOnOff, int sceneStatus);

        boolean getSceneIfExeList(int sceneId);

    }

    interface View {
        void getSceneTaskListCallback(List<SceneTask> sceneTaskList);

        void getIotSensorState(List<IotSensorInfo> iotSensorInfoList);

        void setIotSensorStateCallback();

        void getSceneIfExeListCallback(int sceneTaskId, List<ExeSensor> exeSensorList, List<ExeSensor> ifSensorList);

    }
}
