/*
 * Lets the user read and change a doorbell device's ring volume. On start it hides the
 * station-ring views and wires two seek bars so that each one moves its number label above its
 * thumb. It then shows the loading state and reads a DoorbellVolumeParam from the device on a new
 * thread, applying the result on the main thread. Tapping the save text writes the outer bar's
 * progress back together with the ringSwitch from that read, and a successful write sets
 * isSaveSuccess and doorbellVolume. Leaving through the back image or the back key then returns
 * the saved volume to the caller under result code 103.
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
import com.obravia.platform.api.devparam.DoorbellVolumeParam;
import com.obravia.platform.device.base.Connection;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.views.SettingItemView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Description:门铃铃声音量设置界面
 */
public class AudioNoticeActivity extends BaseActivity {
    @BindView(R.id.siv_audio_notice)
    SettingItemView sivAudioNotice;
    @BindView(R.id.sb_audio_set)
    SeekBar mSbAudioSet;
    @BindView(R.id.tv_audio_set)
    TextView mTvAudioSetProgress;
    @BindView(R.id.sb_audio_set_wai)
    SeekBar mSbAudioSetWai;
    @BindView(R.id.tv_wai_progress)
    TextView mTvWaiProgress;
    @BindView(R.id.tv_state_ring)
    TextView mTvStateRing;
    @BindView(R.id.right_text)
    TextView mRrightText;
    @BindView(R.id.ll_station_ring)
    LinearLayout mLlStationRing;
    String mDeviceId;
    /**
     * Volume last read from the device or last written successfully; it is returned as the
     * "volume" extra once a save succeeds.
     */
    int doorbellVolume;
    int stationVolume;
    Connection mConnection;
    /**
     * Stays -1 until the read returns a param. Save is skipped while it is -1; otherwise the
     * value here is sent back to the device.
     */
    int ringSwitch = -1;
    int stationBells = -1;
    /**
     * Set only by a successful save; it decides whether a result intent is set when the screen is
     * left.
     */
    boolean isSaveSuccess;


