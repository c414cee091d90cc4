/*
 * Pairs the settings screen with its presenter. The presenter fetches and stores call, voice and
 * brightness params and the share list. The view gets each result through its matching update
 * method, and the activity calls the setters to push its edits back to the device.
 */
package com.zaldefen.ulifeplus.ui.setting.visualization;

import com.obravia.platform.api.devparam.BrightnessParam;
import com.obravia.platform.api.devparam.CallParam;
import com.obravia.platform.api.devparam.VoiceParam;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class DevVisualizationContract {
    interface View{
        void updateCall(CallParam mCallParam);

        void updateVoice(VoiceParam mVoiceParam);

        void updateBrightness(BrightnessParam mBrightnessParam);

        /**
         * 更新子账号列表
         */
        void updateShareList(List<String> mShareList, boolean mIsShowNow);
    }

    interface Presenter extends IPresenter<DevVisualizationContract.View>{

        void getCall();

        void setCall(CallParam mParams);

        void getVoice();

        void setVoice(VoiceParam mParams);

        void getBrightness();

        void setBrightness(BrightnessParam mParams);

        void requestShareList();
    }
}
