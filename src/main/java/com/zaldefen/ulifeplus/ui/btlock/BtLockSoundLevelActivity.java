/*
 * Screen for a Bluetooth lock's sound setting: an on/off switch plus a level view whose container
 * hides when sound is off. On start it asks FCBleDeviceSdk for the lock's params and shows the
 * first one of type 2. Save turns the switch and level back into a number. It writes that number
 * through the platform when the device has a btWifiDeviceId, and otherwise through the SDK as
 * param type 2. SDK callbacks and platform setVolume events both end in setVolumeSuccess or
 * setVolumeFail, which update the UI on the main thread.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.BlockSetVolumeResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.brabevex.sdk.FCBleDeviceSdk;
import com.brabevex.sdk.bean.LockParam;
import com.brabevex.sdk.callback.ICallback;

import java.util.List;

public class BtLockSoundLevelActivity extends BaseActivity implements OnPlatformEventCallback, SettingItemView.OnCheckedChangeListener, MotionLevelView.OnMotionLevelChangedListener {
    String mDeviceID;
    Device mDevice;
    LockParam mLockParam;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.siv_sound_switch)
    SettingItemView mSivSoundSwitch;
    @BindView(R.id.mlv_sound)
    MotionLevelView mMlvSound;
    @BindView(R.id.ll)
    View mLl;
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, BtLockSoundLevelActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        // The id must match a device DeviceManager holds, since initEventAndData reads mDevice
        // fields right away.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceID);

        // Registered as soon as the extras are read; onDestroy removes it.
        PlatModule.getModule().addCallback(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_lock_sound_level;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_audio_motion);
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setTextColor(getResources().getColor(R.color.colorAccent));
        mRightImg.setVisibility(View.GONE);
        mSivSoundSwitch.setOnCheckedChangeListener(this);
        mMlvSound.setOnMotionLevelChangedListener(this);
        // The level area starts hidden and stays so until the queried value or the switch turns
        // sound on.
        mLl.setVisibility(View.INVISIBLE);


        // Both query callbacks post to the UI thread before touching views, and each one dismisses
        // the loading shown here.
        showLoaing();
        FCBleDeviceSdk.getSingleInstance().queryLockParams(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, new ICallback() {
            @Override
            public void onSuccess(final Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null result, or a list with no type-2 entry, leaves the screen as set
                        // up above, with the level area hidden; when several type-2 entries exist,
                        // only the first is used.
                        if (o != null) {
                            List<LockParam> list = (List<LockParam>) o;
                            for (int i = 0; list != null && i < list.size(); i++) {
                                LockParam lockParam = list.get(i);
                                if (lockParam.getType() == 2) {
                                    fillData(lockParam.getValue());
                                    break;
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(int i, final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("" + s);
                    }
                });
            }
        });


    }

    @Override
    public void onCheckedChanged(SettingItemView v, boolean isChecked) {
        // Turning the switch on shows the middle level: true gives 2, and fillData sets level 50.
        // Off gives 0 and hides the level area. Nothing is sent until Save.
        int paramValue = 0;
        if (isChecked) {
            paramValue = 2;
        }
        fillData(paramValue);
    }

    @Override
    public void onMotionLevelChanged(View v, int newProgress) {

    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_text:
                saveData();
                break;
        }
    }


    /**
     * Maps a stored value to the UI: 0 or below turns the switch off and hides the level area; 1
     * shows level 0, 2 shows level 50, and any other positive value, such as 3, shows level 100.
     */
    private void fillData(int paramValue) {
        mSivSoundSwitch.setChecked(paramValue > 0);
        if (paramValue > 0) {
            int level = 100;
            if (paramValue == 1) {
                level = 0;
            } else if (paramValue == 2) {
                level = 50;
            }
            mMlvSound.setLevel(level);
            mLl.setVisibility(View.VISIBLE);
        } else {
            mLl.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Inverse of fillData: switch off gives 0; switch on gives 1 for level 0, 2 for level 50 and 3
     * for any other level, and 3 reads back as level 100.
     */
    private void saveData() {
        int paramValue = 0;
        if (mSivSoundSwitch.isSwitchChecked()) {
            int level = mMlvSound.getLevel();
            if (0 == level) {
                paramValue = 1;
            } else if (50 == level) {
                paramValue = 2;
            } else {
                paramValue = 3;
            }
        }
        showLoaing();
        // With a platform id the value goes to the cloud and the reply arrives as a setVolume
        // event; otherwise it is written over Bluetooth as param type 2, the same type the query
        // reads.
        if (mDevice.btWifiDeviceId != null && !mDevice.btWifiDeviceId.equals("")) {
            PlatModule.getModule().setVolume(mDevice.btWifiDeviceId, paramValue);
            return;
        }

        FCBleDeviceSdk.getSingleInstance().setLockParam(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, 2, paramValue, new ICallback() {
            @Override
            public void onSuccess(Object o) {
                setVolumeSuccess();
            }

            @Override
            public void onFailed(int i, String s) {
                setVolumeFail(s);
            }
        });

    }

    /**
     * 设置音量成功
     */
    private void setVolumeSuccess() {
        // Posting through runOnUiThread lets both the SDK callback and OnPlatformEvent call this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                showToast(R.string.save_success);
            }
        });
    }

    /**
     * 设置音量失败
     *
     * @param errMsg
     */
    private void setVolumeFail(final String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // A null message shows as the text null through string concatenation.
                showToast("" + errMsg);
            }
        });
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        final int code = result.getResponseCode();
        // Only setVolume events are acted on; other commands pass through the switch with no
        // effect.
        switch (cmd) {
            case setVolume:
                // The cast takes setVolume replies to be BlockSetVolumeResult, whose message
                // becomes the failure text.
                final BlockSetVolumeResult blockSetVolumeResult = (BlockSetVolumeResult) result;
                if (code == 0) {
                    setVolumeSuccess();
                } else {
                    setVolumeFail(blockSetVolumeResult.getMessage());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing the addCallback made in getIntentExtras.
        PlatModule.getModule().removeCallback(this);
        super.onDestroy();
    }
}
