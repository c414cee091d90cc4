/*
 * Sends fetch and delete requests for a device's algorithms to mPlatModule and turns the
 * platform's replies into view calls. Every platform event dismisses the loading that getAlgorithm
 * shows. An aiStorePossess reply passes its algorithm list with a success flag. An
 * aiStoreDeleteAlgo reply with code 0 calls deleteSuccess, which makes the view fetch the list
 * again.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.AiPossessAlgorithmResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

public class AiAlgorithmStorePresenter extends BasePresenter<AiAlgorithmStoreContact.View> implements AiAlgorithmStoreContact.Presenter {

    @Override
    public void OnPlatformEvent(PlatResult baseResult) {
        PlatResult.PlatCmd platCmd = baseResult.getPlatCmd();
        int responseCode = baseResult.getResponseCode();
        // Dismissed before the switch, so a reply to any command, even one ignored below, ends the
        // loading.
        dismissLoading();
        AiPossessAlgorithmResult aiStoreMenuCloudResult;
        switch (platCmd) {
            //当前已拥有的算法
            case aiStorePossess:
                // The cast expects the platform to deliver an AiPossessAlgorithmResult for
                // aiStorePossess; any other type would throw ClassCastException.
                aiStoreMenuCloudResult = (AiPossessAlgorithmResult) baseResult;
                if (0 == responseCode) {
                    mView.initRecyclerView(true,aiStoreMenuCloudResult.getAlgorithmList());
                }else {
                    mView.initRecyclerView(false,aiStoreMenuCloudResult.getAlgorithmList());
                }
                break;
            case aiStoreDeleteAlgo:
                // A non-zero code on delete produces no view call, so the list stays as it was.
                if (0 == responseCode) mView.deleteSuccess();
                break;
        }
    }
    @Override
    public void onDevEvent(String s, DevResult baseResult) {
    }

    @Override
    public void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {
    }

    @Override
    public void getAllAiServiceInfo(int devSubscribeInfoType) {
    }

    @Override
    public void getOneDevicesCurrentSetMenuInfo(String mDeviceId) {
    }

    @Override
    public void getAlgorithm(String mDeviceId) {
        // Loading is shown before the request and dismissed when the next platform event arrives.
        showLoading();
        mPlatModule.getPossessAlgorithm(mDeviceId);
    }

    @Override
    public void deleteAlgorithm(int type, String deviceId) {
        // No loading is shown for the delete itself; the follow-up getAlgorithm after
        // deleteSuccess shows it.
        mPlatModule.getDeleteAlgorithm(type, deviceId);
    }
}
