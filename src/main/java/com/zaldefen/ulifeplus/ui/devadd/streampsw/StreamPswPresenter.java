/*
 * Checks the stream-password confirmation, sends a set or modify command through mDevModule, and
 * reacts to the device's reply. setData reads the mode from the activity's intent and asks the
 * view for the matching layout. handleStreamPsw keeps the pending password in streamPsw, shows
 * loading and sends the command. onDevEvent dismisses loading and, on code 0, waits 1500 ms before
 * writing streamPsw into the DeviceManager record. It then either closes the screen or opens
 * MainActivityCM. Input mode never reaches handleStreamPsw, because the activity saves it locally.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

public class StreamPswPresenter extends BasePresenter<StreamPswContract.View>
        implements StreamPswContract.Presenter {

    /**
     * Set by setData, which must run before handleStreamPsw. Otherwise the field is still 0,
     * matches neither branch, and no request is sent.
     */
    protected int type;
    /**
     * Password waiting for the device's answer. It is copied into the device record only after a
     * success code, so a failed request leaves the record unchanged.
     */
    protected String streamPsw;


    @Override
    public void OnPlatformEvent(PlatResult event) {
        if (event.getPlatCmd() != event.getPlatCmd()) {
            return;
        }
        dismissLoading();
    }

    @Override
    public void onDevEvent(String devID, DevResult event) {
        // Ignores replies for any device other than the one this screen edits.
        if (!TextUtils.equals(devID, mDeviceId)) return;

        DevResult.DevCmd cmd = event.getDevCmd();
        int code = event.getResponseCode();

        switch (cmd) {
            case modifyStreamPsw:
                dismissLoading();
                // Code 0 is success and -1 is shown as a wrong old password. Any other code is
                // turned into text by ErrorCodeUtil.
                if (code == 0) {
                    showToast(mActivity.getString(R.string.modify_success));
                    // The Handler posts to the looper of the thread that creates it. After 1500 ms
                    // it updates the cached device and finishes, so the success toast shows first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DeviceManager.getInstance().findDeviceById(mDeviceId).setStreamPsw(streamPsw);
                            mActivity.finish();
                        }
                    }, 1500);
                } else if (code == -1) {
                    showToast(mActivity.getString(R.string.old_psw_error));
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            case setStreamPsw:
                dismissLoading();
                if (code == 0) {
                    showToast(mActivity.getString(R.string.set_success));
                    // A successful set opens MainActivityCM after the delay without finishing this
                    // activity.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DeviceManager.getInstance().findDeviceById(mDeviceId).setStreamPsw(streamPsw);
                            Intent intent = new Intent(mActivity, MainActivityCM.class);
                            mActivity.startActivity(intent);
                        }
                    }, 1500);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setData() {
        // Reads the same extra with the same default as the activity. An unknown code matches no
        // branch, so no layout method runs.
        type = mActivity.getIntent().getIntExtra(StreamPswContract.TYPE_ST_PSW, StreamPswContract.TYPE_MODIFY_PSW);
        if (StreamPswContract.TYPE_MODIFY_PSW == type) {
            mView.showModifyView();
        } else if (StreamPswContract.TYPE_SET_PSW == type) {
            mView.showSetPswView();
        }else if(StreamPswContract.TYPE_INPUT_PSW == type) {
            mView.showInputView();
        }
    }




    @Override
    public void handleStreamPsw(String pswOld, String pswNew1, String pswNew2) {
        String psw;
        // Modify mode requires the new password (field 2) to equal its repeat (field 3), then
        // sends the old password from field 1. Example: "abc"/"abc" sends the request, while
        // "abc"/"abd" only shows a toast.
        if (StreamPswContract.TYPE_MODIFY_PSW == type) {
            psw = pswNew1;
            if (!TextUtils.equals(pswNew1, pswNew2)) {
                showToast(mActivity.getString(R.string.psw_bu_yi_zhi));
            } else {
                showLoading();
                streamPsw = psw;
                mDevModule.modifyStreamPsw(0, pswOld, pswNew1);
            }
        } else if (StreamPswContract.TYPE_SET_PSW == type) {
            psw = pswOld;
            if (!TextUtils.equals(pswOld, pswNew1)) {
                showToast(mActivity.getString(R.string.psw_bu_yi_zhi));
            } else {
                showLoading();
                streamPsw = psw;
                mDevModule.setStreamPsw(0, pswOld);
            }
        }
    }
}
