/*
 * Connects the cry alarm screen to the device module. Each request shows a loading indicator and
 * goes through mDevModule. Replies arrive in onDevEvent, which picks the branch by command and
 * hides the indicator. reqSwitch holds the last read or requested state, so a failed write can put
 * the switch back.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetCryAlarmInfoResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

public class CryAlarmPresenter extends BasePresenter<CryAlarmContract.View> implements CryAlarmContract.Presenter {
    /**
     * 1 means on and 0 means off; it is set by a successful read or by a requested change.
     */
    int reqSwitch;


    @Override
    public void onDevEvent(String uid, DevResult result) {
        final DevResult.DevCmd cmd = result.getDevCmd();

        int realErrorCode = result.getResponseCode();

        if (DevResult.DevCmd.getCryAlarmInfo == cmd) {
            dismissLoading();
            // The cast depends on a getCryAlarmInfo reply always being a GetCryAlarmInfoResult.
            GetCryAlarmInfoResult getCryAlarmInfoResult = (GetCryAlarmInfoResult) result;
            if (realErrorCode == 0) {
                reqSwitch = getCryAlarmInfoResult.crySwitch;
                mView.showCryAlarmSwitchView(reqSwitch == 1);
            } else {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(realErrorCode)), R.dimen.w_22px);
            }

        } else if (DevResult.DevCmd.setCryAlarmInfo == cmd) {
            dismissLoading();
            // A successful write changes nothing on screen, because the switch already shows the
            // value the user chose.
            if (realErrorCode != 0) {
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(realErrorCode)), R.dimen.w_22px);
                // Undoes the request by flipping it. If the user turned the switch on, reqSwitch
                // is 1; when the set fails it becomes 0 and the switch is shown off.
                reqSwitch = reqSwitch == 1 ? 0 : 1;
                mView.showCryAlarmSwitchView(reqSwitch == 1);
            }

        }
    }


    @Override
    public void requestCryAlarm() {
        showLoading();
        mDevModule.getCryAlarmInfo(0);

    }

    @Override
    public void updateCryAlarm(boolean isChecked) {
        showLoading();
        // Stored before sending so that a failure reply knows which value to undo.
        reqSwitch = isChecked ? 1 : 0;
        mDevModule.setCryAlarmInfo(0, reqSwitch);

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
    }
}
