/*
 * Shows a device brightness screen whose seek bar snaps to one of five stops when the user lets
 * go, and keeps the chosen stop in curLevel. The device id arrives through the intent extra that
 * startActivity writes and getIntentExtras reads back. getBright reads the device's cap74
 * parameter off the main thread. On an error code or an empty parameter list, it shows a failure
 * toast and closes the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.luminance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;

import com.obravia.platform.api.devparam.DevParamResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LuminanceSettingActivity extends BaseActivity {

    private static final String TAG = LuminanceSettingActivity.class.getName();

    /**
     * Device id taken from the intent and passed to the parameter request in getBright.
     */
    private String mDeviceId;
    /**
     * Selected stop, 0 to 4; it starts at 0, so the bar opens at the far left.
     */
    private int curLevel = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_luminance;
    }

    /**
     * Callers open the screen through here so the extra key matches the one getIntentExtras reads.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, LuminanceSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    public SeekBar mSeekBar;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mSeekBar = (SeekBar) findViewById(R.id.sb_sen);
        // A range of 0 to 100 holds the stops at 0, 24, 50, 76 and 100, which map to levels 0 to
        // 4.
        mSeekBar.setMax(100);
        mSeekBar.setProgress(curLevel);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Snapping waits for release, so dragging moves freely and only the final position
            // counts.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snap the released position to one of five brightness levels
                int pg = seekBar.getProgress();
                int oldLevel = curLevel;
                // Each boundary sits near halfway between two neighbouring stops. For example, a
                // release at 40 fails the 12 and 37 checks and passes 62, so curLevel becomes 2
                // and the thumb jumps to 50.
                if (pg < 12) {
                    curLevel = 0;
                    mSeekBar.setProgress(0);
                } else if (pg < 37) {
                    curLevel = 1;
                    mSeekBar.setProgress(24);
                } else if (pg < 62) {
                    curLevel = 2;
                    mSeekBar.setProgress(50);
                } else if (pg < 87) {
                    curLevel = 3;
                    mSeekBar.setProgress(76);
                } else {
                    curLevel = 4;
                    mSeekBar.setProgress(100);
                }
            }
        });
    }

    /**
     * Requests cap74 on a new thread and delivers the result on the main thread, where views and
     * toasts may be touched.
     */
    private void getBright() {
        Observable
                .create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap74"))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<LuminanceSettingActivity>(this) {
                    @Override
                    public void accept(LuminanceSettingActivity activity, DevParamResult result) {
                        // The reply can arrive after the user has left, so return rather than
                        // touch a finishing activity.
                        if (null == activity || activity.isFinishing()) {
                            return;
                        }
                        dismissLoading();

                        // A non-zero code is a platform error; ErrorCodeUtil turns it into a
                        // message string before the screen closes.
                        if (0 != result.code) {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                            finish();
                            return;
                        }
                        // A success code with no parameters is also treated as a failed request.
                        if (null == result.devParams || result.devParams.isEmpty()) {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, getString(R.string.request_failed), R.dimen.w_22px);
                            finish();
                            return;
                        }
                    }
                });
    }

}
