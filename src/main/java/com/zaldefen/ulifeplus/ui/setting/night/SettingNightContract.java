/*
 * Pairs the night-setting screen with its presenter: the view draws the switch and auto flags, and
 * the presenter reads and writes them.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class SettingNightContract {
    interface View {
        void showNightSettingView(boolean isNightSwitch, boolean isAuto);
    }

    interface Presenter extends IPresenter<SettingNightContract.View> {
        /**
         * 参数设置的操作方法
         */
        void requestNightSettingInfo();

        void updateNightSettingInfo(boolean isNightSwitch, boolean isAuto);
    }
}
