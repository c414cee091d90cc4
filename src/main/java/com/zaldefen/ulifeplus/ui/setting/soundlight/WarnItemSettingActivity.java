/*
 * Lets the user edit one group of a device's warning sound-and-light settings, chosen by the type
 * extra: audio times (1), alert sound (2), light duration (3) or the active schedule (4). Every
 * choice is written straight into the shared static warnSettingParam and shown in the UI at once,
 * then saveData sends the parameters to the device on a background thread. Fields audioTimes
 * through scheduleSwitch hold the last confirmed values: initData loads them, a successful save
 * refreshes them from warnSettingParam, and a failed save copies them back and redraws the active
 * panel. The sound list arrives asynchronously through OnPlatformEvent after fillVolumeType
 * registers this activity as a platform callback, and onDestroy unregisters it. A custom schedule
 * is edited in a lazily built bottom popup with four wheel pickers and seven weekday toggles whose
 * bits form scheduleRepeat.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import static com.zaldefen.ulifeplus.ui.setting.soundlight.WarnSoundLightActivity.warnSettingParam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.domain.VoiceInfo;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.GetVoiceInfoListResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WarnItemSettingActivity extends BaseActivity implements View.OnClickListener, OnPlatformEventCallback {

    @BindView(R.id.text_title)
    TextView mTvTitle;

    @BindView(R.id.ll_freq)
    LinearLayout mLlFreq;
    @BindView(R.id.item_freq_1)
    ItemViewForSetting mItemFreq1;
    @BindView(R.id.item_freq_2)
    ItemViewForSetting mItemFreq2;
    @BindView(R.id.item_freq_3)
    ItemViewForSetting mItemFreq3;

    @BindView(R.id.ll_volume_type)
    LinearLayout mLlVolumeType;
    @BindView(R.id.rv_warn_audio)
    RecyclerView mRvWarnAudio;

    @BindView(R.id.ll_light_time)
    LinearLayout mLlLightTime;
    @BindView(R.id.item_light_time_1)
    ItemViewForSetting mItemLightTime1;
    @BindView(R.id.item_light_time_2)
    ItemViewForSetting mItemLightTime2;
    @BindView(R.id.item_light_time_3)
    ItemViewForSetting mItemLightTime3;

    @BindView(R.id.ll_time_area)
    View mLlTimeArea;
    @BindView(R.id.ll_not_open)
    LinearLayout mLlNotOpen;
    @BindView(R.id.tv_not_open)
    TextView mTvNotOpen;
    @BindView(R.id.iv_not_open)
    ImageView mIvNotOpen;

    @BindView(R.id.ll_day_time)
    LinearLayout mLlDayTime;
    @BindView(R.id.tv_day_time)
    TextView mTvDayTime;
    @BindView(R.id.iv_day_time)
    ImageView mIvDayTime;
    @BindView(R.id.tv_day_time2)
    TextView mTvDayTime2;

    @BindView(R.id.ll_night)
    LinearLayout mLlNight;
    @BindView(R.id.iv_night)
    ImageView mIvNight;
    @BindView(R.id.tv_night)
    TextView mTvNight;
    @BindView(R.id.tv_night2)
    TextView mTvNight2;

    @BindView(R.id.ll_customize)
    LinearLayout mLlCustomize;
    @BindView(R.id.iv_customize)
    ImageView mIvCustomize;
    @BindView(R.id.tv_time_day)
    TextView mTvTimeDay;
    @BindView(R.id.tv_time_week)
    TextView mTvTimeWeek;

    PopupWindow mPopupWindow;
    WheelPicker wpHHs;
    WheelPicker wpMMs;
    WheelPicker wpHHe;
    WheelPicker wpMMe;
    /**
     * Hour labels "0".."23" with no zero padding, so the popup finds a wheel position with indexOf
     * on "" + hour; list holds "0".."59" for minutes. Both are filled once in initPopup.
     */
    List<String> hhList;
    List<String> list;
    TextView tvWeekSelected;
    View tvSunday, tvMonday, tvTuesday, tvWednesday, tvThursday, tvFriday, tvSaturday;
    TextView tvCi;

    VolumeAdapter volumeAdapter;
    /**
     * Sound labels and their ids as strings, loaded only for type 2; the id at arrayNo index i is
     * the one labelled by array[i].
     */
    String[] array;
    List<String> arrayNo;
    /**
     * Voices from the platform whose id appears in arrayNo, kept in arrayNo order; the adapter
     * rows and the audioUrl rollback in saveData both read this list.
     */
    List<VoiceInfo> voiceInfos = new ArrayList<>();

    /**
     * Selects the panel initData shows and the panel redrawn after a failed save.
     */
    int type; //1预警设置，2声音类型。3灯间类型 4时间段

    /**
     * Weekday bit mask built by updateWeekSelected from the popup toggles; it reaches
     * scheduleRepeat only when the popup's ok button is pressed.
     */
    int tempWeekSelected;
    /**
     * Popup start and end in seconds from midnight, recomputed by updateHHMM from the wheels;
     * 07:30 gives 7*3600 + 30*60 = 27000.
     */
    int startTempStartTime;
    int endTempEndTime;

    /**
     * Last values confirmed by the device (or loaded at start), used to roll back warnSettingParam
     * after a failed save. initData fills all of them from the shared param.
     */
    int audioTimes;
    int audioType;
    int lightDuration;
    /**
     * Start and end are seconds from midnight, the unit updateHHMM produces and time8 and time20
     * are compared in.
     */
    long scheduleStartTime;    //计划开始时间
    long scheduleEndTime;      //计划结束时间
    int scheduleRepeat; //计划重复模式
    int scheduleSwitch;        //计划开关 0 禁用 1 启用

    /**
     * Seven weekday bits, Sunday at 0x1 through Saturday at 0x40, giving 0x7F (127) when every day
     * is set.
     */
    final int EVERY_DAY = 0x1 | 0x2 | 0x4 | 0x8 | 0x10 | 0x20 | 0x40;
    /**
     * 08:00 and 20:00 as seconds from midnight: 28800 and 72000.
     */
    final int time8 = 60 * 60 * 8;
    final int time20 = 60 * 60 * 20;
    String deviceUid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warn_item_setting;
    }

    /**
     * @param type    1预警设置，2声音类型。3灯间类型
     */
    public static void startActivity(Context context, String deviceId, int type) {
        // The extra keys must match the ones getIntentExtras reads; type picks one of the four
        // panels handled in initData.
        Intent intent = new Intent(context, WarnItemSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // When the type extra is absent it reads as 0, which matches no case in initData, so no
        // panel is set up or wired.
        type = intent.getIntExtra("type", 0);
        deviceUid = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initData();
    }

    /**
     * Snapshots every field from the shared param first, so saveData can roll back any of them
     * whatever panel is open; each case then shows its own panel and draws it from
     * warnSettingParam.
     */
    void initData() {
        audioTimes = warnSettingParam.audioTimes;
        audioType = warnSettingParam.audioType;
        lightDuration = warnSettingParam.lightDuration;
        scheduleStartTime = warnSettingParam.scheduleStartTime;
        scheduleEndTime = warnSettingParam.scheduleEndTime;
        scheduleRepeat = warnSettingParam.scheduleRepeat;
        scheduleSwitch = warnSettingParam.scheduleSwitch;
        switch (type) {
            case 1:
                mTvTitle.setText(R.string.audio_play_setting);
                showLayout(mLlFreq);
                audioTimes = WarnSoundLightActivity.warnSettingParam.audioTimes;
                fillFreq();
                break;
            case 2:
                // Both arrays are loaded before fillVolumeType, because OnPlatformEvent returns
                // early while arrayNo is null and the adapter indexes both.
                array = getResources().getStringArray(R.array.warn_audio_list);
                arrayNo = Arrays.asList(getResources().getStringArray(R.array.warn_audio_list_no));
                mTvTitle.setText(R.string.audio_play_setting);
                showLayout(mLlVolumeType);
                audioType = WarnSoundLightActivity.warnSettingParam.audioType;
                fillVolumeType();
                break;
            case 3:
                mTvTitle.setText(R.string.light_time_setting);
                showLayout(mLlLightTime);
                lightDuration = WarnSoundLightActivity.warnSettingParam.lightDuration;
                fillLightTime();
                break;

            case 4:
                mTvTitle.setText(R.string.warn_times_setting);
                showLayout(mLlTimeArea);
                scheduleStartTime = WarnSoundLightActivity.warnSettingParam.scheduleStartTime;
                scheduleEndTime = WarnSoundLightActivity.warnSettingParam.scheduleEndTime;
                scheduleRepeat = WarnSoundLightActivity.warnSettingParam.scheduleRepeat;
                scheduleSwitch = WarnSoundLightActivity.warnSettingParam.scheduleSwitch;
                fillTimeArea();
                break;
        }
    }

    /**
     * Shows only the view that is the same object as v and hides the other three; the row click
     * listeners are set on every call and all dispatch to onClick.
     */
    void showLayout(View v) {
        mLlFreq.setVisibility(mLlFreq == v ? View.VISIBLE : View.GONE);
        mLlVolumeType.setVisibility(mLlVolumeType == v ? View.VISIBLE : View.GONE);
        mLlLightTime.setVisibility(mLlLightTime == v ? View.VISIBLE : View.GONE);
        mLlTimeArea.setVisibility(mLlTimeArea == v ? View.VISIBLE : View.GONE);

        mLlVolumeType.setOnClickListener(this);
        mLlLightTime.setOnClickListener(this);

        mLlNotOpen.setOnClickListener(this);
        mLlDayTime.setOnClickListener(this);
        mLlNight.setOnClickListener(this);
        mLlCustomize.setOnClickListener(this);
    }

    /**
     * Marks the item for audioTimes 1, 3 or 5 from the shared param; any other value leaves all
     * three unmarked. It runs again after each click and after a failed save, so the mark follows
     * warnSettingParam.
     */
    void fillFreq() {
        mItemFreq1.setRightPicRes(warnSettingParam.audioTimes == 1 ? R.drawable.icon_add_mode_selected : 0);
        mItemFreq2.setRightPicRes(warnSettingParam.audioTimes == 3 ? R.drawable.icon_add_mode_selected : 0);
        mItemFreq3.setRightPicRes(warnSettingParam.audioTimes == 5 ? R.drawable.icon_add_mode_selected : 0);
        mItemFreq1.setOnClickListener(this);
        mItemFreq2.setOnClickListener(this);
        mItemFreq3.setOnClickListener(this);
    }

    /**
     * The list starts empty; rows appear only when OnPlatformEvent receives the getVoiceInfoList
     * reply, and the callback is registered before the request is sent so that the reply can reach
     * this activity.
     */
    void fillVolumeType() {
        volumeAdapter = new VolumeAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvWarnAudio.setLayoutManager(linearLayoutManager);
        mRvWarnAudio.setAdapter(volumeAdapter);
        showLoaing();
        PlatModule.getModule().addCallback(this);
        PlatModule.getModule().getVoiceInfoList();
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Reacts only to the voice list reply; other platform commands fall through. The loading
        // indicator started in fillVolumeType is dismissed on success and on error alike.
        if (PlatResult.PlatCmd.getVoiceInfoList == result.getPlatCmd()) {
            dismissLoading();
            if (result.getResponseCode() == 0) {
                GetVoiceInfoListResult r = (GetVoiceInfoListResult) result;
                if (arrayNo == null) {
                    return;
                }
                // The outer loop over arrayNo fixes the order: with arrayNo ["3","1"] and a reply
                // holding ids 1, 2, 3, voiceInfos becomes [3, 1] and id 2 is dropped. Matches are
                // appended to voiceInfos without clearing it first.
                for (int j = 0; j < arrayNo.size(); j++) {
                    for (int i = 0; i < r.voiceInfos.size(); i++) {
                        if (arrayNo.get(j).equals(String.valueOf(r.voiceInfos.get(i).voicePlayId))) {
                            voiceInfos.add(r.voiceInfos.get(i));
                        }
                    }
                }
                volumeAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showDrawableToast(this, R.drawable.ic_set_failed,
                        getString(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode())), R.dimen.w_22px);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the platform callback added in fillVolumeType; this runs for every panel
        // type.
        PlatModule.getModule().removeCallback(this);
    }

    /**
     * Same marking scheme as fillFreq, for light durations 10, 30 and 60.
     */
    void fillLightTime() {
        mItemLightTime1.setRightPicRes(warnSettingParam.lightDuration == 10 ? R.drawable.icon_add_mode_selected : 0);
        mItemLightTime2.setRightPicRes(warnSettingParam.lightDuration == 30 ? R.drawable.icon_add_mode_selected : 0);
        mItemLightTime3.setRightPicRes(warnSettingParam.lightDuration == 60 ? R.drawable.icon_add_mode_selected : 0);
        mItemLightTime1.setOnClickListener(this);
        mItemLightTime2.setOnClickListener(this);
        mItemLightTime3.setOnClickListener(this);
    }

    /**
     * Redraws the schedule panel: resetSelect clears every marker, then exactly one of off, day
     * preset, night preset or custom is marked. Off is decided from
     * warnSettingParam.scheduleSwitch, the preset tests from the snapshot fields, and both hold
     * the same values whenever this runs from initData or from saveData's callback.
     */
    void fillTimeArea() {
        resetSelect();
        if (warnSettingParam.scheduleSwitch == 0) {
            mIvNotOpen.setVisibility(View.VISIBLE);
            mTvNotOpen.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            // The day preset is every day from 28800 to 72000; the night preset is the reverse,
            // 72000 to 28800.
            if (scheduleRepeat == EVERY_DAY && scheduleStartTime == time8 && scheduleEndTime == time20) {
                mIvDayTime.setVisibility(View.VISIBLE);
                mTvDayTime.setTextColor(getResources().getColor(R.color.colorAccent));
            } else if (scheduleRepeat == EVERY_DAY && scheduleStartTime == time20 && scheduleEndTime == time8) {
                mIvNight.setVisibility(View.VISIBLE);
                mTvNight.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                mIvCustomize.setVisibility(View.VISIBLE);
                // A start at or after the end means the range crosses midnight, so the next_day
                // string goes before the end time; start 79200 with end 21600 takes this path.
                boolean isNextDay = warnSettingParam.scheduleStartTime >= warnSettingParam.scheduleEndTime;
                String time1 = DateUtils.getTimeHHMM((int) warnSettingParam.scheduleStartTime);
                String time2 = DateUtils.getTimeHHMM((int) warnSettingParam.scheduleEndTime);
                String nextDayString = isNextDay ? getResources().getString(R.string.next_day) + " " : "";
                mTvTimeDay.setText(time1 + "—" + nextDayString + time2);
                mTvTimeDay.setTextColor(getResources().getColor(R.color.colorAccent));
                String every = getString(R.string.every);
                // The every prefix is dropped for all days (127) and for no days (0); for Monday
                // and Friday, 0x2 | 0x20 = 34, it goes before the weekday text from
                // Utils.getWeeksByScheduleRepeat.
                mTvTimeWeek.setText((scheduleRepeat == EVERY_DAY || scheduleRepeat == 0 ? "" : every) + Utils.getWeeksByScheduleRepeat(warnSettingParam.scheduleRepeat));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handles both the panel rows and the popup weekday toggles. Each choice updates
        // warnSettingParam and the UI before saveData runs, so the screen shows the new value at
        // once and saveData's callback reverts it if the device returns a non-zero code.
        switch (view.getId()) {
            case R.id.item_freq_1:// 报警间隔
                WarnSoundLightActivity.warnSettingParam.audioTimes = 1;
                fillFreq();
                saveData();
                break;

            case R.id.item_freq_2:// 报警间隔
                WarnSoundLightActivity.warnSettingParam.audioTimes = 3;
                fillFreq();
                saveData();
                break;

            case R.id.item_freq_3:// 报警间隔
                WarnSoundLightActivity.warnSettingParam.audioTimes = 5;
                fillFreq();
                saveData();
                break;

            case R.id.item_light_time_1:// 灯光时间
                WarnSoundLightActivity.warnSettingParam.lightDuration = 10;
                fillLightTime();
                saveData();
                break;

            case R.id.item_light_time_2:// 灯光时间
                WarnSoundLightActivity.warnSettingParam.lightDuration = 30;
                fillLightTime();
                saveData();
                break;

            case R.id.item_light_time_3:// 灯光时间
                WarnSoundLightActivity.warnSettingParam.lightDuration = 60;
                fillLightTime();
                saveData();
                break;

            // Off clears only the switch; the stored times and repeat mask stay in
            // warnSettingParam.
            case R.id.ll_not_open:// 关闭
                resetSelect();
                mIvNotOpen.setVisibility(View.VISIBLE);
                mTvNotOpen.setTextColor(getResources().getColor(R.color.colorAccent));
                WarnSoundLightActivity.warnSettingParam.scheduleSwitch = 0;
                saveData();
                break;


            // The day and night presets set the switch, all seven days and fixed times, matching
            // exactly the tests fillTimeArea and saveData use to recognise them.
            case R.id.ll_day_time:// 白天（08-20点）
                resetSelect();
                mIvDayTime.setVisibility(View.VISIBLE);
                mTvDayTime.setTextColor(getResources().getColor(R.color.colorAccent));
                WarnSoundLightActivity.warnSettingParam.scheduleSwitch = 1;
                WarnSoundLightActivity.warnSettingParam.scheduleRepeat = EVERY_DAY;
                WarnSoundLightActivity.warnSettingParam.scheduleStartTime = time8;
                WarnSoundLightActivity.warnSettingParam.scheduleEndTime = time20;
                saveData();
                break;

            case R.id.ll_night:// 晚上（20-次日08点）
                resetSelect();
                mIvNight.setVisibility(View.VISIBLE);
                mTvNight.setTextColor(getResources().getColor(R.color.colorAccent));
                WarnSoundLightActivity.warnSettingParam.scheduleSwitch = 1;
                WarnSoundLightActivity.warnSettingParam.scheduleRepeat = EVERY_DAY;
                WarnSoundLightActivity.warnSettingParam.scheduleStartTime = time20;
                WarnSoundLightActivity.warnSettingParam.scheduleEndTime = time8;
                saveData();
                break;

            // Builds the popup on first use, then toggles it; on opening, the wheels start from
            // the shared param's start and end, while the weekday toggles start from the confirmed
            // scheduleRepeat.
            case R.id.ll_customize:
                initPopup();
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    // The hour and minute values from DateUtils are matched by their string form
                    // in the unpadded hhList and list.
                    int HHs = DateUtils.getHH((int) warnSettingParam.scheduleStartTime);
                    int MMs = DateUtils.getMM((int) warnSettingParam.scheduleStartTime);
                    wpHHs.setSelectedItemPosition(hhList.indexOf("" + HHs));
                    wpMMs.setSelectedItemPosition(list.indexOf("" + MMs));
                    int HHe = DateUtils.getHH((int) warnSettingParam.scheduleEndTime);
                    int MMe = DateUtils.getMM((int) warnSettingParam.scheduleEndTime);
                    wpHHe.setSelectedItemPosition(hhList.indexOf("" + HHe));
                    wpMMe.setSelectedItemPosition(list.indexOf("" + MMe));
                    mPopupWindow.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
                    // Dims the activity while the popup is open; the popup's dismiss listener
                    // undoes both the alpha and the flag.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // 当View弹出的时候，使activity半透明
                    lp.alpha = 0.4f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                    // Seeds the temp times from the wheel positions just set, so tvCi and a later
                    // ok press start from the stored range.
                    updateHHMM();
                    tvCi.setVisibility(startTempStartTime >= endTempEndTime ? View.VISIBLE : View.INVISIBLE);

                    // Bit n of scheduleRepeat selects day n, Sunday at bit 0; for 34 (0x22) only
                    // Monday and Friday are selected.
                    tvSunday.setSelected((scheduleRepeat & 0x1) == 1);
                    tvMonday.setSelected(((scheduleRepeat >> 1) & 0x1) == 1);
                    tvTuesday.setSelected(((scheduleRepeat >> 2) & 0x1) == 1);
                    tvWednesday.setSelected(((scheduleRepeat >> 3) & 0x1) == 1);
                    tvThursday.setSelected(((scheduleRepeat >> 4) & 0x1) == 1);
                    tvFriday.setSelected(((scheduleRepeat >> 5) & 0x1) == 1);
                    tvSaturday.setSelected(((scheduleRepeat >> 6) & 0x1) == 1);
                    // Recomputes tempWeekSelected from the toggles just set, so pressing ok
                    // without changes keeps the same repeat mask.
                    updateWeekSelected();
                }
                break;

            // Each weekday toggle flips its selected state and rebuilds tempWeekSelected and its
            // summary text.
            case R.id.tv_sunday:
                tvSunday.setSelected(!tvSunday.isSelected());
                updateWeekSelected();
                break;

            case R.id.tv_monday:
                tvMonday.setSelected(!tvMonday.isSelected());
                updateWeekSelected();
                break;

            case R.id.tv_tuesday:
                tvTuesday.setSelected(!tvTuesday.isSelected());
                updateWeekSelected();
                break;

            case R.id.tv_wednesday:
                tvWednesday.setSelected(!tvWednesday.isSelected());
                updateWeekSelected();
                break;

            case R.id.tv_thursday:
                tvThursday.setSelected(!tvThursday.isSelected());
                updateWeekSelected();
                break;

            case R.id.tv_friday:
                tvFriday.setSelected(!tvFriday.isSelected());
                updateWeekSelected();
                break;

            case R.id.tv_saturday:
                tvSaturday.setSelected(!tvSaturday.isSelected());
                updateWeekSelected();
                break;
        }
    }

    /**
     * ORs each selected toggle's bit into a fresh mask, so the result depends only on the current
     * toggles; all seven give 0x7F, none gives 0.
     */
    private void updateWeekSelected() {
        int tempSelected = 0;
        if (tvSunday.isSelected())
            tempSelected = tempSelected | 0x1;
        if (tvMonday.isSelected())
            tempSelected = tempSelected | 0x2;
        if (tvTuesday.isSelected())
            tempSelected = tempSelected | 0x4;
        if (tvWednesday.isSelected())
            tempSelected = tempSelected | 0x8;
        if (tvThursday.isSelected())
            tempSelected = tempSelected | 0x10;
        if (tvFriday.isSelected())
            tempSelected = tempSelected | 0x20;
        if (tvSaturday.isSelected())
            tempSelected = tempSelected | 0x40;
        tempWeekSelected = tempSelected;
        tvWeekSelected.setText(Utils.getWeeksByScheduleRepeat(tempWeekSelected));
    }

    /**
     * Sends the whole warnSettingParam for deviceUid, subscribing on a new thread and delivering
     * the DevParamResult on the main thread; any non-zero code counts as failure.
     */
    void saveData() {
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(deviceUid, warnSettingParam))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<WarnItemSettingActivity>(this) {
                    @Override
                    public void accept(WarnItemSettingActivity activity, DevParamResult result) {
                        // The result can arrive after the screen has closed, so the activity
                        // handed back by the consumer is checked before any UI is touched.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (result.code != 0) {
                            ToastUtil.showDrawableToast(activity, R.drawable.ic_set_failed,
                                    activity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                            // Rollback: the shared param returns to the last confirmed values,
                            // undoing whatever change the click that started this save made.
                            warnSettingParam.audioTimes = audioTimes;
                            warnSettingParam.audioType = audioType;
                            warnSettingParam.lightDuration = lightDuration;
                            warnSettingParam.scheduleStartTime = scheduleStartTime;
                            warnSettingParam.scheduleEndTime = scheduleEndTime;
                            warnSettingParam.scheduleRepeat = scheduleRepeat;
                            warnSettingParam.scheduleSwitch = scheduleSwitch;
                            // audioUrl has no snapshot field, so it is recovered from the loaded
                            // voices through the restored audioType; if no voice matches, or the
                            // list was never loaded, audioUrl keeps its current value.
                            for (VoiceInfo info : voiceInfos) {
                                if (info.voicePlayId == audioType) {
                                    warnSettingParam.audioUrl = info.voiceUrl;
                                    break;
                                }
                            }
                            // Redraws only the panel this screen shows, since only that panel's
                            // fields could have been changed here.
                            if (type == 1) {
                                fillFreq();
                            } else if (type == 2) {
                                volumeAdapter.notifyDataSetChanged();
                            } else if (type == 3) {
                                fillLightTime();
                            } else if (type == 4) {
                                fillTimeArea();
                            }
                        } else {
                            // Success: the values just sent become the new rollback point for
                            // later saves.
                            audioTimes = warnSettingParam.audioTimes;
                            audioType = warnSettingParam.audioType;
                            lightDuration = warnSettingParam.lightDuration;
                            scheduleStartTime = warnSettingParam.scheduleStartTime;
                            scheduleEndTime = warnSettingParam.scheduleEndTime;
                            scheduleRepeat = warnSettingParam.scheduleRepeat;
                            scheduleSwitch = warnSettingParam.scheduleSwitch;

                            // When a preset was chosen, the custom row's texts go back to their
                            // placeholder strings, because fillTimeArea rewrites them only for a
                            // custom range.
                            if (type == 4) {
                                boolean isDayTime = scheduleRepeat == EVERY_DAY && scheduleStartTime == time8 && scheduleEndTime == time20;
                                boolean isNight = scheduleRepeat == EVERY_DAY && scheduleStartTime == time20 && scheduleEndTime == time8;
                                if (isDayTime || isNight) {
                                    mTvTimeDay.setText(R.string.customize);
                                    mTvTimeWeek.setText(R.string.set_schedule);
                                }
                                fillTimeArea();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the popup once; later calls do nothing, so the wheels, lists and weekday views keep
     * their state between openings.
     */
    private void initPopup() {
        if (mPopupWindow == null) {
            View inflate = View.inflate(this, R.layout.layout_warn_item_time, null);
            inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            inflate.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ok re-reads the wheels before committing, turns the schedule on and stores
                    // start, end and the weekday mask, which is 0 if no day is selected. The popup
                    // closes after saveData starts; an exception is printed and leaves the popup
                    // open.
                    try {
                        updateHHMM();
                        warnSettingParam.scheduleSwitch = 1;
                        warnSettingParam.scheduleStartTime = startTempStartTime;
                        warnSettingParam.scheduleEndTime = endTempEndTime;
                        warnSettingParam.scheduleRepeat = tempWeekSelected;
                        saveData();
                        mPopupWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            wpHHs = (WheelPicker) inflate.findViewById(R.id.wp_hh_s);
            wpMMs = (WheelPicker) inflate.findViewById(R.id.wp_mm_s);
            wpHHe = (WheelPicker) inflate.findViewById(R.id.wp_hh_e);
            wpMMe = (WheelPicker) inflate.findViewById(R.id.wp_mm_e);

            // Every wheel listener recomputes both temp times and shows tvCi when the start is at
            // or after the end, the same condition fillTimeArea uses for its next-day label;
            // scroll events are ignored.
            wpHHs.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {
                }

                @Override
                public void onWheelSelected(int position) {
                    updateHHMM();
                    tvCi.setVisibility(startTempStartTime >= endTempEndTime ? View.VISIBLE : View.INVISIBLE);
                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                }
            });
            wpMMs.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {
                }

                @Override
                public void onWheelSelected(int position) {
                    updateHHMM();
                    tvCi.setVisibility(startTempStartTime >= endTempEndTime ? View.VISIBLE : View.INVISIBLE);

                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                }
            });
            wpHHe.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {
                }

                @Override
                public void onWheelSelected(int position) {
                    updateHHMM();
                    tvCi.setVisibility(startTempStartTime >= endTempEndTime ? View.VISIBLE : View.INVISIBLE);
                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                }
            });
            wpMMe.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrolled(int offset) {
                }

                @Override
                public void onWheelSelected(int position) {
                    updateHHMM();
                    tvCi.setVisibility(startTempStartTime >= endTempEndTime ? View.VISIBLE : View.INVISIBLE);
                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                }
            });

            // Wheel data are plain numbers without padding, so eight o'clock is "8"; updateHHMM
            // parses these strings back to ints.
            hhList = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                hhList.add(i + "");
            }
            list = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                list.add(i + "");
            }
            wpHHs.setData(hhList);
            wpMMs.setData(list);
            wpHHe.setData(hhList);
            wpMMe.setData(list);

            // Focusable and outside-touchable with a background set, so a touch outside closes it
            // and fires the dismiss listener that restores the window.
            mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }
            });
            // The weekday views send clicks to this activity's onClick, which handles their ids.
            tvWeekSelected = (TextView) inflate.findViewById(R.id.tv_week_selected);
            tvSunday = inflate.findViewById(R.id.tv_sunday);
            tvSunday.setOnClickListener(this);
            tvMonday = inflate.findViewById(R.id.tv_monday);
            tvMonday.setOnClickListener(this);
            tvTuesday = inflate.findViewById(R.id.tv_tuesday);
            tvTuesday.setOnClickListener(this);
            tvWednesday = inflate.findViewById(R.id.tv_wednesday);
            tvWednesday.setOnClickListener(this);
            tvThursday = inflate.findViewById(R.id.tv_thursday);
            tvThursday.setOnClickListener(this);
            tvFriday = inflate.findViewById(R.id.tv_friday);
            tvFriday.setOnClickListener(this);
            tvSaturday = inflate.findViewById(R.id.tv_saturday);
            tvSaturday.setOnClickListener(this);
            tvCi = (TextView) inflate.findViewById(R.id.tv_ci);
        }
    }

    /**
     * Converts the four wheel positions into seconds from midnight; start 20:15 and end 08:00 give
     * 72900 and 28800.
     */
    private void updateHHMM() {
        String hh = hhList.get(wpHHs.getCurrentItemPosition());
        String mm = list.get(wpMMs.getCurrentItemPosition());
        this.startTempStartTime = Integer.parseInt(hh) * 60 * 60 + Integer.parseInt(mm) * 60;
        String hh2 = hhList.get(wpHHe.getCurrentItemPosition());
        String mm2 = list.get(wpMMe.getCurrentItemPosition());
        endTempEndTime = Integer.parseInt(hh2) * 60 * 60 + Integer.parseInt(mm2) * 60;
    }

    /**
     * Hides all four markers and greys the four labels, leaving the caller to highlight exactly
     * one.
     */
    public void resetSelect() {
        mIvNotOpen.setVisibility(View.GONE);
        mIvDayTime.setVisibility(View.GONE);
        mIvNight.setVisibility(View.GONE);
        mIvCustomize.setVisibility(View.GONE);
        mTvNotOpen.setTextColor(getResources().getColor(R.color.text2));
        mTvDayTime.setTextColor(getResources().getColor(R.color.text2));
        mTvNight.setTextColor(getResources().getColor(R.color.text2));
        mTvTimeDay.setTextColor(getResources().getColor(R.color.text2));
    }

    /**
     * Shows one row per entry in voiceInfos, labelled from array and checked when its id equals
     * the shared audioType.
     */
    class VolumeAdapter extends RecyclerView.Adapter<VolumeAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warn_volume, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            VoiceInfo voiceInfo = voiceInfos.get(position);
            try {
                // The label comes from array at the index where the voice id sits in arrayNo; an
                // id not in arrayNo leaves the row text empty.
                int indexOf = arrayNo.indexOf("" + voiceInfo.voicePlayId);
                String s = "";
                if (indexOf >= 0) {
                    s = array[indexOf];
                }
                holder.ivfs.setLeftText(s);
                holder.ivfs.setRightPicRes(warnSettingParam.audioType == voiceInfo.voicePlayId ? R.drawable.icon_add_mode_selected : 0);
                holder.ivfs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is written to the shared param and sent; the list redraws at
                        // once so the check moves before the device answers, and a failed save
                        // moves it back through saveData.
                        warnSettingParam.audioType = voiceInfo.voicePlayId;
                        warnSettingParam.audioUrl = voiceInfo.voiceUrl;
                        saveData();
                        notifyDataSetChanged();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows until the voice list reply has been filtered into voiceInfos.
            return voiceInfos == null ? 0 : voiceInfos.size();
        }


        class VH extends RecyclerView.ViewHolder {
            ItemViewForSetting ivfs;

            public VH(View itemView) {
                super(itemView);
                ivfs = (ItemViewForSetting) itemView.findViewById(R.id.ivfs);
            }
        }
    }
}
