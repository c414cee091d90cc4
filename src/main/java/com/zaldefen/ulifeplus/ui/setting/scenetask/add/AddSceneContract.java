/*
 * Declares both sides of the add-scene screen: Presenter holds the requests the activity issues,
 * and View holds the callbacks the presenter answers with, for example getSceneIfExeList answered
 * by getSceneIfExeListCallback and deleteSceneTask by deleteSceneTaskCallbak.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.add;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.api.domain.ExeSensor;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class AddSceneContract {
    interface Presenter extends IPresenter<View> {
        boolean getSceneIfExeList(int sceneId);
        boolean getDevSensorList(String devId);

        void deleteSceneTask(String userId, String gwId, int sceneTaskId);

        boolean modifySceneTask(String userId, String gwId, int ruleId, String ruleName, int enable);

        boolean setIotSensorState(int sensorType, int alarm, String sensorId, int lightSwitch, int alarmInterval);
    }

    /**
     * Inside this class, View means this interface, not android.view.View.
     */
    interface View {
        void deleteSceneTaskCallbak();

        void addSceneTaskCallback();

        void getSceneIfExeListCallback(int sceneTaskId, List<ExeSensor> exeSensorList, List<ExeSensor> ifSensorList);

        void getDevSensorList(List<DevSensor> devSensorList);

        void modifySceneTaskCall();
    }
}
