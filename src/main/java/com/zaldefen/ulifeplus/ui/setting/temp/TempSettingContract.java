/*
 * Pairs a View that receives a TempInfo with a Presenter tied to that View through IPresenter; the
 * presenter's read, write and hasChanged calls each answer with a boolean.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import com.obravia.platform.device.domain.TempInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class TempSettingContract {

    /**
     * The presenter hands the device's temperature settings to the screen.
     */
    interface View {
        void setServerDataToView(TempInfo tempInfo);
    }

    interface Presenter extends IPresenter<TempSettingContract.View> {
        boolean getTemperatureInfo();

        boolean setTemperature(int tempType, int tempAlarmSwitch, int upperLimit, int lowerLimit);

        boolean hasChanged(TempInfo tempInfo);
    }
}
