/*
 * Declares the contract between a presenter and a view for a baby-camera live screen. The view
 * drives the presenter to move the PTZ, manage presets and query cloud service, device parameters,
 * privacy mode, recording and sub-camera status. The presenter is typed to the View interface
 * through IPresenter, and the View declares the callbacks it can receive back.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.LullabyPlayStatusParam;
import com.obravia.platform.api.devparam.PtzPositionPresetParam;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.NewExpireWarnResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class LiveBabyContract {
    interface Presenter extends IPresenter<LiveBabyContract.View> {

        /**
         * 动作触发云台转动
         */
        void setPtzPosition(int direction, int speed, int percent);

        /**
         * 删除某ptz的预置位
         */
        void deletePtz(int ptzNum);

        /**
         * 增加预置位
         */
        void addPreset(String ptzName, String order);

        /**
         * Unlike the void request methods, this returns its value directly to the caller rather
         * than through a View callback.
         */
        PtzPositionPresetParam getPtzSettingParam();

        void getCloudCurrentService(String sn);

        void deviceParam();

        void setPrivacyMode(int mode);

        void getRecordStatus();

        void getSubCameraStatus();
    }


    interface View {

        void setCloudUI();

        /**
         * Receives the serial number together with its cloud menu data, so one view can tell apart
         * replies for different devices.
         */
        void setCloudInfo(String sn,CloudSetMenuInfo cloudSetMenuInfo);

        void addPresetFinish();

        void onNetConnectChanged(int status);

        void eventDevParam(DevParam param);

        void showDeviceStatus(Device device);

        void showRecordStatus(List<Integer> channelList);

        void showSubDeviceStatus(List<Integer> channelList);

        void setPlayFlag(LullabyPlayStatusParam param);

        void showView(NewExpireWarnResult.dataBean code);

    }
}
