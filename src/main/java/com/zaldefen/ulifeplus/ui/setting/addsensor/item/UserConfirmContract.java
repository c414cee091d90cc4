/*
 * Defines the confirm screen's callbacks for a paired siren id and a finished delete, and the
 * presenter calls that add or delete sensors on a channel.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class UserConfirmContract {

    interface View{
        void addIotStrobeSirenCallback(String sensorId);
        void deleteIotSensorCallback();
    }

    interface Presenter extends IPresenter<View>{
        boolean addNewIotSensor(int channel, int sensorType);
        boolean deleteIotSensor(int channel, String iotSensorIdlist);
    }

}
