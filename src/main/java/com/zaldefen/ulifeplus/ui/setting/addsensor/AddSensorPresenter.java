/*
 * Carries out sensor requests for the add-sensor screen and turns their asynchronous answers into
 * view callbacks. Sensor list, add, modify and delete go to the platform module; IoT sensor
 * delete, on/off, state query and strobe siren go to the device module. Each request method only
 * returns the module's boolean. The actual answer arrives later in OnPlatformEvent or onDevEvent,
 * which switch on the command type and call the matching View method.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.IotSensorInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetIotSensorStateResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

public class AddSensorPresenter extends BasePresenter<AddSensorContract.View> implements AddSensorContract.Presenter {

    /**
     * Written by each modifyDevSensorInfo call and read when a modify answer arrives. If two
     * modifications overlap, both answers use the flag of the later call.
     */
    private boolean isCallBack;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        switch (platCmd) {
            case getDevSensorList:
                GetDevSensorListResult getDevSensorListResult = (GetDevSensorListResult) platResult;
                // A list is passed to the view only on response code 0; on failure the view gets
                // no callback.
                if (getDevSensorListResult.getResponseCode() == 0) {
                    List<DevSensor> devSensorList = getDevSensorListResult.devSensorList;
                    mView.getDevSensorList(devSensorList);
                }
                break;
            case modifyDevSensorInfo:
                // The view hears about a modification only if it succeeded and the caller asked
                // for the callback.
                if (responseCode == 0 && isCallBack) {
                    mView.modifyCallBack();
                }
                break;
            case deleteDeviceSensor:
                // answered either way, so that the camera's delete follows
                mView.deleteCallBack();
                break;
            // Other platform results, including that of addDeviceSensor, produce no view callback.
            default:
                break;
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult mDevResult) {
        DevResult.DevCmd devCmd = mDevResult.getDevCmd();
        int responseCode = mDevResult.getResponseCode();
        switch (devCmd) {
            // Both a platform deleteDeviceSensor answer and a successful device deleteIotSensor
            // answer end in the same deleteCallBack. A view that issues both deletes can receive
            // it twice.
            case deleteIotSensor:
                if (responseCode == 0) {
                    mView.deleteCallBack();
                }
                break;
            // The cast relies on the device module sending a GetIotSensorStateResult for this
            // command; the cast happens only after a success code.
            case getIotSensorState:
                if (responseCode == 0) {
                    GetIotSensorStateResult getIotSensorStateResult = (GetIotSensorStateResult) mDevResult;
                    List<IotSensorInfo> sensorInfos = getIotSensorStateResult.iotSensorInfos;
                    mView.getIotSensorState(sensorInfos, getIotSensorStateResult.strobeSirenState);
                }
                break;
        }
    }

    @Override
    public boolean getDevSensorList(String devId) {
        return mPlatModule.getDevSensorList(devId);
    }

    @Override
    public boolean addDeviceSensor(String devId, String sensorId, int sensorType, int eventType, String sensorName, String userId) {
        return mPlatModule.addDeviceSensor(devId, sensorId, sensorType, eventType, sensorName, userId);
    }

    @Override
    public boolean modifyDevSensorInfo(String devId, String sensorId, int sensorAttr, String sensorName, boolean isCallback) {
        this.isCallBack = isCallback;
        // The flag is used only locally and is not sent with the request.
        return mPlatModule.modifyDevSensorInfo(devId, sensorId, sensorAttr, sensorName);
    }

    @Override
    public boolean deleteDeviceSensor(String devId, String messageId) {
        return mPlatModule.deleteDeviceSensor(devId, messageId);
    }

    @Override
    public boolean deleteIotSensor(int channelIndex, String messageId) {
        return mDevModule.deleteIotSensor(channelIndex, messageId);
    }

    @Override
    public boolean setIotSensorState(int channelIndex, int sensorType, String sensorId, int onOff, int uploadSceneTask) {
        return mDevModule.setIotSensorState(channelIndex, sensorType, sensorId, onOff, uploadSceneTask);
    }

    @Override
    public boolean getIotSensorState(int channelIndex, int sensorType, String sensorId) {
        return mDevModule.getIotSensorState(channelIndex, sensorType, sensorId);
    }

    @Override
    public boolean setIotStrobeSirenState(int channelIndex, int strobeSirenState) {
        return mDevModule.setIotStrobeSirenState(channelIndex, strobeSirenState);
    }


}
