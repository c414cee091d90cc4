/*
 * Forwards the page's download request to mPlatModule and turns the platform's aiStoreDownloadAlgo
 * reply into a view callback. A response code of 0 calls downSuccess, and any other code calls
 * downError. Device events and the other contract methods are left empty.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

public class AiAlgorithmCommonPresenter extends BasePresenter<AiAlgorithmCommonContact.View> implements AiAlgorithmCommonContact.Presenter {

    @Override
    public void OnPlatformEvent(PlatResult baseResult) {
        PlatResult.PlatCmd platCmd = baseResult.getPlatCmd();
        int responseCode = baseResult.getResponseCode();

        // Commands other than aiStoreDownloadAlgo fall through and are ignored.
        switch (platCmd) {
            case aiStoreDownloadAlgo:
                // Code 0 means the download succeeded; any other value, negative or positive,
                // counts as a failure.
                if (0 == responseCode) {
                    mView.downSuccess();
                }else {
                    mView.downError();
                }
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
    public void getDownAlgorithm(int type,String mDeviceId) {
        // The request's reply is handled by the aiStoreDownloadAlgo case in OnPlatformEvent.
        mPlatModule.getDownAlgorithm(type, mDeviceId);
    }
}
