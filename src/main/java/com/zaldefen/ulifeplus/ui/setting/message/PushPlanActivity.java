/*
 * Lets the user choose when a device sends push messages and writes that choice back to the
 * device. On start it reads the device's PushIntervalSettingParam on a background thread, keeps it
 * in planSettingParam and copies its four values into enable, repeat, startTime and endTime, which
 * act as the last confirmed copy. Each row click edits planSettingParam in place and calls
 * saveData, which restores it from that copy on failure and refreshes the copy on success;
 * fillTimeArea then redraws the four option rows from planSettingParam. The custom row opens a
 * bottom dialog built by initTimeRangeWindow, which must run before that row works, since it
 * creates the dialog and the hour and minute lists.
 */
package com.zaldefen.ulifeplus.ui.setting.message;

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
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.PushIntervalSettingParam;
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
 * Implements View.OnClickListener so that one onClick handles both the ButterKnife-bound rows in
 * the layout and the weekday toggles in the dialog, which initTimeRangeWindow registers by hand.
 */
public class PushPlanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The four option rows are not open, daytime, night and custom; each has a check ImageView
     * shown only for the selected row and a TextView colored colorAccent when selected and text2
     * otherwise.
     */
    @BindView(R.id.iv_not_open)
    ImageView mIvNotOpen;
    @BindView(R.id.tv_not_open)
    TextView mTvNotOpen;
    @BindView(R.id.ll_not_open)
    LinearLayout mLlNotOpen;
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
    /**
     * Besides its color, mTvTimeDay shows the custom time range and mTvTimeWeek the custom
     * weekdays.
     */
    @BindView(R.id.tv_time_day)
    TextView mTvTimeDay;
    @BindView(R.id.tv_time_week)
    TextView mTvTimeWeek;

    String deviceUid;
    /**
     * The device's setting object; it stays null until the first read succeeds, and the preset
     * handlers return early while it is null.
     */
    PushIntervalSettingParam planSettingParam;


    /**
     * Wheels and weekday views inside the custom-range dialog; they are null until
     * initTimeRangeWindow has run.
     */
    WheelPicker mWpStartHH;
    WheelPicker mWpStartMM;
    WheelPicker mWpEndHH;
    WheelPicker mWpEndMM;
    TextView tvCi, tvWeekSelected;
    View tvSunday, tvMonday, tvTuesday, tvWednesday, tvThursday, tvFriday, tvSaturday;


    /**
     * A wheel position is an index into these label lists, so updateHHMM and initTime convert
     * between positions and times through them.
     */
    List<String> hhList;
    List<String> mmList;
    /**
     * Weekday bitmask with bit 0 for Sunday up to bit 6 for Saturday, so 0x7F (127) has all seven
     * bits set.
     */
    final int EVERY_DAY = 0x7F;//一周七天

    PopupWindow timeRangeWindow;
    Dialog mTimeDialog;

    /**
     * Times are seconds since midnight: 8 * 3600 = 28800 is 08:00 and 20 * 3600 = 72000 is 20:00;
     * the daytime preset runs from 28800 to 72000 and the night preset the reverse.
     */
    int time8 = 8 * 3600;
    int time20 = 20 * 3600;

    /**
     * Last values read from or accepted by the device; saveData rolls planSettingParam back to
     * these when a write fails.
     */
    public int enable;
    public int repeat;
    public int startTime;
    public int endTime;

    /**
     * Dialog selections not yet saved: start and end in seconds since midnight, filled by
     * updateHHMM, and the weekday bitmask, filled by updateWeekSelected; the confirm button copies
     * them into planSettingParam.
     */
    int startTempStartTime, endTempEndTime;
    int tempWeekSelected;
    boolean isOpen;
    boolean isCustom;//是否为自定义时间段

    /**
     * Starts this screen with request code 0; the caller receives result code 100 when the user
     * leaves through the back key or back_img.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, PushPlanActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Device id used by both the read in initEventAndData and the write in saveData.
        deviceUid = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_plan;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.camera_open_plan_settings);
        // The preset labels are built from time8 and time20, the same fields used to recognise
        // presets in fillTimeArea and onClick. The night label puts the next_day text before its
        // end time because that range crosses midnight.
        mTvDayTime2.setText(DateUtils.getTimeHHMM(time8) + "—" + DateUtils.getTimeHHMM(time20) + getString(R.string.every_day));
        mTvNight2.setText(DateUtils.getTimeHHMM(time20) + "—" + getResources().getString(R.string.next_day) + DateUtils.getTimeHHMM(time8) + getString(R.string.every_day));

        // Reads parameter "cap54": subscribeOn runs the request on a new thread while observeOn
        // delivers the result on the main thread, so the callback can touch views.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(deviceUid, "cap54"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<PushPlanActivity>(this) {
                    @Override
                    public void accept(PushPlanActivity activity, DevParamResult devParamResult) {
                        // The result can arrive after the user has left, so a finishing activity
                        // is skipped instead of being updated.
                        if (activity != null && !activity.isFinishing()) {
                            dismissLoading();
                            // A non-zero code is a platform error: it is mapped to a message and
                            // shown, and the screen closes because there is nothing to edit.
                            if (devParamResult.code != 0) {
                                ToastUtil.showDrawableToast(PushPlanActivity.this,
                                        R.drawable.ic_set_failed,
                                        getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)),
                                        R.dimen.w_22px);
                                finish();
                                return;
                            } else {
                                if (devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                                    // Only the first returned parameter is used, cast to
                                    // PushIntervalSettingParam. Copying its values into the backup
                                    // fields before fillTimeArea gives saveData a state to roll
                                    // back to; initTimeRangeWindow is called only here, so the
                                    // custom dialog exists only after a successful read.
                                    planSettingParam = (PushIntervalSettingParam) devParamResult.devParams.get(0);
                                    enable = planSettingParam.enable;
                                    repeat = planSettingParam.repeat;
                                    startTime = planSettingParam.startTime;
                                    endTime = planSettingParam.endTime;
                                    fillTimeArea();
                                    initTimeRangeWindow();
                                } else {
                                    // A missing or empty list counts as a failed request and also
                                    // closes the screen.
                                    ToastUtil.showDrawableToast(PushPlanActivity.this,
                                            R.drawable.ic_set_failed,
                                            getString(R.string.request_failed),
                                            R.dimen.w_22px);
                                    finish();
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, so the caller receives 100 whichever way
        // the activity finishes.
        setResult(100, new Intent());
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.back_img, R.id.ll_day_time, R.id.ll_night, R.id.ll_customize, R.id.ll_not_open})
    @Override
    public void onClick(View view) {
        // Handles the layout rows and, through the listeners set in initTimeRangeWindow, the
        // weekday toggles in the dialog; case order has no effect, and default ignores other ids.
        switch (view.getId()) {
            case R.id.back_img:
                setResult(100, new Intent());
                finish();
                break;
            case R.id.ll_not_open:
                // Each preset row needs the loaded setting. It marks its row at once, edits
                // planSettingParam and saves; if the write fails, saveData calls fillTimeArea,
                // which redraws the old selection.
                if (planSettingParam == null)
                    return;
                resetSelect();
                isOpen = false;
                mIvNotOpen.setVisibility(View.VISIBLE);
                mTvNotOpen.setTextColor(getResources().getColor(R.color.colorAccent));
                // Only enable is cleared here; repeat and both times keep their current values in
                // planSettingParam.
                planSettingParam.enable = 0;
                saveData();
                break;

            case R.id.ll_day_time://日间时间段
                if (planSettingParam == null)
                    return;
                resetSelect();
                isOpen = true;
                mIvDayTime.setVisibility(View.VISIBLE);
                mTvDayTime.setTextColor(getResources().getColor(R.color.colorAccent));

                planSettingParam.enable = 1;
                // Daytime preset: every day, from 28800 to 72000 seconds.
                planSettingParam.repeat = EVERY_DAY;
                planSettingParam.startTime = time8;
                planSettingParam.endTime = time20;
                saveData();
                break;
            case R.id.ll_night:
                if (planSettingParam == null)
                    return;
                resetSelect();
                isOpen = true;
                mIvNight.setVisibility(View.VISIBLE);
                mTvNight.setTextColor(getResources().getColor(R.color.colorAccent));
                planSettingParam.enable = 1;
                planSettingParam.repeat = EVERY_DAY;
                // The night preset swaps start and end, and startTime greater than endTime marks a
                // range that ends the next day.
                planSettingParam.startTime = time20;
                planSettingParam.endTime = time8;

                saveData();
                break;
            case R.id.ll_customize:
                // mTimeDialog is created only after a successful read, so a non-null dialog also
                // means planSettingParam is set. A second click while the dialog is open closes
                // it.
                if (mTimeDialog == null)
                    return;
                if (mTimeDialog.isShowing()) {
                    mTimeDialog.dismiss();
                    return;
                }
                // Refreshes the backup fields from the current setting before the dialog can
                // change it.
                enable = planSettingParam.enable;
                repeat = planSettingParam.repeat;
                startTime = planSettingParam.startTime;
                endTime = planSettingParam.endTime;

                boolean isDayTime = repeat == EVERY_DAY && startTime == time8 && endTime == time20;
                boolean isNight = repeat == EVERY_DAY && startTime == time20 && endTime == time8;
                // Only an enabled custom schedule pre-fills the wheels and weekdays; for a preset
                // or a disabled setting the dialog keeps what it last showed. updateWeekSelected
                // runs after initTime so that tempWeekSelected matches the toggles just set.
                if (!isDayTime && !isNight && enable == 1) {
                    initTime();
                    updateWeekSelected();
                }

                mTimeDialog.show();
                break;
            default:
                break;
            case R.id.tv_tuesday:
                // Each weekday view flips its selected state, and the bitmask and its label are
                // then rebuilt from all seven views.
                tvTuesday.setSelected(!tvTuesday.isSelected());
                updateWeekSelected();
                break;
            case R.id.tv_friday:
                tvFriday.setSelected(!tvFriday.isSelected());
                updateWeekSelected();
                break;
            case R.id.tv_thursday:
                tvThursday.setSelected(!tvThursday.isSelected());
                updateWeekSelected();
                break;
            case R.id.tv_monday:
                tvMonday.setSelected(!tvMonday.isSelected());
                updateWeekSelected();
                break;
            case R.id.tv_sunday:
                tvSunday.setSelected(!tvSunday.isSelected());
                updateWeekSelected();
                break;
            case R.id.tv_wednesday:
                tvWednesday.setSelected(!tvWednesday.isSelected());
                updateWeekSelected();
                break;
            case R.id.tv_saturday:
                tvSaturday.setSelected(!tvSaturday.isSelected());
                updateWeekSelected();
                break;

        }
    }


    /**
     * Moves the dialog wheels and weekday toggles to match planSettingParam. Each hour and minute
     * is zero-padded to match the list labels, e.g. an hour of 7 becomes "07", which is position 7
     * in hhList; indexOf returns -1 for a label that is not in the list.
     */
    public void initTime() {
        int hour = DateUtils.getHH(planSettingParam.startTime);
        int min = DateUtils.getMM(planSettingParam.startTime);
        String sHour = String.valueOf(hour);
        String sMin = String.valueOf(min);
        if (hour < 10) {
            sHour = "0" + hour;
        }
        if (min < 10) {
            sMin = "0" + min;
        }
        mWpStartHH.setSelectedItemPosition(hhList.indexOf(sHour));
        mWpStartMM.setSelectedItemPosition(mmList.indexOf(sMin));


        hour = DateUtils.getHH(planSettingParam.endTime);
        min = DateUtils.getMM(planSettingParam.endTime);
        sHour = String.valueOf(hour);
        sMin = String.valueOf(min);
        if (hour < 10) {
            sHour = "0" + hour;
        }
        if (min < 10) {
            sMin = "0" + min;
        }
        mWpEndHH.setSelectedItemPosition(hhList.indexOf(sHour));
        mWpEndMM.setSelectedItemPosition(mmList.indexOf(sMin));

        // The next-day marker tvCi shows when the start is not before the end, e.g. 72000 to
        // 28800; equal times also show it.
        tvCi.setVisibility(planSettingParam.startTime < planSettingParam.endTime ? View.INVISIBLE : View.VISIBLE);
        int repeat = planSettingParam.repeat;
        // Shift binds tighter than &, so each line tests bit n of repeat: for repeat 0x41 (65)
        // only Sunday (bit 0) and Saturday (bit 6) end up selected.
        tvSunday.setSelected(1 == (1 & repeat));
        tvMonday.setSelected(1 == (1 & repeat >> 1));
        tvTuesday.setSelected(1 == (1 & repeat >> 2));
        tvWednesday.setSelected(1 == (1 & repeat >> 3));
        tvThursday.setSelected(1 == (1 & repeat >> 4));
        tvFriday.setSelected(1 == (1 & repeat >> 5));
        tvSaturday.setSelected(1 == (1 & repeat >> 6));

    }

    /**
     * Sends planSettingParam as it stands, so callers edit it first. As with the read, the request
     * runs on a new thread and the result arrives on the main thread.
     */
    void saveData() {
        showLoaing();
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(deviceUid, planSettingParam))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<PushPlanActivity>(this) {
                    @Override
                    public void accept(PushPlanActivity activity, DevParamResult devParamResult) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        // On failure planSettingParam is rolled back from the backup fields, and
                        // fillTimeArea redraws the rows, undoing the marks the click handler set.
                        if (devParamResult.code != 0) {
                            ToastUtil.showDrawableToast(activity,
                                    R.drawable.ic_set_failed,
                                    activity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)),
                                    R.dimen.w_22px);
                            //恢复原数据
                            planSettingParam.enable = enable;
                            planSettingParam.repeat = repeat;
                            planSettingParam.startTime = startTime;
                            planSettingParam.endTime = endTime;
                            fillTimeArea();
                        } else {
                            // On success the saved values become the new backup.
                            enable = planSettingParam.enable;
                            repeat = planSettingParam.repeat;
                            startTime = planSettingParam.startTime;
                            endTime = planSettingParam.endTime;
                            boolean isDayTime = repeat == EVERY_DAY && startTime == time8 && endTime == time20;
                            boolean isNight = repeat == EVERY_DAY && startTime == time20 && endTime == time8;
                            // A custom range sets isOpen; when a preset was saved, the custom
                            // row's texts return to their default labels, because fillTimeArea
                            // rewrites them only for a custom range.
                            if (!isDayTime && !isNight) {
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
     * Redraws the selection from planSettingParam: resetSelect clears all four rows, then exactly
     * one row is marked. Check order matters: enable 0 comes first, so a disabled setting with
     * preset times still shows not open, and anything enabled that matches neither preset counts
     * as custom.
     */
    void fillTimeArea() {
        resetSelect();
        int startTime = planSettingParam.startTime;
        int endTime = planSettingParam.endTime;
        int repeat = planSettingParam.repeat;
        int enable = planSettingParam.enable;
        if (enable == 0) {
            mIvNotOpen.setVisibility(View.VISIBLE);
            mTvNotOpen.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (repeat == EVERY_DAY && startTime == time8 && endTime == time20) {
            mIvDayTime.setVisibility(View.VISIBLE);
            mTvDayTime.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (repeat == EVERY_DAY && startTime == time20 && endTime == time8) {
            mIvNight.setVisibility(View.VISIBLE);
            mTvNight.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            mIvCustomize.setVisibility(View.VISIBLE);
            mTvTimeDay.setTextColor(getResources().getColor(R.color.colorAccent));

            // start >= end means the range ends the next day, e.g. start 79200 and end 21600 puts
            // the next_day text before the end time.
            boolean isTxt = startTime >= endTime;
            mTvTimeDay.setText(DateUtils.getTimeHHMM(startTime) + "—" + (isTxt ? getResources().getString(R.string.next_day) + " " : "") + DateUtils.getTimeHHMM(endTime));

            String sDay = getString(R.string.every);
            // The every prefix is left off when all days (0x7F) or no days (0x00) are set;
            // Utils.getWeeksByScheduleRepeat supplies the day text.
            mTvTimeWeek.setText((repeat == EVERY_DAY || repeat == 0x00 ? "" : sDay) + Utils.getWeeksByScheduleRepeat(repeat));
        }
    }

    /**
     * Builds the weekday bitmask from the toggles with the same bit layout as EVERY_DAY: Monday
     * and Friday selected gives 2 | 32 = 34. The result waits in tempWeekSelected until the
     * confirm button saves it.
     */
    private void updateWeekSelected() {
        int index = 0;
        index = tvSunday.isSelected() ? 1 : 0;
        index = tvMonday.isSelected() ? 1 << 1 | index : index;
        index = tvTuesday.isSelected() ? 1 << 2 | index : index;
        index = tvWednesday.isSelected() ? 1 << 3 | index : index;
        index = tvThursday.isSelected() ? 1 << 4 | index : index;
        index = tvFriday.isSelected() ? 1 << 5 | index : index;
        index = tvSaturday.isSelected() ? 1 << 6 | index : index;
        tempWeekSelected = index;
        tvWeekSelected.setText(Utils.getWeeksByScheduleRepeat(index));
    }


    /**
     * Returns all four rows to the unselected look; fillTimeArea and the preset handlers then mark
     * one row.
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
     * Builds the custom-range dialog once the setting is loaded: the inflated view is shown as a
     * full-width dialog at the bottom, and its weekday views and wheels are bound to fields. It
     * also fills hhList and mmList, which initTime and updateHHMM index into. Nothing is built
     * while planSettingParam is null.
     */
    public void initTimeRangeWindow() {
        if (planSettingParam == null) {
            return;
        }
        if (timeRangeWindow != null) {
            timeRangeWindow = null;
        }
        // Each call creates a new mTimeDialog; any earlier popup reference has already been
        // dropped.
        mTimeDialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.layout_pop_camera_plan, null);
        mTimeDialog.setContentView(view);
        Window dialogWindow = mTimeDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvWeekSelected = (TextView) view.findViewById(R.id.tv_week_selected);

        tvSunday = view.findViewById(R.id.tv_sunday);
        tvMonday = view.findViewById(R.id.tv_monday);
        tvTuesday = view.findViewById(R.id.tv_tuesday);
        tvWednesday = view.findViewById(R.id.tv_wednesday);
        tvThursday = view.findViewById(R.id.tv_thursday);
        tvFriday = view.findViewById(R.id.tv_friday);
        tvSaturday = view.findViewById(R.id.tv_saturday);

        // The weekday views use the activity as their listener, so their clicks reach the tv_*
        // cases of onClick.
        tvSunday.setOnClickListener(this);
        tvMonday.setOnClickListener(this);
        tvTuesday.setOnClickListener(this);
        tvWednesday.setOnClickListener(this);
        tvThursday.setOnClickListener(this);
        tvFriday.setOnClickListener(this);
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
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reads the wheels again instead of relying on the last wheel event,
                // enables the schedule, copies the pending times and weekdays into
                // planSettingParam and saves; saveData rolls back if the device rejects the write.
                // Exceptions are only printed.
                try {
                    mTimeDialog.dismiss();
                    updateHHMM();
                    planSettingParam.enable = 1;
                    planSettingParam.startTime = startTempStartTime;
                    planSettingParam.endTime = endTempEndTime;
                    planSettingParam.repeat = tempWeekSelected;
                    saveData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Labels are zero-padded, "00" to "23" and "00" to "59", so a wheel position equals the
        // number it shows and Integer.parseInt on the label returns it.
        hhList = new ArrayList();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hhList.add("0" + i);
            } else {
                hhList.add(i + "");
            }
        }
        mmList = new ArrayList();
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

        mWpStartHH.setOnWheelChangeListener(onWheelChangeListener);
        mWpStartMM.setOnWheelChangeListener(onWheelChangeListener);
        mWpEndHH.setOnWheelChangeListener(onWheelChangeListener);
        mWpEndMM.setOnWheelChangeListener(onWheelChangeListener);


        // A PopupWindow is also built from the same view; its dismiss listener, like the dialog's,
        // restores full window alpha and clears the dim flag.
        timeRangeWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeRangeWindow.setTouchable(true);
        timeRangeWindow.setFocusable(true);
        timeRangeWindow.setOutsideTouchable(true);
        // A BitmapDrawable with a null bitmap gives the popup a non-null background.
        timeRangeWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        timeRangeWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        timeRangeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * Only a completed selection does anything: it recomputes the pending times and shows tvCi
     * when the range is not increasing, e.g. 22:00 to 06:00.
     */
    WheelPicker.OnWheelChangeListener onWheelChangeListener = new WheelPicker.OnWheelChangeListener() {
        @Override
        public void onWheelScrolled(int offset) {
        }

        @Override
        public void onWheelScrollStateChanged(int state) {
        }

        @Override
        public void onWheelSelected(int position) {
            updateHHMM();
            tvCi.setVisibility(startTempStartTime < endTempEndTime ? View.INVISIBLE : View.VISIBLE);
        }
    };

    /**
     * Converts the four wheel positions to seconds since midnight: hour 7 and minute 30 give 7 *
     * 3600 + 30 * 60 = 27000.
     */
    private void updateHHMM() {

        String sHH = hhList.get(mWpStartHH.getCurrentItemPosition());
        String sMM = mmList.get(mWpStartMM.getCurrentItemPosition());
        startTempStartTime = Integer.parseInt(sHH) * 3600 + Integer.parseInt(sMM) * 60;

        sHH = hhList.get(mWpEndHH.getCurrentItemPosition());
        sMM = mmList.get(mWpEndMM.getCurrentItemPosition());
        endTempEndTime = Integer.parseInt(sHH) * 3600 + Integer.parseInt(sMM) * 60;
    }

    /**
     * Packs seven per-day values into the same weekday bitmask, entry 0 into bit 0 (Sunday)
     * through entry 6 into bit 6; with entries of 0 or 1, {1,0,1,0,0,0,0} gives 1 | 4 = 5.
     */
    public int getDay(int[] mWeek) {
        return ((mWeek[0] & 0xff) << 0 | (mWeek[1] & 0xff) << 1 | (mWeek[2] & 0xff) << 2 |
                (mWeek[3] & 0xff) << 3 | (mWeek[4] & 0xff) << 4 |
                (mWeek[5] & 0xff) << 5 | (mWeek[6] & 0xff) << 6);
    }
}
