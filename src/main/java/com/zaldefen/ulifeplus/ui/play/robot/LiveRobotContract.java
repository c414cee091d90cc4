/*
 * Declares the two sides of the robot live screen. View callbacks carry results to the screen:
 * device, record, sub-device and cloud status, device parameters and network changes. Presenter
 * requests cover PTZ presets, privacy mode, laser, feeding and status queries. Presenter extends
 * IPresenter, bound to this View.
 */
package com.zaldefen.ulifeplus.ui.play.robot;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.LullabyPlayStatusParam;
import com.obravia.platform.api.devparam.PtzPositionPresetParam;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.NewExpireWarnResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class LiveRobotContract {
    /**
     * Implemented by the screen; each callback is how a presenter request delivers its result.
     */
    interface View {
        void setPlayFlag(LullabyPlayStatusParam lullabyPlayStatusParam);

        void showDeviceStatus(Device result);

        void showRecordStatus(List<Integer> recordList);

        void showSubDeviceStatus(List<Integer> subDeviceList);

        void setCloudInfo(String devId, CloudSetMenuInfo info);

        void setCloudUI();

        void eventDevParam(final DevParam devParam);

        void addPresetFinish();

        void onNetConnectChanged(int prevNetStatus);

        void showView(NewExpireWarnResult.dataBean data);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * 删除巡航点
         */
        void deletePtz(int from);

        /**
         * Unlike the other requests, this one returns a value directly instead of reporting back
         * through View.
         */
        PtzPositionPresetParam getPtzSettingParam();

        void addPreset(String delId, String presetName);

        void deviceParam();

        void getRecordStatus();

        /**
         * 查询设备订阅信息
         */
        void getCloudCurrentService(String device);

        void getSubCameraStatus();

        void petTeasingLaser(int isPlaying);

        void setPrivacyMode(int isOpen);

        void setPtzPosition(int mType, int mode, int preset);

        void setFeedPet(int num, int weight);

        void petTeasingMode(int type);
    }
}
