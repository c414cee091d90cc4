/*
 * Extends the live play contract with a presenter and view pair for the double play screen. Almost
 * all methods repeat the parent's signatures; DoubleView adds only getZoomParam, which
 * LiveDoublePlayPresenter calls with zoom values taken from device events.
 */
package com.zaldefen.ulifeplus.ui.play.live;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.PtzPositionPresetParam;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.List;

public class LiveDoublePlayContract extends LivePlayContract {
    /**
     * Redeclares parent Presenter methods with identical signatures, so one implementation
     * satisfies both interfaces.
     */
    interface DoublePresenter extends Presenter {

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

    interface DoubleView extends View {


        void addPresetFinish();


        void eventDevParam(DevParam param);

        /**
         * Receives the un_value field of a getZoomParam device result.
         */
        void getZoomParam(int zoom);

        void showRecordStatus(List<Integer> list);

        void showSubDeviceStatus(List<Integer> subDeviceS);

        void onNetConnectChanged(int iConnectState2);


        void showDeviceStatus(Device device);
    }
}
