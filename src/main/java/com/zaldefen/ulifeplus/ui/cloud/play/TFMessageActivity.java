/*
 * Screen that implements the cloud and TF record view contract for its presenter, and hands its
 * bound video view to the presenter as the media player. When the presenter reports that no cloud
 * storage exists, it shows a dialog that either closes the screen or opens the cloud-storage
 * purchase screen. getIntentExtras resolves the Device from the launch intent and stores it, along
 * with any sub-device, on the presenter. Most record-list callbacks have empty bodies here.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TFMessageActivity extends BaseActivity<TFMessagePresenter> implements TFMessageContract.View {

    /**
     * Bound by ButterKnife from the layout, and also returned to the presenter as its player.
     */
    @BindView(R.id.videoView) GosCloudVideoView mVideoView;

    @Override public GosCloudMediaPlayer getGosCloudMediaPlayer() {
        return mVideoView;
    }

    @Override public void noCloudStorageNotice(final int showHintTextId) {
        // The ordering option is offered only when the device is known and owned by the user. In
        // that case the first button reads cancel; otherwise it reads yes and the order label is
        // passed as -1.
        boolean showBtn = mPresenter.mDevice != null && mPresenter.mDevice.isOwn;
        DialogUtil.createDialog(TFMessageActivity.this, -1, showHintTextId, false, showBtn ? R.string.cancel : R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Both buttons dismiss the dialog and close this activity, so the screen is never
                // left open without cloud storage.
                dialog.dismiss();
                finish();
            }
        }, -1, null, showBtn ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                // 前往开通云存储
                EnableCloudActivityCM.startActivity(TFMessageActivity.this, mPresenter.mDeviceId);
                finish();
            }
        });
    }

    @Override public void noTfCardNotice(final int showHintTextId) {

    }

    @Override public void setRecordList(final List<StRecordInfo> recordList) {

    }

    @Override public void setCloudRecordList(final List<CloudPlayInfo> cloudRecordList) {

    }

    @Override public void setTimeRange(final List<FileForMonth.ForMonth> mForMonthList) {

    }

    @Override public void setPreview(final int selectIndex) {

    }

    @Override public void setTime(final long tm) {

    }

    @Override public void setTimeRange(final long s, final long e) {

    }

    @Override public void deleteSuccess(final Boolean result) {

    }

    @Override public void setRefresh(final boolean b) {

    }

    @Override public void downLoadSuccess() {
        // Hides the loading indicator once the presenter reports that the download is done.
        dismissLoading();
    }

    @Override protected int getLayoutId() {
        return R.layout.tf_message_activity;
    }

    @Override protected void initEventAndData(final Bundle savedInstanceState) {

    }

    @Override protected void getIntentExtras(final Intent intent) {
        Device device = null;
        // When sub-device extras are present, a Device is built on the spot around the presenter's
        // mDeviceId, holding one sub-device that is marked offline on channel 0.
        if (intent.hasExtra("EXTRA_SUB_DEVICE_ID")) {
            String subDeviceId = intent.getStringExtra("EXTRA_SUB_DEVICE_ID");
            String subDeviceName = intent.getStringExtra("EXTRA_SUB_DEVICE_NAME");
            String subDeviceCap = intent.getStringExtra("EXTRA_SUB_DEVICE_CAP");

            device = new Device(mPresenter.mDeviceId, subDeviceCap, null, null);
            Device.SubDevice subDevice = new Device.SubDevice();
            subDevice.isOnline = false;
            subDevice.chnNum = 0;
            subDevice.subDevName = subDeviceName;
            subDevice.subId = subDeviceId;
            subDevice.devId = mPresenter.mDeviceId;
            // A synchronized list is used for the sub-device list.
            device.subDevList = Collections.synchronizedList(new ArrayList<>());
            device.subDevList.add(subDevice);
        } else {
            // This lookup may return null, and in that case the presenter's mDevice and mSubDevice
            // are left unchanged.
            device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        }
        if (device != null) {
            mPresenter.mDevice = device;
            // For multi-channel devices, the sub-device is chosen by the presenter's mDevChn.
            if (device.isMultiSplit) {
                //多通道
                mPresenter.mSubDevice = device.findSubDeviceByChannel(mPresenter.mDevChn);
            }
        }
    }
}
