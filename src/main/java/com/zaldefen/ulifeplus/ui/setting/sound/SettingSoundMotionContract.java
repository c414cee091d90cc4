/*
 * Pairs the screen's display callbacks with the presenter calls it makes: load via requestData,
 * save via updateSoundMotion, and hasChanged for back.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class SettingSoundMotionContract {
    interface View {
        void showSoundMotionLevelView(int sensitivity);

        void showSoundMotionSwitchView(boolean soundSwitch);

        void showSaveSettingView(boolean isSuc);
    }

    interface Presenter extends IPresenter<SettingSoundMotionContract.View> {
        void requestData();

        void updateSoundMotion(boolean checked, int level);

        boolean hasChanged(boolean isChecked, int level);
    }
}
