/*
 * Drives the order list for PackageOrderActivity as a chain of platform requests. A successful
 * getAllDevicesSetMenuInfo reply is scanned for the entry whose device id equals mDeviceId, and
 * its menu is kept in useMenuInfo before getCloudstoreService is requested. In that second reply,
 * the kept freeFlag is copied onto the order with the same order number, and the list is passed to
 * setData. Cancelling a free order shows loading and calls the platform; on success it requests
 * the order list again, reusing useMenuInfo from the first reply.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetAllDevicesSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.util.List;

public class PackageOrderPresenter extends BasePresenter<PackageOrderContract.View> implements PackageOrderContract.Presenter {
    /**
     * Holds the device's current menu from a getAllDevicesSetMenuInfo reply. It stays null until a
     * matching entry arrives, and a later reply with no match does not reset it.
     */
    CloudSetMenuInfo useMenuInfo;

    @Override
    public void OnPlatformEvent(PlatResult pRet) {

        PlatResult.PlatCmd cmd = pRet.getPlatCmd();
        if (cmd == PlatResult.PlatCmd.getCloudSetMenuInfo) {
            if (pRet.getResponseCode() == 0) {
                GetCloudSetMenuInfoResult result = (GetCloudSetMenuInfoResult) pRet;

            } else {
                dismissLoading();
                mView.noData();
            }
        } else if (cmd == PlatResult.PlatCmd.getAllDevicesSetMenuInfo) {
            if (pRet.getResponseCode() == 0) {
                GetAllDevicesSetMenuInfoResult result = (GetAllDevicesSetMenuInfoResult) pRet;
                List<DeviceCloudServiceInfo> dataList = result.getData();
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        DeviceCloudServiceInfo info = dataList.get(i);
                        // When several entries share the device id, the last one wins.
                        if (TextUtils.equals(mDeviceId, info.getDeviceId())) {
                            useMenuInfo = info.getCloudSetMenuInfo();
                        }
                    }

                }
                // Loading is left up here so that it also covers the follow-up order request; it
                // is dismissed when that reply arrives.
                PlatModule.getModule().getCloudstoreService(mDeviceId);
            } else {
                dismissLoading();
                mView.noData();
            }
        } else if (cmd == PlatResult.PlatCmd.getCloudstoreService) {
            dismissLoading();
            if (pRet.getResponseCode() == 0) {
                GetCloudstoreServiceResult result = (GetCloudstoreServiceResult) pRet;
                List<CloudSetMenuInfo> dataList = result.getData();
                if(dataList==null){
                    mView.noData();
                } else if(dataList.size()==0){
                    mView.noData();
                }
                else {
                    for (int i = 0; i < dataList.size(); i++) {
                        CloudSetMenuInfo info = dataList.get(i);
                        String status = info.getStatus();
                        if ("1".equals(status)) {
                        } else if ("2".equals(status)) {
                        }
                        if (useMenuInfo != null && TextUtils.equals(useMenuInfo.getOrderNo(), info.getOrderNo())) {
                            // Only freeFlag is carried over, and only to the order whose number
                            // equals the kept menu's order number. For example, a kept menu with
                            // freeFlag 1 makes that one order show as on trial, with a cancel
                            // link.
                            info.setFreeFlag(useMenuInfo.getFreeFlag());
                        }
                    }
                    mView.setData(dataList);
                }


            } else {
                mView.noData();
            }
        } else if (cmd == PlatResult.PlatCmd.cancelFreeOrder) {
            int code = pRet.getResponseCode();
            dismissLoading();
            if(code==0){
                showToast(R.string.trial_cancelled);
                // The list is reloaded without showing loading again; PackageOrderActivity.setData
                // clears the old rows when the reply comes.
                PlatModule.getModule().getCloudstoreService(mDeviceId);
            }
            else{
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }

        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult pRet) {

    }

    @Override
    public void cancelFreeOrder(String orderNo) {
        showLoading();
        PlatModule.getModule().cancelFreeOrder(orderNo,mDeviceId);
    }

}
