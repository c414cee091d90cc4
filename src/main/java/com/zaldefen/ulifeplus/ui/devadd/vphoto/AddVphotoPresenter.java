/*
 * Turns platform replies for the vphoto add flow into view callbacks and forwards the view's
 * requests to mPlatModule. A sign-in reply with code 419 triggers registration by UUID, and a
 * successful registration signs in again. For a new user this gives sign-in, register, sign-in,
 * then byUuidSuccess. Bind-status replies are judged by their message text. Connection binding
 * stores the new device id in the shared AddDeviceInfo, where bindSmartDevice later reads it.
 */
package com.zaldefen.ulifeplus.ui.devadd.vphoto;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.BindByDeviceResult;
import com.zaldefen.ulifeplus.data.cloud.result.BindByDeviceStatusResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

public class AddVphotoPresenter extends BasePresenter<AddVphotoContact.View> implements AddVphotoContact.Presenter {


    @Override
    public void OnPlatformEvent(PlatResult event) {

        // Device events are ignored, so every result for this flow arrives through this method.
        PlatResult.PlatCmd cmd = event.getPlatCmd();
        int code = event.getResponseCode();

        switch (cmd) {

            case userRegisterByUuid:

                // After registering, sign-in is retried; a failed registration is reported as a
                // login error with its code.
                if (code == 0) {
                    PlatModule.getModule().signinByUuid();

                } else {
                    mView.loginError(code);
                }

                break;
            case signinByUuid:

                if (code == 0) {
                    mView.byUuidSuccess();
                } else if (code == 419) {
                    PlatModule.getModule().userRegisterByUuid();

                } else {
                    mView.loginError(code);
                }

                break;
            case bindByDeviceConnection:

                // The event must be a BindByDeviceResult for this cast to succeed. The bean is
                // read before the code check, but its id is used only on success.
                BindByDeviceResult result = (BindByDeviceResult) event;
                BindByDeviceResult.BindByDeviceBean bean = result.getDeviceBean();
                if (code == 0) {
                    //添加设备成功
                    String devID = String.valueOf(bean.getDevice_id());
                    AddDeviceInfo.getInfo().devVPhotoUid = devID;
                    mView.connectionSuccess(devID);

                } else {
                    mView.bindSmartError(code);
                }
                break;
            case bindSmartDevice:

                if (code == 0) {
                    mView.bindSmartSuccess();
                } else {
                    mView.bindSmartError(code);
                }
                break;

            case bindStatus:

                BindByDeviceStatusResult bindByDeviceStatusResult = (BindByDeviceStatusResult) event;

                // Only code 0 with message "nobind" proceeds, and "bind" shows the already-bound
                // text. Any other case, such as a nonzero code or an unexpected message, passes
                // the server's raw message to bindStatusError.
                if (code == 0) {
                    String bindMsg = bindByDeviceStatusResult.getMessage();
                    if ("nobind".equals(bindMsg)) {
                        mView.bindStatusSuccess();
                        return;
                    }
                    if ("bind".equals(bindMsg)) {

                        mView.bindStatusError(mActivity.getString(R.string.dev_already_bind));
                        return;
                    }
                }

                String msg = bindByDeviceStatusResult.getMessage();
                mView.bindStatusError(msg);


                break;

            case forceUnbindDevice:

                // Code -10093 is handled as a success too; other failures only show a toast.
                if (code == 0 || code == (-10093)) {
                    mView.forceUnbindSuccess();

                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }

                break;
        }

    }

    @Override
    public void onDevEvent(String devID, DevResult event) {

    }


    @Override
    public void signinByUuid() {
        mPlatModule.signinByUuid();
    }

    @Override
    public void bindByDeviceStatus(String linkCode) {
        mPlatModule.bindByDeviceStatus(linkCode);
    }

    @Override
    public void bindByDevice(String devID) {
        mPlatModule.bindByDevice(devID);
    }

    @Override
    public void bindSmartDevice() {

        String devName = AddDeviceInfo.getInfo().devName;
        String devUid = AddDeviceInfo.getInfo().devUid;

        // Uses the vphoto id stored by the bindByDeviceConnection reply, so that reply must arrive
        // before this call. Name and uid come from the same shared AddDeviceInfo.
        mPlatModule.bindSmartDevice(AddDeviceInfo.getInfo().devVPhotoUid, true, devName, 13, devUid);
    }

    @Override
    public void forceUnbindDevice(String deviceId) {
        mPlatModule.forceUnbindDevice(deviceId);
    }


}
