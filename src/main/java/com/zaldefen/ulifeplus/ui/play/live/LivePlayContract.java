/*
 * Declares the presenter and view interfaces for the live play screen. The presenter issues device
 * and cloud requests such as parameters, privacy mode, presets, PTZ positions, record status and
 * sub-camera status. The view receives the results through matching callbacks such as
 * eventDevParam, showRecordStatus and setCloudInfo.
 */
package com.zaldefen.ulifeplus.ui.play.live;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.PtzPositionPresetParam;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.NewExpireWarnResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class LivePlayContract {
    /**
     * The type parameter is this class's nested View interface, not android.view.View.
     */
    interface Presenter extends IPresenter<View> {
        void deviceParam();

        void getCloudCurrentService(String devId);

        void setPrivacyMode(int enable);

        void addPreset(String name, String id);

        void deletePtz(int index);

        PtzPositionPresetParam getPtzSettingParam();

        void getSubCameraStatus();

        //获取设备的录像状态
        void getRecordStatus();


        /**
         * 设置ptz预置位
         */
        void setPtzPosition(int position, int speed, int id);
    }

    /**
     * Inside this class the name shadows android.view.View, so code here that needs the Android
     * type must qualify it.
     */
    interface View {

        void eventDevParam(DevParam param);

        void setCloudInfo(String devId, CloudSetMenuInfo cloudSetMenuInfo);

        void setCloudUI();

        void addPresetFinish();

        void showRecordStatus(List<Integer> list);

        void showSubDeviceStatus(List<Integer> subDeviceS);

        void onNetConnectChanged(int iConnectState2);

        /**
         * Receives the data bean of a cloud expiry warning result.
         */
        void showView(NewExpireWarnResult.dataBean data);

        void showDeviceStatus(Device device);
    }
}
