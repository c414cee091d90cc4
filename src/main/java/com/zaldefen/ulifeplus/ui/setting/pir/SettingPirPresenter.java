/*
 * Sends the PIR commands to the device and handles their replies in onDevEvent. The sensitivity
 * and sub-device info requests show loading, and each listed reply dismisses it whatever its
 * response code. Toggling PIR is gated by isPirCheckedFinsh, so that only one setPirDetect waits
 * for a reply at a time.
 */
package com.zaldefen.ulifeplus.ui.setting.pir;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.SubDeviceInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetSubDeviceInfoResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

public class SettingPirPresenter extends BasePresenter<SettingPirContract.View> implements SettingPirContract.Presenter {


    @Override
    public void OnPlatformEvent(PlatResult platformResult) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        DevResult.DevCmd cmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();
        // Replies for other commands fall through with no action.
        switch (cmd){
            case setDoorbellPirSensitivity:
                dismissLoading();
                break;
            case setDoorbellPirRecderuration:
                dismissLoading();
                break;
            case setPirDetect:
               dismissLoading();
                // Reopens the gate on any reply, success or failure, so the next toggle can be
                // sent.
                isPirCheckedFinsh = true;

                break;
            case getSubDeviceInfo:
               dismissLoading();
                // On failure, the code is mapped to a string resource and shown as a toast, and
                // the view keeps its current values.
                if (responseCode == 0) {
                    GetSubDeviceInfoResult getSubDeviceInfoResult = (GetSubDeviceInfoResult) devResult;
                    SubDeviceInfo subDeviceInfo = getSubDeviceInfoResult.subDeviceInfo;
                    mView.showSubDeviceInfo(subDeviceInfo);
                } else {
                    String errorToast = mActivity.getString(ErrorCodeUtil.handlePlatResultCode(responseCode));
                    showToast(errorToast);
                }
                break;
        }
    }

    @Override
    public void setDoorbellPirSensitivity(int index, int level) {
        showLoading();
        // The device is looked up by mDeviceId, and the index parameter is ignored in favour of 0.
        DeviceManager.getInstance().findDeviceById(mDeviceId).getConnection().setDoorbellPirSensitivity(0, level);
    }

    @Override
    public void setDoorbellPirRecderuration(int index, int time) {
        // No loading is shown here, yet its reply still calls dismissLoading.
        DeviceManager.getInstance().findDeviceById(mDeviceId).getConnection().setDoorbellPirRecderuration(0, time);
    }


    boolean pirChecked;

    @Override
    public void pir(boolean isChecked) {
        // A tap made while an earlier setPirDetect is still unanswered is dropped.
        if(!isPirCheckedFinsh){
            return;
        }
        isPirCheckedFinsh = false;
        // Records the state that was requested.
        pirChecked = isChecked;
        // A command that was not sent gets no reply, so the next tap may send again.
        if (!mDevModule.setPirDetect(0, isChecked ? 1 : 0, 5)) {
            isPirCheckedFinsh = true;
        }
    }

    /**
     * Starts true, so the first toggle is sent.
     */
    boolean isPirCheckedFinsh = true;

    public void getSubDeviceInfo() {
        showLoading();
        // The result comes back through the getSubDeviceInfo case in onDevEvent.
        mDevModule.getSubDeviceInfo(0);
    }

}
