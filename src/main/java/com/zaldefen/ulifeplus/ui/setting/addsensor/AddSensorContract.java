/*
 * Pairs the requests the sensor screen can make with the callbacks it receives: the Presenter
 * methods start platform or device commands, and their answers come back later through the View
 * methods.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.device.domain.IotSensorInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class AddSensorContract {

    interface View {
        void getDevSensorList(List<DevSensor> list);

        void modifyCallBack();

        void deleteCallBack();

        /**
         * Receives the per-sensor states together with the strobe siren state reported in the same
         * answer.
         */
        void getIotSensorState(List<IotSensorInfo> list, int strobeSirenState);
    }

    interface Presenter extends IPresenter<View> {

        boolean addDeviceSensor(String deviceId, String sensorId, int sensorType, int enableSensor, String sensorName, String userName);

        boolean getDevSensorList(String deviceId);

        /**
         * isCallback decides whether modifyCallBack fires when this change succeeds.
         */
        boolean modifyDevSensorInfo(String devId, String sensorId, int enableSensor, String sensorName, boolean isCallback);

        boolean deleteDeviceSensor(String deviceId, String sensorId);

        boolean deleteIotSensor(int channel, String sensorId);

        boolean setIotSensorState(int channel, int sensorType, String sensorId, int sensorOnOff, int sceneTaskOnOff);

        boolean getIotSensorState(int channel, int sensorType, String sensorId);

        boolean setIotStrobeSirenState(int channel, int iotStrobeSirenState);
    }

}
