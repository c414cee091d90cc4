/*
 * Pairs the cry alarm interfaces: the presenter reads and writes the setting, and the view only
 * shows the switch state.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class CryAlarmContract {

    interface Presenter extends IPresenter<View> {


        void requestCryAlarm();


        void updateCryAlarm(boolean isChecked);


    }

    interface View {

        void showCryAlarmSwitchView(boolean isSwitchOn);

    }
}
