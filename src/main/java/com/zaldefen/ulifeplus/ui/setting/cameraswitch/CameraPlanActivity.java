/*
 * Lets the user choose when a device's camera is switched on: off, a fixed 08:00–20:00 daily plan,
 * a fixed 20:00–08:00 daily plan, or a custom time range and weekday set. initEventAndData loads
 * the plan from the device and copies it into the enable/repeat/startTime/endTime backup fields.
 * It then paints the selected row through fillTimeArea and builds the custom dialog through
 * initTimeRangeWindow; the rows do nothing until that load has filled
 * cameraSwitchPlanSettingParam. Each choice edits the loaded plan in place and calls saveData,
 * which writes it to the device and then either rolls the plan back to the backup or refreshes the
 * backup from it. Times are seconds after midnight, and weekdays are a seven-bit mask with Sunday
 * in bit 0.
 */
package com.zaldefen.ulifeplus.ui.setting.cameraswitch;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.obravia.platform.api.devparam.CameraSwitchPlanSettingParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick serves both the ButterKnife-bound rows and
 * the weekday views inside the dialog, which register themselves with setOnClickListener(this).
 */
public class CameraPlanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 摄像机开启计划设置
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, CameraPlanActivity.class);
        // The device id travels under the EXTRA_DEVICE_ID key, which getIntentExtras reads back
        // into deviceUid.
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    // 备份的开关状态
    public int enable;
    // 选择到星期几
    public int repeat;

    @BindView(R.id.ll_not_open)
    LinearLayout mLlNotOpen;
    @BindView(R.id.iv_not_open)
    ImageView mIvNotOpen;
    @BindView(R.id.tv_not_open)
    TextView mTvNotOpen;
    @BindView(R.id.iv_day_time)
    ImageView mIvDayTime;
    @BindView(R.id.tv_day_time)
    TextView mTvDayTime;
    @BindView(R.id.tv_day_time2)
    TextView mTvDayTime2;
    @BindView(R.id.iv_night)
    ImageView mIvNight;
    @BindView(R.id.tv_night)
    TextView mTvNight;
    @BindView(R.id.tv_night2)
    TextView mTvNight2;
    @BindView(R.id.iv_customize)
    ImageView mIvCustomize;
    @BindView(R.id.tv_time_day)
    TextView mTvTimeDay;
    @BindView(R.id.tv_time_week)
    TextView mTvTimeWeek;
    /**
     * Device id from the launching intent, used by both the load request and the save request.
     */
    String deviceUid;
    /**
     * Plan loaded from the device, null until the load succeeds; the preset rows return early
     * while it is null. Every edit goes into this object before saveData sends it.
     */
    CameraSwitchPlanSettingParam cameraSwitchPlanSettingParam;
    /**
     * Bottom dialog for the custom plan, built by initTimeRangeWindow only after a successful
     * load; the customize row returns while it is null.
     */
    Dialog mTimeDialog;
    /**
     * Marker in the dialog, shown when the chosen end time is at or before the start, meaning the
     * range runs into the next day.
     */
    TextView tvCi;
    TextView tvWeekSelected;
    //选择的时间段
    public int startTime;
    /**
     * Together with enable and repeat, these form the backup of the plan that saveData restores
     * when the device rejects a save.
     */
    public int endTime;

    /**
     * Hour and minute wheels for the start and end times; their positions index hhList and mmList.
     */
    WheelPicker mWpStartHH, mWpStartMM, mWpEndHH, mWpEndMM;

    /**
     * Two-digit labels "00".."23" and "00".."59", built in initTimeRangeWindow; initTime looks
     * wheel positions up by these strings, so the zero padding must match.
     */
    List<String> hhList;
    List<String> mmList;

    /**
     * Set by the preset clicks and by a successful save of a non-preset plan.
     */
    boolean isOpen;

    /**
     * 日光模式 ---- 从上午8点到晚上8点之间开启
     */
    final int EVERY_DAY = 127;
    /**
     * Seconds after midnight: 8 × 3600 = 28800 is 08:00 and 20 × 3600 = 72000 is 20:00, the bounds
     * of both presets; EVERY_DAY, 127 = 0b1111111, sets all seven weekday bits.
     */
    int time8 = 28800;
    int time20 = 72000;
    /**
     * Popup built over the same dialog view; its dismiss listener undoes window dimming the same
     * way the dialog's does.
     */
    PopupWindow timeRangeWindow;
    /**
     * Weekday toggles in the dialog; their selected state is the input to updateWeekSelected's
     * mask.
     */
    View tvSunday;
    View tvMonday;
    View tvTuesday;
    View tvWednesday;
    View tvThursday;
    View tvFriday;
    View tvSaturday;

    /**
     * Dialog edits kept apart from the plan until Sure is pressed: the weekday mask from
     * updateWeekSelected and the start/end seconds from updateHHMM.
     */
    int tempWeekSelected;
    int startTempStartTime;
    int endTempEndTime;

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceUid = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_plan;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.camera_open_plan_settings);
        // Preset captions are built from the same constants the preset checks compare against,
        // e.g. 08:00—20:00 followed by the every-day text; the night caption puts the next-day
        // text before 08:00.
        mTvDayTime2.setText(DateUtils.getTimeHHMM(time8) + "—" + DateUtils.getTimeHHMM(time20) + getString(R.string.every_day));
        mTvNight2.setText(DateUtils.getTimeHHMM(time20) + "—" + getResources().getString(R.string.next_day) + DateUtils.getTimeHHMM(time8) + getString(R.string.every_day));
        // The loading indicator stays up until the callback passes its null/finishing check.
        showLoaing();
        // Fetches the plan by the "cap37" key on a new thread and delivers the result on the main
        // thread, so the view updates inside accept run on the UI thread.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(deviceUid, "cap37"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<CameraPlanActivity>(this) {
                    @Override
                    public void accept(CameraPlanActivity cameraPlanActivity, DevParamResult result) {
                        // The consumer hands back the activity it was created with, or null;
                        // nothing is touched once the screen is gone or closing.
                        if (cameraPlanActivity == null || cameraPlanActivity.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        // Any non-zero code is an error: the message comes from ErrorCodeUtil and
                        // the screen closes, since there is no plan to edit.
                        if (result.code != 0) {
                            ToastUtil.showDrawableToast(CameraPlanActivity.this, R.drawable.ic_set_failed, getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                            finish();
                            return;
                        }
                        if (result.devParams != null && result.devParams.size() > 0) {
                            // Only the first returned param is used, cast to the plan type.
                            // Copying it into the backup fields first gives a later failed save a
                            // state to fall back to.
                            cameraSwitchPlanSettingParam = (CameraSwitchPlanSettingParam) result.devParams.get(0);
                            enable = cameraSwitchPlanSettingParam.enable;
                            repeat = cameraSwitchPlanSettingParam.repeat;
                            startTime = cameraSwitchPlanSettingParam.startTime;
                            endTime = cameraSwitchPlanSettingParam.endTime;
                            fillTimeArea();
                            // The dialog depends on the loaded plan, so it is built only on this
                            // success path.
                            initTimeRangeWindow();

                        } else {
                            // A null or empty param list counts as a failed request and also
                            // closes the screen.
                            ToastUtil.showDrawableToast(CameraPlanActivity.this, R.drawable.ic_set_failed, getString(R.string.request_failed), R.dimen.w_22px);
                            finish();
                        }

                    }
                });

    }

    /**
     * The three preset rows each clear all highlights, mark their own row, set the plan fields and
     * save at once. fillTimeArea redraws the highlight from the plan when the save returns.
     */
    @OnClick({R.id.ll_not_open, R.id.ll_day_time, R.id.ll_night, R.id.ll_customize})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_not_open:
                if (cameraSwitchPlanSettingParam == null) {
                    return;
                }
                resetSelect();
                isOpen = false;
                mIvNotOpen.setVisibility(View.VISIBLE);
                mTvNotOpen.setTextColor(getResources().getColor(R.color.colorAccent));
                // Only enable is cleared; repeat and the times keep their last values.
                cameraSwitchPlanSettingParam.enable = 0;
                saveData();
                break;
            case R.id.ll_day_time:
                if (cameraSwitchPlanSettingParam == null) {
                    return;
                }
                resetSelect();
                isOpen = true;
                mIvDayTime.setVisibility(View.VISIBLE);
                mTvDayTime.setTextColor(getResources().getColor(R.color.colorAccent));
                cameraSwitchPlanSettingParam.enable = 1;
                // All seven days from 08:00 to 20:00, exactly the combination fillTimeArea
                // recognises as the day preset.
                cameraSwitchPlanSettingParam.repeat = EVERY_DAY;
                cameraSwitchPlanSettingParam.startTime = time8;
                cameraSwitchPlanSettingParam.endTime = time20;
                saveData();
                break;
            case R.id.ll_night:
                if (cameraSwitchPlanSettingParam == null) {
                    return;
                }
                resetSelect();
                isOpen = true;
                mIvNight.setVisibility(View.VISIBLE);
                mTvNight.setTextColor(getResources().getColor(R.color.colorAccent));
                cameraSwitchPlanSettingParam.enable = 1;
                cameraSwitchPlanSettingParam.repeat = EVERY_DAY;
                // Start is later than end, so this range runs past midnight: 20:00 to 08:00 the
                // next day.
                cameraSwitchPlanSettingParam.startTime = time20;
                cameraSwitchPlanSettingParam.endTime = time8;
                saveData();
                break;
            case R.id.ll_customize:
                // Null only before the plan loads, so this check also guards the plan reads below.
                if (mTimeDialog == null) {
                    return;
                }
                // A second click while the dialog is showing closes it instead of reopening it.
                if (mTimeDialog.isShowing()) {
                    mTimeDialog.dismiss();
                    return;
                }
                //备份数据
                enable = cameraSwitchPlanSettingParam.enable;
                repeat = cameraSwitchPlanSettingParam.repeat;
                startTime = cameraSwitchPlanSettingParam.startTime;
                endTime = cameraSwitchPlanSettingParam.endTime;
                // Only an enabled custom plan is copied into the wheels and weekday toggles; for a
                // preset or switched-off plan, the dialog keeps whatever the wheels and toggles
                // held before.
                boolean isEveryDay = repeat == EVERY_DAY && startTime == time8 && endTime == time20;
                boolean isNight = repeat == EVERY_DAY && startTime == time20 && endTime == time8;
                if (!isEveryDay && !isNight && enable == 1) {
                    initTime();
                    // Recomputes tempWeekSelected and the weekday summary from the toggles
                    // initTime has just set.
                    updateWeekSelected();
                }
                mTimeDialog.show();
                break;
            // 弹框中星期的选中切换
            case R.id.tv_friday:
                // Each weekday click flips that toggle and rebuilds the mask, so after a click
                // tempWeekSelected matches the toggles.
                tvFriday.setSelected(!tvFriday.isSelected());
                updateWeekSelected();
                break;
            case R.id.tv_monday:
                tvMonday.setSelected(!tvMonday.isSelected());
                updateWeekSelected();
                break;
            case R.id.tv_saturday:
                tvSaturday.setSelected(!tvSaturday.isSelected());
                updateWeekSelected();
                break;
            case R.id.tv_sunday:
                tvSunday.setSelected(!tvSunday.isSelected());
                updateWeekSelected();
                break;
            case R.id.tv_thursday:
                tvThursday.setSelected(!tvThursday.isSelected());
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

            default:
                break;
        }

    }

    public void initTime() {
        // Copies the plan into the dialog: the start and end seconds become hour and minute wheel
        // positions, the next-day marker is set, and each weekday toggle is taken from its bit in
        // repeat. It reads the plan object, not the backup fields.
        int startHH = DateUtils.getHH(cameraSwitchPlanSettingParam.startTime);
        int startMM = DateUtils.getMM(cameraSwitchPlanSettingParam.startTime);
        String startStringHH = String.valueOf(startHH);
        String startStringMM = String.valueOf(startMM);
        // Pads to two digits so the text matches a list entry; e.g. 7 becomes "07", whose index in
        // hhList is 7. A value missing from the list gives indexOf -1, which is passed to the
        // wheel as it is.
        startStringHH = startHH < 10 ? "0" + startStringHH : startStringHH;
        startStringMM = startMM < 10 ? "0" + startStringMM : startStringMM;
        mWpStartHH.setSelectedItemPosition(hhList.indexOf(startStringHH));
        mWpStartMM.setSelectedItemPosition(mmList.indexOf(startStringMM));

        int endHH = DateUtils.getHH(cameraSwitchPlanSettingParam.endTime);
        int endMM = DateUtils.getMM(cameraSwitchPlanSettingParam.endTime);
        String endStringHH = String.valueOf(endHH);
        String endStringMM = String.valueOf(endMM);
        endStringHH = endHH < 10 ? "0" + endStringHH : endStringHH;
        endStringMM = endMM < 10 ? "0" + endStringMM : endStringMM;
        mWpEndHH.setSelectedItemPosition(hhList.indexOf(endStringHH));
        mWpEndMM.setSelectedItemPosition(mmList.indexOf(endStringMM));


        // Equal start and end also count as next day; e.g. 20:00 to 08:00 gives 72000 >= 28800.
        boolean isNextDay = cameraSwitchPlanSettingParam.startTime >= cameraSwitchPlanSettingParam.endTime;
        tvCi.setVisibility(isNextDay ? View.VISIBLE : View.INVISIBLE);


        // Bit n selects a weekday in order from Sunday (bit 0) to Saturday (bit 6); e.g. repeat 34
        // = 0b0100010 selects Monday and Friday.
        int value = cameraSwitchPlanSettingParam.repeat;
        tvSunday.setSelected((value & 0b00000001) == 0b00000001);
        tvMonday.setSelected(((value >> 1) & 0b00000001) == 0b00000001);
        tvTuesday.setSelected(((value >> 2) & 0b00000001) == 0b00000001);
        tvWednesday.setSelected(((value >> 3) & 0b00000001) == 0b00000001);
        tvThursday.setSelected(((value >> 4) & 0b00000001) == 0b00000001);
        tvFriday.setSelected(((value >> 5) & 0b00000001) == 0b00000001);
        tvSaturday.setSelected(((value >> 6) & 0b00000001) == 0b00000001);

    }

    void saveData() {
        // Sends the edited plan and settles the result on the main thread: on error the plan is
        // rolled back from the backup fields, and on success the backup is refreshed from the
        // plan. In both cases fillTimeArea redraws the highlight from the plan.
        showLoaing();
        // Same threading as the load: the request runs on a new thread and accept runs on the main
        // thread.
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(deviceUid, cameraSwitchPlanSettingParam))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<CameraPlanActivity>(this) {
                    @Override
                    public void accept(CameraPlanActivity cameraPlanActivity, DevParamResult result) {
                        if (cameraPlanActivity == null || cameraPlanActivity.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (result.code != 0) {
                            //失败还原 备份的数据
                            ToastUtil.showDrawableToast(cameraPlanActivity, R.drawable.ic_set_failed, cameraPlanActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                            // On failure the plan is rolled back to the backup fields. Those are
                            // refreshed when the plan loads, after a successful save and when the
                            // custom dialog opens, so they hold the last state the device accepted
                            // or the state before the dialog edit.
                            cameraSwitchPlanSettingParam.enable = enable;
                            cameraSwitchPlanSettingParam.repeat = repeat;
                            cameraSwitchPlanSettingParam.startTime = startTime;
                            cameraSwitchPlanSettingParam.endTime = endTime;
                            fillTimeArea();
                        } else {
                            //成功 备份的数据 亦步亦趋
                            enable = cameraSwitchPlanSettingParam.enable;
                            repeat = cameraSwitchPlanSettingParam.repeat;
                            startTime = cameraSwitchPlanSettingParam.startTime;
                            endTime = cameraSwitchPlanSettingParam.endTime;
                            // Same preset tests as fillTimeArea. For a preset, the custom row's
                            // labels go back to their customize and set-schedule texts, which
                            // fillTimeArea leaves alone because it writes them only for a custom
                            // plan.
                            boolean isEveryDay = repeat == EVERY_DAY && startTime == time8 && endTime == time20;
                            boolean isNight = repeat == EVERY_DAY && startTime == time20 && endTime == time8;
                            if (!isEveryDay && !isNight) {
                                isOpen = true;
                            } else {
                                mTvTimeDay.setText(R.string.customize);
                                mTvTimeWeek.setText(R.string.set_schedule);
                            }
                            fillTimeArea();
                        }
                    }
                });
    }

    /**
     * 填充时间段
     */
    void fillTimeArea() {

        // Clears every highlight first, so that exactly one row is marked after the branches
        // below.
        resetSelect();
        //Time Area
        int startTime = cameraSwitchPlanSettingParam.startTime;
        // These locals shadow the backup fields of the same names, so the plan object, not the
        // backup, decides what is shown.
        int endTime = cameraSwitchPlanSettingParam.endTime;
        int repeat = cameraSwitchPlanSettingParam.repeat;
        int enable = cameraSwitchPlanSettingParam.enable;

        //一次未开启时
        if (enable == 0) {
            // enable 0 takes precedence over any repeat or times, so a switched-off plan shows the
            // not-open row whatever its schedule.
            mIvNotOpen.setVisibility(View.VISIBLE);
            mTvNotOpen.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (repeat == EVERY_DAY && startTime == time8 && endTime == time20) {
            //只有开启且重复为每天且从上午8点到晚上8点时为日光模式
            mIvDayTime.setVisibility(View.VISIBLE);
            mTvDayTime.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (repeat == EVERY_DAY && startTime == time20 && endTime == time8) {
            //只有开启且重复为每天且从晚上8点到上午8点时为夜间模式
            mIvNight.setVisibility(View.VISIBLE);
            mTvNight.setTextColor(getResources().getColor(R.color.colorAccent));

        } else {
            //开启且重复不是每天及从晚上8点到上午8点的表示为自定义
            mIvCustomize.setVisibility(View.VISIBLE);
            mTvTimeDay.setTextColor(getResources().getColor(R.color.colorAccent));

            // For a range past midnight, the text is the start time, a dash, the next-day text and
            // a space, then the end time.
            boolean isNextDay = startTime >= endTime;
            StringBuilder mTvTimeDayValue = new StringBuilder();
            mTvTimeDayValue.append(DateUtils.getTimeHHMM(startTime));
            mTvTimeDayValue.append("—");
            mTvTimeDayValue.append(isNextDay ? getResources().getString(R.string.next_day) + " " : "");
            mTvTimeDayValue.append(DateUtils.getTimeHHMM(endTime));
            mTvTimeDay.setText(mTvTimeDayValue.toString());

            StringBuilder mTvTimeWeekValue = new StringBuilder();
            // The every prefix is left off when all seven days or none are set; repeat 0 is
            // reachable from the dialog when no weekday is ticked.
            mTvTimeWeekValue.append(repeat == EVERY_DAY || repeat == 0 ? "" : getString(R.string.every));
            mTvTimeWeekValue.append(Utils.getWeeksByScheduleRepeat(repeat));
            mTvTimeWeek.setText(mTvTimeWeekValue.toString());
        }

    }


    private void updateWeekSelected() {
        // Builds the mask from the seven toggles, Sunday as bit 0 through Saturday as bit 6, the
        // reverse of initTime's decoding; e.g. Sunday and Saturday give 1 | 64 = 65. The result is
        // only staged and reaches the plan when Sure is pressed.
        int value = 0x00000000;
        if (tvSunday.isSelected()) {
            value |= 0b00000001;
        }
        if (tvMonday.isSelected()) {
            value |= 0b00000010;
        }
        if (tvTuesday.isSelected()) {
            value |= 0b00000100;
        }
        if (tvWednesday.isSelected()) {
            value |= 0b00001000;
        }
        if (tvThursday.isSelected()) {
            value |= 0b00010000;
        }
        if (tvFriday.isSelected()) {
            value |= 0b00100000;
        }
        if (tvSaturday.isSelected()) {
            value |= 0b01000000;
        }
        tempWeekSelected = value;
        tvWeekSelected.setText(Utils.getWeeksByScheduleRepeat(value));
    }

    /**
     * 重置选中状态
     */
    public void resetSelect() {
        // Hides all four check marks and greys all four titles; callers then highlight one row.
        mIvNotOpen.setVisibility(View.GONE);
        mIvDayTime.setVisibility(View.GONE);
        mIvNight.setVisibility(View.GONE);
        mIvCustomize.setVisibility(View.GONE);

        mTvNotOpen.setTextColor(getResources().getColor(R.color.text2));
        mTvDayTime.setTextColor(getResources().getColor(R.color.text2));
        mTvNight.setTextColor(getResources().getColor(R.color.text2));
        // mTvTimeDay serves as both the custom row's title and its time-range text.
        mTvTimeDay.setTextColor(getResources().getColor(R.color.text2));

    }


    public void initTimeRangeWindow() {
        // Without a loaded plan nothing is built, which leaves mTimeDialog null so the customize
        // row does nothing.
        if (cameraSwitchPlanSettingParam == null)
            return;
        if (timeRangeWindow != null) {
            timeRangeWindow = null;
        }

        // The dialog sits at the bottom of the screen, full width, with its height sized to its
        // content.
        mTimeDialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.layout_pop_camera_plan, null);
        mTimeDialog.setContentView(view);
        Window dialogWindow = mTimeDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        tvWeekSelected = (TextView) view.findViewById(R.id.tv_week_selected);
        tvSunday = view.findViewById(R.id.tv_sunday);
        // Weekday clicks go to this activity's onClick, which toggles the view and rebuilds the
        // mask.
        tvSunday.setOnClickListener(this);
        tvMonday = view.findViewById(R.id.tv_monday);
        tvMonday.setOnClickListener(this);
        tvTuesday = view.findViewById(R.id.tv_tuesday);
        tvTuesday.setOnClickListener(this);
        tvWednesday = view.findViewById(R.id.tv_wednesday);
        tvWednesday.setOnClickListener(this);
        tvThursday = view.findViewById(R.id.tv_thursday);
        tvThursday.setOnClickListener(this);
        tvFriday = view.findViewById(R.id.tv_friday);
        tvFriday.setOnClickListener(this);
        tvSaturday = view.findViewById(R.id.tv_saturday);
        tvSaturday.setOnClickListener(this);
        tvCi = (TextView) view.findViewById(R.id.tv_ci);

        mWpStartHH = (WheelPicker) view.findViewById(R.id.wp_start_hh);
        mWpStartMM = (WheelPicker) view.findViewById(R.id.wp_start_mm);
        mWpEndHH = (WheelPicker) view.findViewById(R.id.wp_end_hh);
        mWpEndMM = (WheelPicker) view.findViewById(R.id.wp_end_mm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeDialog.dismiss();
            }
        });
        // Sure reads the wheels once more through updateHHMM, so the saved times are the ones
        // shown even if no wheel event fired. The weekday mask is whatever tempWeekSelected last
        // held. The plan is forced on, and saveData rolls it back to the backup taken when the
        // dialog opened if the device refuses.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exception here, such as a parse failure in updateHHMM, is printed, and
                // saveData is not reached if the exception comes before it.
                try {
                    mTimeDialog.dismiss();
                    updateHHMM();
                    cameraSwitchPlanSettingParam.enable = 1;
                    cameraSwitchPlanSettingParam.startTime = startTempStartTime;
                    cameraSwitchPlanSettingParam.endTime = endTempEndTime;
                    cameraSwitchPlanSettingParam.repeat = tempWeekSelected;
                    saveData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        List<String> dataList = new ArrayList<>();
        hhList = new ArrayList<>();
        // Index i holds hour i, zero-padded, so a wheel position equals the hour; mmList does the
        // same for minutes.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hhList.add("0" + i);
            } else {
                hhList.add(i + "");
            }
        }

        mmList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mmList.add("0" + i);
            } else {
                mmList.add(i + "");
            }
        }
        // The start and end wheels share the same list objects.
        mWpStartHH.setData(hhList);
        mWpStartMM.setData(mmList);
        mWpEndHH.setData(hhList);
        mWpEndMM.setData(mmList);

        // All four wheels share one listener, which recomputes both staged times on any change.
        mWpStartHH.setOnWheelChangeListener(onWheelChangeListener);
        mWpStartMM.setOnWheelChangeListener(onWheelChangeListener);
        mWpEndHH.setOnWheelChangeListener(onWheelChangeListener);
        mWpEndMM.setOnWheelChangeListener(onWheelChangeListener);

        // Popup over the same view: touchable, focusable and closed by outside touches, with the
        // bottom-bar animation.
        timeRangeWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeRangeWindow.setTouchable(true);
        timeRangeWindow.setFocusable(true);
        timeRangeWindow.setOutsideTouchable(true);
        timeRangeWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        timeRangeWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        timeRangeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Both dismiss listeners restore the activity window to full opacity and clear the
                // dim flag.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = CameraPlanActivity.this.getWindow().getAttributes();
                lp.alpha = 1.f;
                CameraPlanActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                CameraPlanActivity.this.getWindow().setAttributes(lp);
            }
        });
    }

    // 定义WheelPicker选择事件监听器
    WheelPicker.OnWheelChangeListener onWheelChangeListener = new WheelPicker.OnWheelChangeListener() {

        @Override
        public void onWheelScrolled(int offset) {

        }

        @Override
        public void onWheelSelected(int position) {
            // Any wheel settling recomputes both staged times and updates the next-day marker;
            // e.g. start 23:00 and end 23:00 shows it, because equal times count as next day.
            updateHHMM();
            boolean isNextDay = startTempStartTime >= endTempEndTime;
            tvCi.setVisibility(isNextDay ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onWheelScrollStateChanged(int state) {

        }
    };

    private void updateHHMM() {
        // Converts wheel positions to seconds after midnight by parsing the label text back with
        // Integer.parseInt; e.g. "07" and "30" give 7*3600 + 30*60 = 27000. Results go only to the
        // staged fields, not to the plan.
        String hhStartHH = hhList.get(mWpStartHH.getCurrentItemPosition());
        String mmStartMM = mmList.get(mWpStartMM.getCurrentItemPosition());
        startTempStartTime = Integer.parseInt(hhStartHH) * 60 * 60 + Integer.parseInt(mmStartMM) * 60;
        String hhEnd = hhList.get(mWpEndHH.getCurrentItemPosition());
        String mmEnd = mmList.get(mWpEndMM.getCurrentItemPosition());
        endTempEndTime = Integer.parseInt(hhEnd) * 60 * 60 + Integer.parseInt(mmEnd) * 60;
    }

    /**
     * 转换为摄像头需要的数据
     */
    public int getDay(int[] week) {
        // Packs seven 0/1 entries into the weekday mask, entry i into bit i, in the same order
        // initTime decodes; e.g. {1,0,1,0,0,0,0} gives 0b101 = 5. Each entry is masked to its low
        // 8 bits, so an entry above 1 spills into higher bits, and the array needs at least seven
        // elements or indexing throws.
        int day = 0;
        day = week[0] & 0xff;
        day = day | ((week[1] & 0xff) << 1);
        day = day | ((week[2] & 0xff) << 2);
        day = day | ((week[3] & 0xff) << 3);
        day = day | ((week[4] & 0xff) << 4);
        day = day | ((week[5] & 0xff) << 5);
        day = day | ((week[6] & 0xff) << 6);
        return day;
    }
}
