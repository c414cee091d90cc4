/*
 * Drives the rename screen in one of three modes read from the launching intent: returning a
 * picked name to the caller, renaming a device on the platform, or renaming a sub-device channel.
 * requestData must run first because it sets the mode and the starting name that updateDevName and
 * hasChanged read. Platform renames show a loading state. OnPlatformEvent then writes the new name
 * into the cached device and closes the screen on success, or shows a mapped error message.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.content.Intent;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.contact.Contact;

public class ModifyDevNamePresenter extends BasePresenter<ModifyDevNameContract.View> implements ModifyDevNameContract.Presenter {
    /**
     * Holds the last requested name until the platform reply arrives, because OnPlatformEvent
     * applies this value and not the reply's content.
     */
    String reqDevName;
    String curDevName;
    /**
     * The mode, which stays at the int default until requestData reads it from the intent.
     */
    int type;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int resultCode = platResult.getResponseCode();

        if (PlatResult.PlatCmd.modifyDeviceAttr == cmd) {
            dismissLoading();
            if (resultCode == 0) {
                // Response code zero counts as success. The cached name changes only after the
                // platform accepts it.
                DeviceManager.getInstance().findDeviceById(mDeviceId).deviceName = reqDevName;
                mActivity.finish();
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
            }
        } else if (PlatResult.PlatCmd.modifySubDeviceName == cmd) {
            dismissLoading();
            if (resultCode == 0) {
                DeviceManager.getInstance().findSubDevice(mDeviceId, mDevChn).subDevName = reqDevName;
                mActivity.finish();
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
            }
        }
    }

    @Override
    public void requestData() {
        // A missing extra falls back to pick mode.
        type = mActivity.getIntent().getIntExtra(Contact.EXTRA_SELECTED_DEV_NAME_TYPE, Contact.SELECT_DEV_NAME);
        if (type == Contact.SELECT_DEV_NAME) {
            curDevName = mActivity.getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
            mView.showDevNameView(curDevName);
        } else if (type == Contact.MODIFY_DEV_NAME) {
            Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
            curDevName = device.deviceName;
            mView.showDevNameView(curDevName);

        } else if (type == Contact.MODIFY_SUB_DEV_NAME) {
            curDevName = mActivity.getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
            mView.showDevNameView(curDevName);
        }

    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }

    @Override
    public void updateDevName(String devName) {
        if (type == Contact.SELECT_DEV_NAME) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_SELECTED_DEV_NAME", devName);
            mActivity.setResult(Contact.RESULT_SELECT_DEV_NAME, intent);
            mActivity.finish();
        } else if (type == Contact.MODIFY_DEV_NAME) {
            reqDevName = devName;
            // The format check runs before the repeat check, so an invalid name never reaches
            // Utils.checkNameRepeat.
            if (!RegexUtils.isFileNameValid(devName)) {
                showToast(R.string.file_name_valid);
                return;
            }
            boolean isNameRepeat = Utils.checkNameRepeat(reqDevName);
            if (!isNameRepeat) {
                showLoading();
                // The name is written to local preferences before the platform answers.
                SharedPreferencesUtil.putString(mDeviceId, devName);
                Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
                mPlatModule.modifyDeviceAttr(mDeviceId, devName, device.linkDevice);
            } else {
                showToast(mActivity.getString(R.string.is_repeat));
            }
        } else if (type == Contact.MODIFY_SUB_DEV_NAME) {
            showLoading();
            reqDevName = devName;
            // Keys combine device id and channel. For example, id "abc" and channel 2 give
            // "abc_subDevChn=2_subDevName".
            SharedPreferencesUtil.putString(mDeviceId + "_subDevChn=" + mDevChn + "_subDevName", devName);
            mPlatModule.modifySubDeviceName(mDeviceId, mDevChn, devName);
        }
    }

    @Override
    public boolean hasChanged(String devName) {
        // The comparison runs only when the is_voxx resource flag is true. Otherwise the edit is
        // always reported as unchanged. For example, curDevName "Door" and input "Door2" give true
        // with the flag set, and false without it.
        if (mActivity.getResources().getBoolean(R.bool.is_voxx)) {
            return !TextUtils.equals(curDevName, devName);
        }
        return false;
    }
}
