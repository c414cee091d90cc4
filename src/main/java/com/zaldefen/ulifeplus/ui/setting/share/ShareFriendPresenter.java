/*
 * Sends share-list, share and unshare requests for mDeviceId through mPlatModule and turns the
 * asynchronous platform replies into view updates. Each request shows loading, and OnPlatformEvent
 * dismisses it when the reply with the matching command arrives. mShareUserList is the same list
 * the view and adapter display, and each successful reply updates it here.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import com.obravia.platform.api.result.GetShareUserListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容摘要: add/del
 */

public class ShareFriendPresenter extends BasePresenter<ShareFriendContract.View> implements ShareFriendContract.Presenter {

    /**
     * Account of the latest share or delete request, read when its reply arrives; a second request
     * sent before the first reply overwrites it.
     */
    private String mHandleUserName;
    protected List<String> mShareUserList = new ArrayList<String>();

    @Override
    public void onDevEvent(String devId, DevResult result) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd PlatCmd = result.getPlatCmd();
        int errCode = result.getResponseCode();

        if ((PlatResult.PlatCmd.shareSmartDevice == PlatCmd)) {
            dismissLoading();
            if (errCode == 0) {
                //分享成功
                mView.showShareFriendSuccessView();
                // The contains check stops a re-share to an existing account from adding a
                // duplicate row. isShowNow is false so the view stays on the form until the
                // success dialog is confirmed.
                if (!mShareUserList.contains(mHandleUserName)){
                    mShareUserList.add(mHandleUserName);
                }
                mView.updateShareList(mShareUserList,false);
                mView.clearEditextTextView();
            } else {
                //分享失败
                mView.showResult(mActivity.getString(R.string.sharefriend_fail), mActivity.getString(ErrorCodeUtil.handlePlatResultCode(errCode)));
            }
        } else if (PlatResult.PlatCmd.getShareUserList == PlatCmd) {
            dismissLoading();
            // Reply entries are appended to the existing list, and a null list leaves the view
            // untouched.
            GetShareUserListResult shareResult = (GetShareUserListResult) result;
            if(null != shareResult.shareUserList){
                mShareUserList.addAll(shareResult.shareUserList);
                mView.updateShareList(mShareUserList,true);
            }


        }else if( PlatResult.PlatCmd.unbindSharedSmartDevice == PlatCmd){
            dismissLoading();
            if (errCode == 0) {
                //删除成功
                mShareUserList.remove(mHandleUserName);
                mView.updateShareList(mShareUserList,true);
            } else {
                //删除失败
                mView.showResult(mActivity.getString(ErrorCodeUtil.handlePlatResultCode(errCode)),"");
            }
        }
    }

    @Override
    public void requestShareList() {
        showLoading();
        mPlatModule.getShareUserList(mDeviceId);
    }


    @Override
    public void requestShareDev(String allowUserId) {

        showLoading();
        mHandleUserName = allowUserId;
        mPlatModule.shareSmartDevice(allowUserId,mDeviceId,"",1);
    }

    @Override
    public void deleteShareUser(String allowUserId) {

        showLoading();
        mHandleUserName = allowUserId;
        mPlatModule.unbindSharedSmartDevice(allowUserId,mDeviceId);
    }
}
