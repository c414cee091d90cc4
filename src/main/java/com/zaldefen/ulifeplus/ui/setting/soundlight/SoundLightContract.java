/*
 * Pairs the calls the sound-light screen makes on its presenter with the one callback that returns
 * the device's alarm values to the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class SoundLightContract {
    interface Presenter extends IPresenter<SoundLightContract.View> {
        boolean hasChanged(boolean on, int rlight, int rtime);

        void updateSoundLight(boolean on, int rlight, int rtime);

        void requestData();
    }

    interface View {
        void soundLight(boolean result, boolean on, int rlight, int rtime);
    }
}
