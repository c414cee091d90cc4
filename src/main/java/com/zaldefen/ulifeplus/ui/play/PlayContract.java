/*
 * Declares the play screen's MVP contract: View lists the callbacks the screen accepts, covering
 * device parameters, record and device status, network changes and expiry warnings. Presenter
 * lists the device operations, and IPresenter<View> types it against this View.
 */
package com.zaldefen.ulifeplus.ui.play;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.PtzPositionPresetParam;
import com.zaldefen.ulifeplus.data.cloud.result.NewExpireWarnResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class PlayContract {
    interface View {

        void addPresetFinish();

        void eventDevParam(DevParam data);

        void showRecordStatus(List<Integer> list);

        void showSubDeviceStatus(List<Integer> list);

        void showDeviceStatus(Device device);

        void onNetConnectChanged(int nowNetType);

        void showView(NewExpireWarnResult.dataBean dataBean);
    }

    interface Presenter extends IPresenter<View> {

        void deviceParam();

        void getSubCameraStatus();

        void getRecordStatus();

        /**
         * 调置PTZ设置
         */
        void setPtzPosition(int xPosition, int yPitch, int zoom);

        void addPreset(String PreID, String presetID);

        void deletePtz(int data);

        /**
         * Unlike the other Presenter methods, this returns its result directly instead of through
         * a View callback.
         */
        PtzPositionPresetParam getPtzSettingParam();

        void setPrivacyMode(int on);
    }
}
