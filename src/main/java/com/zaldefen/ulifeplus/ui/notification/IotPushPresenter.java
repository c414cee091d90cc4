/*
 * Finds out, in two platform round trips, whether a sensor takes part in an enabled scene. isBind
 * stores the sensor id and requests the scene tasks of the device. OnPlatformEvent then requests
 * the condition list of each enabled task, and when a list names the stored sensor it sets flag
 * and tells the view. Stopping the siren is a separate direct device call.
 */
package com.zaldefen.ulifeplus.ui.notification;

import com.obravia.platform.api.domain.ExeSensor;
import com.obravia.platform.api.domain.SceneTask;
import com.obravia.platform.api.result.GetSceneIfExeListResult;
import com.obravia.platform.api.result.GetSceneTaskListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class IotPushPresenter extends BasePresenter<IotPushContract.View> implements
        IotPushContract.Presenter {
    /**
     * Set by isBind before the first request and compared with each condition sensor's id.
     */
    private String sensorId;
    /**
     * Becomes true on the first match and is never reset. It is checked only when condition lists
     * are requested, so lists that were already requested are still processed.
     */
    private boolean flag = false;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        switch (cmd) {
            case getSceneTaskList:
                GetSceneTaskListResult r = (GetSceneTaskListResult) platResult;
                if (r.getResponseCode() == 0) {
                    // Sends one condition-list request per task with exeEnable 1; three enabled
                    // tasks give three requests.
                    for (SceneTask sceneTask : r.sceneTaskList) {
                        if (sceneTask.exeEnable == 1) {
                            if (flag == false) {
                                getSceneIfExeList(sceneTask.sceneTaskId);
                            }
                        }
                    }
                }
                break;
            case getSceneIfExeList:
                if (responseCode == 0) {
                    GetSceneIfExeListResult result = (GetSceneIfExeListResult) platResult;
                    for (ExeSensor sensor : result.ifSensorList) {
                        // The loop does not stop after a match, so isBindCallback can be called
                        // more than once.
                        if (sensorId != null && sensorId.equals(sensor.sensorId)) {
                            flag = true;
                            mView.isBindCallback();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void isBind(String subId, String userName, String deviceUid) {
        this.sensorId = subId;
        getSceneTaskList(userName, deviceUid);
    }

    public boolean getSceneTaskList(String userName, String subDevId) {
        return mPlatModule.getSceneTaskList(userName, subDevId);
    }

    public boolean getSceneIfExeList(int sceneTaskId) {
        return mPlatModule.getSceneIfExeList(sceneTaskId);
    }

    @Override
    public boolean stopIotStrobeSiren(int channel) {
        // Sends state 0 for the given channel through the device module and returns that call's
        // result.
        return mDevModule.setIotStrobeSirenState(channel, 0);
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {

    }
}
