/*
 * Relays the scene-task screen's requests to the cloud module mPlatModule and the device module
 * mDevModule, both inherited from BasePresenter, and routes their asynchronous results back to the
 * view. Cloud replies arrive through OnPlatformEvent and device replies through onDevEvent. Each
 * successful reply is cast to its result type and passed to the matching view callback. Failed
 * cloud replies and failed sensor reads produce no callback, while every setIotSensorState reply
 * is passed on regardless of its code.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask;

import com.obravia.platform.api.domain.SceneTask;
import com.obravia.platform.api.result.GetSceneIfExeListResult;
import com.obravia.platform.api.result.GetSceneTaskListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.IotSensorInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetIotSensorStateResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

public class SceneTaskPresenter extends BasePresenter<SceneTaskContract.View> implements SceneTaskContract.Presenter {

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        // The returned code is discarded here. Each case reads it again from its cast result.
        platResult.getResponseCode();

        switch (platCmd) {
            case getSceneTaskList:
                GetSceneTaskListResult getSceneTaskListResult = (GetSceneTaskListResult) platResult;

                // On failure the view is not called, so the list it shows stays as it was.
                if (getSceneTaskListResult.getResponseCode() == 0) {
                    List<SceneTask> sceneTaskList = getSceneTaskListResult.sceneTaskList;
                    mView.getSceneTaskListCallback(sceneTaskList);
                }
                break;
            case getSceneIfExeList:
                GetSceneIfExeListResult result = (GetSceneIfExeListResult) platResult;

                if (result.getResponseCode()==0){
                    mView.getSceneIfExeListCallback(result.sceneTaskId,result.exeSensorList,result.ifSensorList);
                }

                break;
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int resultCode = devResult.getResponseCode();

        switch (devCmd) {
            case getIotSensorState:
                if (resultCode == 0) {
                    GetIotSensorStateResult getIotSensorStateResult = (GetIotSensorStateResult) devResult;
                    List<IotSensorInfo> iotSensorInfoList = getIotSensorStateResult.iotSensorInfos;
                    mView.getIotSensorState(iotSensorInfoList);

                }
                break;

            // The response code is not checked, so the view receives the acknowledgement whether
            // or not the write succeeded.
            case setIotSensorState:
                mView.setIotSensorStateCallback();
                break;
        }
    }

    /**
     * Each request method returns the module's boolean unchanged. The results arrive later through
     * OnPlatformEvent or onDevEvent.
     */
    @Override
    public boolean getSceneTaskList(String userName, String devID) {
        return mPlatModule.getSceneTaskList(userName, devID);
    }

    @Override
    public boolean modifySceneTask(String userName, String deviceId, int sceneTaskId, String sceneTaskName, int exeEnable) {
        return mPlatModule.modifySceneTask(userName, deviceId, sceneTaskId, sceneTaskName, exeEnable);
    }

    @Override
    public boolean getIotSensorState(int channel, int sensorType, String sensorId) {
        return mDevModule.getIotSensorState(channel, sensorType, sensorId);
    }

    @Override
    public boolean setIotSensorState(int channel, int sensorType, String sensorId, int sensorOnOff, int sceneStatus) {
        return mDevModule.setIotSensorState(channel, sensorType, sensorId, sensorOnOff, sceneStatus);
    }

    @Override
    public boolean getSceneIfExeList(int sceneId) {
        return mPlatModule.getSceneIfExeList(sceneId);
    }

}