    /**
     * Opens this screen for a result with request code 103, passing the device id that every read
     * and write below uses.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, AudioNoticeActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivityForResult(intent, 103);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Null if the extra is missing; the value is passed straight to the device read and write.
        this.mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_notice_setting;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.bell_alarm);
        mRrightText.setVisibility(View.VISIBLE);
        mRrightText.setTextColor(getResources().getColor(R.color._3CCF9B));
        mRrightText.setText(getString(R.string.save));
        // The station-ring row and its label are hidden for the whole life of the screen; nothing
        // in this class shows them again.
        mLlStationRing.setVisibility(View.GONE);
        mTvStateRing.setVisibility(View.GONE);
        // This bar only updates and moves its own label; its progress is not part of what save
        // sends.
        mSbAudioSet.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //在进度改变的时候，给显示进度的TextView赋值，并移到滑块上方
                mTvAudioSetProgress.setText(progress + "");
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvAudioSetProgress.getLayoutParams();
                float thumbWidth = mSbAudioSet.getThumb().getBounds().width();
                float thumbLeft = mSbAudioSet.getThumb().getBounds().left;
                // Centers the label on the thumb. For example, bar left 40, thumb bounds left 100,
                // thumb width 30 and label width 20 give 40 + 100 + 15 - 10 = 145 px of start
                // margin. The label width is halved in int arithmetic, and the sum is truncated to
                // int.
                int dis = (int) (mSbAudioSet.getLeft() + thumbLeft + thumbWidth / 2 - mTvAudioSetProgress.getWidth() / 2);
                dbg.D("onProgressChanged", "thumbWidth=" + thumbWidth + ",thumbLeft=" + thumbLeft + ",sb_audio_set.getLeft()=" + mSbAudioSet.getLeft());
                dbg.D("onProgressChanged", "marginStart=" + dis + "," + mTvAudioSetProgress.getWidth() + "," + (mSbAudioSet.getWidth() - dis));
                params.setMarginStart(dis);
                mTvAudioSetProgress.setLayoutParams(params);
                mTvAudioSetProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mSbAudioSetWai.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                waiProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        showLoaing();
        // The loading state stays until the read answers. The work runs on a new thread and the
        // consumer runs on the main thread, where views can be touched.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap35"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<AudioNoticeActivity>(this) {
                    @Override
                    public void accept(AudioNoticeActivity activity, DevParamResult devParamResult) {
                        // The consumer may hand back no activity; then nothing is touched, the
                        // loading state included.
                        if (activity == null) {
                            return;
                        }
                        dismissLoading();
                        // On a nonzero code the platform code is mapped to a message and shown.
                        // The bar stays where it is and ringSwitch stays -1, so save does nothing.
                        if (devParamResult.code != 0) {
                            ToastUtil.showDrawableToast(activity, R.drawable.ic_set_failed, activity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)), R.dimen.w_22px);
                            return;
                        } else {
                            if (devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                                // Only the first returned param is used, and it is cast to
                                // DoorbellVolumeParam.
                                DoorbellVolumeParam param = (DoorbellVolumeParam) devParamResult.devParams.get(0);
                                doorbellVolume = param.volume;
                                ringSwitch = param.ringSwitch;
                                mSbAudioSetWai.setProgress(doorbellVolume);
                                // When the bar is already at 0, setProgress(0) changes nothing and
                                // the listener is not called, so the label is placed directly.
                                if (doorbellVolume == 0) {
                                    waiProgressChanged(doorbellVolume);
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Same placement as the first bar's listener, applied to the outer bar and its label. It
     * relies on the thumb bounds and the label width already being measured.
     */
    private void waiProgressChanged(int progress) {
        //在进度改变的时候，给显示进度的TextView赋值，并移到滑块上方
        mTvWaiProgress.setText(progress + "");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvWaiProgress.getLayoutParams();
        float thumbWidth = mSbAudioSetWai.getThumb().getBounds().width();
        float thumbLeft = mSbAudioSetWai.getThumb().getBounds().left;
        int dis = (int) (mSbAudioSetWai.getLeft() + thumbLeft + thumbWidth / 2 - mTvWaiProgress.getWidth() / 2);
        params.setMarginStart(dis);
        mTvWaiProgress.setLayoutParams(params);
        mTvWaiProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // After a successful save, the result is set and finish is requested before the default
        // back handling runs. Without a save, back leaves without a result.
        if (isSaveSuccess) {
            Intent intent = new Intent();
            intent.putExtra("volume", doorbellVolume);
            setResult(103, intent);
            finish();
        }
        super.onBackPressed();
    }


    @OnClick({R.id.right_text, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                // Save is ignored until a read has filled ringSwitch.
                if (ringSwitch == -1) {
                    break;
                }
                showLoaing();
                // The outer bar's current position is sent together with the unchanged ringSwitch
                // from the read.
                DoorbellVolumeParam paramSave = new DoorbellVolumeParam(mSbAudioSetWai.getProgress(), ringSwitch);
                Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, paramSave))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new AppDeviceParamConsumer<AudioNoticeActivity>(this) {
                            @Override
                            public void accept(AudioNoticeActivity activity, DevParamResult devParamResult) {

                                if (activity == null) {
                                    return;
                                }
                                dismissLoading();
                                if (devParamResult.code != 0) {
                                    // On failure, isSaveSuccess and doorbellVolume keep their
                                    // earlier values.
                                    showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
                                } else {
                                    isSaveSuccess = true;
                                    // Read from the bar when the answer arrives, not when save was
                                    // tapped.
                                    doorbellVolume = mSbAudioSetWai.getProgress();
                                    ToastUtil.showDrawableToast(activity, R.drawable.ic_set_success, activity.getString(R.string.save_success), R.dimen.w_22px);
                                }
                            }
                        });

                break;
            case R.id.back_img:
                // Same result as the back key: code 103 with the "volume" extra, set only after a
                // successful save.
                if (isSaveSuccess) {
                    Intent intent = new Intent();
                    intent.putExtra("volume", doorbellVolume);
                    setResult(103, intent);

                }
                this.finish();
                break;
            default:
                break;
        }
    }


}
