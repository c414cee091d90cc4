/*
 * Declares the VR player's view and presenter interfaces; the presenter turns requests such as
 * takePhoto or record into view callbacks that carry a file path or state.
 */
package com.zaldefen.ulifeplus.ui.vr;

import com.zaldefen.ulifeplus.ui.base.IPresenter;
import com.zaldefen.ulifeplus.ui.base.IView;

public class VrContract {
    interface View extends IView {

        void takePhoto(String photoPath);

        void startRecord(String videoPath);

        void stopRecord(String videoPath);

        void startAudio();

        void stopAudio();

        void putFrame(byte[] data);

        void handleOpenTalk(boolean isStart);

        /**
         * isOwn comes from the device's isOwn flag, and isOpen is true only when the device switch
         * value is 1.
         */
        void handleDevSwitchStatus(boolean isOwn, boolean isOpen);

    }

    interface Presenter extends IPresenter<View> {

        void getData();

        /**
         * 设置流畅度
         */
        void setStreamQuality(int quality);

        boolean setDevSwitch(int switchOn);

        void openOrCloseVoice(boolean isOpen);

        void takePhoto();

        void record(boolean isRecord);
    }
}
