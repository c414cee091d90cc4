/*
 * Presenter that requests and saves a device's human-detection settings and reacts to the device's
 * replies. Each request shows a loading indicator. onDevEvent dismisses it for every reply before
 * checking which command answered, and a response code of zero counts as success.
 */
package com.zaldefen.ulifeplus.ui.setting.humandetection;

import com.obravia.platform.api.domain.DetectionArea;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetSmdAlarmResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.util.List;

public class SettingHumanDetectionPresenter extends BasePresenter<SettingHumanDetectionContract.View> implements SettingHumanDetectionContract.Presenter{
    @Override
    public void onDevEvent(String s, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int code = devResult.getResponseCode();
        dismissLoading();
        if (devCmd == DevResult.DevCmd.getSmdAlarm){
            if (code == 0){
                GetSmdAlarmResult getSmdAlarmResult = (GetSmdAlarmResult) devResult;
                // A switch value of 1 from the device becomes true; any other value becomes false.
                mView.showHumanDetection(getSmdAlarmResult.smdSwitch == 1,  getSmdAlarmResult.sensitivity, getSmdAlarmResult.areas);
            }else {
                // Non-zero codes are mapped to a string resource and shown as a toast.
                int errorString = ErrorCodeUtil.handlePlatResultCode(code);
                showToast(errorString);
            }
        }else if (devCmd == DevResult.DevCmd.setSmdAlarm){
            if (code == 0){
                showToast(R.string.set_success);
                // After a successful save the screen closes one second later, unless the activity
                // reference has been cleared by then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                    }
                }, 1000);
            }else {
                int errorString = ErrorCodeUtil.handlePlatResultCode(code);
                showToast(errorString);
            }
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void getHumanDetection() {
        showLoading();
        mDevModule.getSmdAlarm(0);
    }

    @Override
    public void setHumanDetection(boolean smdSwitch, int smdLever, List<DetectionArea> areas) {
        showLoading();
        // The boolean switch is sent to the device as 1 or 0.
        mDevModule.setSmdAlarm(0, smdSwitch ? 1 : 0, smdLever, areas);
    }

}
