/*
 * Pairs the sensor-adding view, which receives a status string, with a presenter that starts
 * adding a sensor on a channel.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class SensorItemContract {

    interface View {
        void returnAddReuslt(String addStatus);
    }

    interface Presenter extends IPresenter<View> {
        boolean addNewIotSensor(int channel, int sensorType);
    }



}
