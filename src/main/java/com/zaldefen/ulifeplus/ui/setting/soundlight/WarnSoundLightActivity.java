/*
 * Shows and edits a device's alarm sound and light settings. On start it finds the device from the
 * intent's id and fetches its parameters on a new thread. On the main thread it stores the first
 * returned WarnSettingParam in a static field and fills every row from it. Switches and the volume
 * slider write straight into that object, and saveData sends the whole object back and redraws the
 * rows on success. The schedule, repeat count, sound type and light duration rows open
 * WarnItemSettingActivity with a numeric code instead, and every edit and click is ignored until
 * the fetch has filled warnSettingParam.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.WarnSettingParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 告警声光   设置
 */
public class WarnSoundLightActivity extends BaseActivity implements ItemViewForSetting.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Looked up by id in getIntentExtras, and its deviceUid is read without a null check by the
     * fetch, by saveData and by every row click.
     */
    Device mDevice;

    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.item_warn)
    ItemViewForSetting mItemWarn;
    @BindView(R.id.item_warn_time)
    ItemViewForSetting mItemWarnTime;
    @BindView(R.id.item_volume_warn)
    ItemViewForSetting mItemVolumeWarn;
    @BindView(R.id.item_volume_frequency)
    ItemViewForSetting mItemVolumeFrequency;
    @BindView(R.id.sb_audio_set)
    SeekBar mSbAudioSet;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.item_volume_type)
    ItemViewForSetting mItemVolumeType;
    @BindView(R.id.item_warn_light)
    ItemViewForSetting mItemWarnLight;
    @BindView(R.id.item_warn_light_time)
    ItemViewForSetting mItemWarnLightTime;

    /**
     * Pass the uid under the same extra key that getIntentExtras reads back.
     */
    public static void startActivity(Activity activity, String deviceUid) {
        Intent intent = new Intent(activity, WarnSoundLightActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        String deviceUid = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(deviceUid);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_warn_sound_light;
    }

    /**
     * Static, so it is held at class level rather than per instance: it stays set from the first
     * successful fetch until onDestroy clears it, and the null checks throughout treat null as
     * "not loaded yet".
     */
    static WarnSettingParam warnSettingParam;

    /**
     * Display names and their matching sound numbers, paired by position; fillData maps a sound
     * number to the name at the same index in array.
     */
    String[] array;
    List<String> arrayNo;

    /**
     * Listeners are attached before the fetch starts, but each handler checks warnSettingParam, so
     * touches made while loading change nothing on the device.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.sound_light_);
        array = getResources().getStringArray(R.array.warn_audio_list);
        arrayNo = Arrays.asList(getResources().getStringArray(R.array.warn_audio_list_no));

        mItemWarn.setOnCheckedChangeListener(this);
        mItemWarnTime.setOnClickListener(this);

        mItemVolumeWarn.setOnCheckedChangeListener(this);
        mItemVolumeFrequency.setOnClickListener(this);
        // The slider runs 0 to 100, and its value is stored as audioVolume and shown as a
        // percentage.
        mSbAudioSet.setMax(100);
        mSbAudioSet.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                refreshProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The device is written only when the user releases the thumb; while dragging,
            // onProgressChanged only moves the label.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (warnSettingParam != null) {
                    warnSettingParam.audioVolume = seekBar.getProgress();
                    saveData();
                }
            }
        });
        mItemVolumeType.setOnClickListener(this);
        mItemWarnLight.setOnCheckedChangeListener(this);
        mItemWarnLightTime.setOnClickListener(this);
        // The loading indicator started here is cleared in the fetch callback, whether the result
        // is a success or an error.
        showLoaing();
        // The fetch runs on a new thread, and the result is delivered on the main thread so that
        // it can touch views.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDevice.deviceUid, "cap40"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<WarnSoundLightActivity>(this) {
                    @Override
                    public void accept(WarnSoundLightActivity context, DevParamResult deviceResult) {
                        // Views are only touched if the activity still exists and is not finishing
                        // when the result arrives.
                        if (context != null && !context.isFinishing()) {
                            dismissLoading();
                            if (deviceResult.code == 0) {
                                if (deviceResult.devParams != null && deviceResult.devParams.size() > 0) {
                                    Object o = deviceResult.devParams.get(0);
                                    //设备未设置之前  音频为空默认为无
                                    warnSettingParam = (WarnSettingParam) o;
                                    // A missing sound type becomes the number paired with the last
                                    // display name, which takes the last entry of arrayNo at index
                                    // array.length - 1, so both arrays must be the same length.
                                    if (warnSettingParam.audioType <= 0) {
                                        warnSettingParam.audioType = Integer.parseInt(arrayNo.get(array.length - 1));
                                    }
                                    fillData();
                                }
                            } else {
                                ToastUtil.showDrawableToast(WarnSoundLightActivity.this, R.drawable.ic_set_failed, getString(ErrorCodeUtil.handlePlatResultCode(deviceResult.code)), R.dimen.w_22px);
                            }
                        }
                    }
                });
    }

    /**
     * After returning to this screen, the rows are redrawn from the shared object; before the
     * first fetch it is null and nothing is drawn.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (warnSettingParam != null) {
            fillData();
        }
    }

    /**
     * Sends the whole current parameter object, not just the field that changed, so the caller
     * must update the field first.
     */
    void saveData() {

        if (warnSettingParam == null) {
            return;
        }
        // On success the rows are redrawn from the object; on failure a toast shows the message
        // mapped from the platform code.
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDevice.deviceUid, warnSettingParam)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.newThread()).
                subscribe(new AppDeviceParamConsumer<WarnSoundLightActivity>(this) {
                    @Override
                    public void accept(WarnSoundLightActivity context, DevParamResult deviceResult) {
                        if (context != null && !context.isFinishing()) {
                            dismissLoading();
                            if (deviceResult.code == 0) {
                                fillData();
                            } else {
                                ToastUtil.showDrawableToast(context, R.drawable.ic_set_failed, context.getString(ErrorCodeUtil.handlePlatResultCode(deviceResult.code)), R.dimen.w_22px);
                            }
                        }
                    }
                });
    }

    /**
     * Sets the percentage text and moves the label so its centre sits over the thumb's centre.
     */
    public void refreshProgress(int progress) {

        mTvProgress.setText(progress + "%");
        // 使TextView 和  Seekbar联动

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvProgress.getLayoutParams();
        // The thumb bounds are relative to the SeekBar, so the SeekBar's own left edge is added to
        // them.
        float thumbWidth = mSbAudioSet.getThumb().getBounds().width();
        float thumbLeft = mSbAudioSet.getThumb().getBounds().left;
        // For example, a SeekBar left of 40, a thumb left of 100, a thumb width of 30 and a label
        // width of 50 give 40 + 100 + 15 - 25 = 130 as the start margin.
        int left = (int) (mSbAudioSet.getLeft() + thumbLeft + thumbWidth / 2 - mTvProgress.getWidth() / 2);
        dbg.D("onProgressChanged", "thumbWidth=" + thumbWidth + ",thumbLeft=" + thumbLeft + ",sb_audio_set.getLeft()=" + mSbAudioSet.getLeft());
        dbg.D("onProgressChanged", "marginStart=" + left + "," + mTvProgress.getWidth() + "," + (mSbAudioSet.getWidth() - left));
        params.setMarginStart(left);
        mTvProgress.setLayoutParams(params);
        mTvProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws every row from warnSettingParam, which must be non-null, and also sets the slider,
     * which calls refreshProgress again through the listener.
     */
    void fillData() {
        mItemWarn.setChecked(warnSettingParam.unSwitch == 1);
        // A schedule switch of 0 shows "not turned on"; otherwise the time window and the repeat
        // days are shown on two lines.
        if (warnSettingParam.scheduleSwitch == 0) {
            mItemWarnTime.setRightText(getString(R.string.not_turn_on));
            mItemWarnTime.setRightGravity(Gravity.RIGHT);
        } else {
            boolean isNextDay = false;
            // A start equal to or later than the end is shown with the next-day label in front of
            // the end time.
            if (warnSettingParam.scheduleStartTime >= warnSettingParam.scheduleEndTime) {
                isNextDay = true;
            }
            String start = DateUtils.getTimeHHMM((int) warnSettingParam.scheduleStartTime);
            String end = DateUtils.getTimeHHMM((int) warnSettingParam.scheduleEndTime);
            mItemWarnTime.setRightText(start + "-" + (isNextDay ? getResources().getString(R.string.next_day) + " " : "") + end + "\n" + Utils.getWeeksByScheduleRepeat(warnSettingParam.scheduleRepeat));
            mItemWarnTime.setRightGravity(Gravity.RIGHT);
        }
        mItemVolumeWarn.setChecked(warnSettingParam.audioSwitch == 1);
        mItemVolumeFrequency.setRightText(warnSettingParam.audioTimes + getString(R.string.ci));
        mSbAudioSet.setProgress(warnSettingParam.audioVolume);
        refreshProgress(warnSettingParam.audioVolume);
        // The sound name stays empty when the type is 0 or less or has no match in arrayNo.
        String audioTypeString = "";
        if (warnSettingParam.audioType > 0) {
            try {
                String index = "" + warnSettingParam.audioType;
                // The number is compared as a string against the resource entries, so for example
                // type 3 matches only an entry that reads exactly "3".
                int indexOf = arrayNo.indexOf(index);
                if (indexOf >= 0) {
                    audioTypeString = array[indexOf];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mItemVolumeType.setRightText(audioTypeString);
        mItemWarnLight.setChecked(warnSettingParam.lightSwitch == 1);
        mItemWarnLightTime.setRightText(warnSettingParam.lightDuration + getString(R.string.second));
    }

    /**
     * Clears the shared parameters so that the next screen starts unloaded and waits for its own
     * fetch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        warnSettingParam = null;
    }

    /**
     * Each switch writes 1 or 0 into its own field and saves at once.
     */
    @Override
    public void onCheckedChanged(ItemViewForSetting v, boolean isChecked) {
        switch (v.getId()) {
            case R.id.item_warn:
                if (warnSettingParam != null) {
                    warnSettingParam.unSwitch = isChecked ? 1 : 0;
                    saveData();
                }
                break;
            case R.id.item_volume_warn:
                if (warnSettingParam != null) {
                    warnSettingParam.audioSwitch = isChecked ? 1 : 0;
                    saveData();
                }
                break;
            case R.id.item_warn_light:
                if (warnSettingParam != null) {
                    warnSettingParam.lightSwitch = isChecked ? 1 : 0;
                    saveData();
                }
                break;
        }
    }

    /**
     * Each row opens the editor for this device with its own code: 4 for the schedule, 1 for
     * frequency, 3 for light time and 2 for sound type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_warn_time:
                if (warnSettingParam != null) {
                    WarnItemSettingActivity.startActivity(this, mDevice.deviceUid, 4);
                }
                break;
            case R.id.item_volume_frequency:
                if (warnSettingParam != null) {
                    WarnItemSettingActivity.startActivity(this, mDevice.deviceUid, 1);
                }
                break;
            case R.id.item_warn_light_time:
                if (warnSettingParam != null) {
                    WarnItemSettingActivity.startActivity(this, mDevice.deviceUid, 3);
                }
                break;
            case R.id.item_volume_type:
                if (warnSettingParam != null) {
                    WarnItemSettingActivity.startActivity(this, mDevice.deviceUid, 2);
                }
                break;
        }
    }
}
