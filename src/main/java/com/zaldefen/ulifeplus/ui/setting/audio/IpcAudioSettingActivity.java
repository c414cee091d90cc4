/*
 * Lets the user read and change a camera's speaker volume with one seek bar. On start it shows the
 * loading state and makes each progress change move the number label above the thumb via
 * refreshProgress. It then reads a VolumeSettingParam on a new thread and applies it on the main
 * thread. Tapping save writes the bar's value at tap time, and only a successful write records it
 * in saveVolume and sets isSaveSuccess. back(), reached from the back image or the back key,
 * returns that saved volume under result code 1 before finishing.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.VolumeSettingParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ulife.zaldefen.com.loglib.dbg;

/**
 * ipc音量设置
 */

public class IpcAudioSettingActivity extends BaseActivity {
    @BindView(R.id.sb_volume)
    SeekBar mSbVolume;
    @BindView(R.id.tv_audio_set)
    TextView mTvAudioSetProgress;
    String mDeviceId;
    @BindView(R.id.right_text)
    TextView mRrightText;

    /**
     * Set only by a successful save; back() returns a result only when it is true.
     */
    boolean isSaveSuccess;
    /**
     * Value of the last successful write; it stays 0 until one succeeds.
     */
    int saveVolume;

    /**
     * The caller sees request code 104 in onActivityResult; the result code this screen sets is 1.
     */
    public static void startActivity(Activity context, String deviceID) {
        Intent intent = new Intent(context, IpcAudioSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        context.startActivityForResult(intent, 104);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_setting;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.speaker_volume_setting);
        mRrightText.setVisibility(View.VISIBLE);
        mRrightText.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        mRrightText.setText(getString(R.string.save));
        // The read's consumer clears the loading state, whether the read succeeds or fails.
        showLoaing();
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                refreshProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The work runs on a new thread; the result arrives on the main thread, where the bar and
        // label can be changed.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap53"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<IpcAudioSettingActivity>(this) {
                    @Override
                    public void accept(IpcAudioSettingActivity activity, DevParamResult devParamResult) {
                        // With no activity handed back, nothing is touched, the loading state
                        // included.
                        if (activity == null) {
                            return;
                        }
                        dismissLoading();
                        // On a nonzero code the mapped message is shown and the bar keeps its
                        // starting position.
                        if (devParamResult.code != 0) {
                            ToastUtil.showToast(activity, ErrorCodeUtil.handlePlatResultCode(devParamResult.code), 1);
                            return;
                        }
                        if (devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                            // Only the first param is used, and it is cast to VolumeSettingParam.
                            VolumeSettingParam param = (VolumeSettingParam) devParamResult.devParams.get(0);
                            mSbVolume.setProgress(param.volume);
                            // setProgress(0) on a bar already at 0 is no change and does not call
                            // the listener, so the label is placed by hand.
                            if (param.volume == 0) {
                                refreshProgress(param.volume);
                            }
                        }

                    }
                });
    }

    /**
     * Writes the value into the label and sets its start margin so that its center sits over the
     * thumb's center. With bar left 40, thumb left 100, thumb width 30 and label width 21, the
     * margin is 40 + 100 + 15 - 10 = 145, because the label width is halved in int arithmetic. The
     * views must be laid out to have real widths.
     */
    public void refreshProgress(int progress) {
        mTvAudioSetProgress.setText(progress + "");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvAudioSetProgress.getLayoutParams();
        float thumbWidth = mSbVolume.getThumb().getBounds().width();
        float thumbLeft = mSbVolume.getThumb().getBounds().left;
        int dis = (int) (mSbVolume.getLeft() + thumbLeft + thumbWidth / 2 - mTvAudioSetProgress.getWidth() / 2);
        dbg.D("onProgressChanged", "thumbWidth=" + thumbWidth + ",thumbLeft=" + thumbLeft + ",sb_audio_set.getLeft()=" + mSbVolume.getLeft());
        dbg.D("onProgressChanged", "marginStart=" + dis + "," + mTvAudioSetProgress.getWidth() + "," + (mSbVolume.getWidth() - dis));
        params.setMarginStart(dis);
        mTvAudioSetProgress.setLayoutParams(params);
        mTvAudioSetProgress.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.right_text, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                // The bar's value at tap time is sent, whether or not the read has answered.
                showLoaing();
                // Captured when save is tapped and kept only once the save succeeds. This, not the
                // bar's later position, is what back() returns.
                final int volume = mSbVolume.getProgress();
                VolumeSettingParam paramSave = new VolumeSettingParam(volume);
                Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, paramSave))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new AppDeviceParamConsumer<IpcAudioSettingActivity>(this) {
                            @Override
                            public void accept(IpcAudioSettingActivity activity, DevParamResult devParamResult) {

                                if (activity == null) {
                                    return;
                                }
                                dismissLoading();
                                // On failure, saveVolume and isSaveSuccess keep their earlier
                                // values.
                                if (devParamResult.code != 0) {
                                    ToastUtil.showDrawableToast(activity, R.drawable.ic_set_failed, activity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)), R.dimen.w_22px);
                                } else {
                                    isSaveSuccess = true;
                                    saveVolume = volume;
                                    ToastUtil.showDrawableToast(activity, R.drawable.ic_set_success, activity.getString(R.string.save_success), R.dimen.w_22px);
                                }
                            }
                        });
                break;
            case R.id.back_img:
                back();
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // back() sets any result and calls finish before the default back handling runs.
        back();
        super.onBackPressed();
    }


    private void back() {
        if (isSaveSuccess) {
            Intent intent = new Intent();
            intent.putExtra("volume", saveVolume);
            setResult(1, intent);

        }
        this.finish();
    }
}
