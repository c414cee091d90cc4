/*
 * Presenter for the face detail screen. save and setPush show a loading indicator and send the
 * request through mDevModule. The reply arrives through OnPlatformEvent or onDevEvent, which hide
 * the indicator. A response code of 0 means success. Any other code is turned into a message by
 * ErrorCodeUtil.handlePlatResultCode and shown as a toast. Store results reach the view through
 * saveSuccess.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

public class FaceDetailPresenter extends BasePresenter<FaceDetailContract.View> implements FaceDetailContract.Presenter {


    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Hides the loading indicator for every platform event, before checking which command the
        // event answers.
        dismissLoading();
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();
        if (PlatResult.PlatCmd.storeFaceImage == platCmd) {
            if (responseCode == 0) {
                mView.saveSuccess(true);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                mView.saveSuccess(false);
            }
        } else if (PlatResult.PlatCmd.setFaceBack == platCmd) {
            if (responseCode == 0) {

            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
            }
        }
    }

    @Override
    public void onDevEvent(String deviceID, DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        // Only the two handled commands hide the loading indicator; any other device command
        // leaves it showing.
        switch (devCmd) {
            case aiStoreFaceImage:
                dismissLoading();
                if (responseCode == 0) {
                    mView.saveSuccess(true);
                } else {
                    // Here a failed store shows the toast but does not call saveSuccess(false),
                    // unlike the platform path above.
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
            case aiSetFaceBack:
                dismissLoading();
                if (responseCode == 0) {

                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
        }
    }


    @Override
    public void save(int faceid, String deviceID, String saveUrl, String name, int sex, int age, String relation, int isStore) {
        // Starts the loading indicator, which one of the event handlers hides when the matching
        // reply arrives.
        showLoading();
        mDevModule.aiStoreFaceImage(0, saveUrl, name, relation, age, faceid, sex, isStore);
    }

    @Override
    public void setPush(String deviceID, int faceId, String isPush, int isAlarm) {
        showLoading();
        mDevModule.aiSetFaceBack(0, faceId, isPush, isAlarm);
    }

}
