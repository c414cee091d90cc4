/*
 * Shows and edits one device's pet-photo push schedule, which is read from and written back to the
 * device through the "cap79" parameter. On start the parameter is fetched, and its four values
 * (mode, weekday bitmask, and start and end time in seconds of day) seed both the working fields
 * and the committed fields. The three option rows are then drawn, and a bottom dialog with hour
 * and minute wheels and weekday buttons is built. Picking the off row saves at once; picking
 * either timed row opens the dialog, whose confirm button copies wheel and weekday state into the
 * parameter and saves. Each save redraws the rows from the parameter, after either promoting it to
 * committed or restoring it from committed on error.
 */
package com.zaldefen.ulifeplus.ui.setting.video;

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
import com.obravia.platform.api.devparam.PushPetPhotoParam;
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

import ulife.zaldefen.com.loglib.dbg;

/**
 * Also acts as the click listener for the weekday views built inside the dialog, besides the bound
 * rows and back image, so those clicks all funnel into the one switch in onClick.
 */
public class PetPushSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = PetPushSettingActivity.class.getSimpleName();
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
    /**
     * Mark and labels of the third row, the one for mode 2; fillTimeArea writes the end time into
     * mTvNight and the weekday list into mTvNight2.
     */
    @BindView(R.id.iv_week)
    ImageView mIvNight;
    @BindView(R.id.every_week)
    TextView mTvNight;
    @BindView(R.id.every_week_toast)
    TextView mTvNight2;

    @BindView(R.id.ll_not_open)
    LinearLayout mLlNotOpen;

    private String mDeviceId;
    /**
     * Null until the device fetch succeeds; the row clicks check it, so clicks made before loading
     * finishes do nothing.
     */
    private PushPetPhotoParam pushPetPhotoParam;
    /**
     * Working copies edited while the dialog is open: start and end in seconds since midnight,
     * mode, and weekday mask. updateHHMM and the row clicks write them, and the confirm button
     * copies them into pushPetPhotoParam.
     */
    int startTempStartTime,endTempEndTime,unSwitch,repeat;
    /**
     * Values last accepted by the device; a rejected save puts them back into pushPetPhotoParam.
     */
    int committedUnSwitch, committedRepeat, committedStartTime, committedEndTime;


    // 时间段弹框
    Dialog mTimeDialog;
    LinearLayout mLlDay,mLlRepeat;
    PopupWindow timeRangeWindow;
    WheelPicker mWpStartHH;
    WheelPicker mWpStartMM;
    WheelPicker mWpEndHH;
    WheelPicker mWpEndMM;
    TextView tvAige1;
    TextView tvAige2;
    TextView tvWeekSelected;
    /**
     * Weekday bitmask rebuilt by updateWeekSelected from the dialog's day views; confirm stores it
     * as repeat.
     */
    int tempWeekSelected;
    View tvMonday, tvTuesday, tvWednesday, tvThursday, tvFriday, tvSaturday, tvSunday;
    /**
     * Zero-padded strings "00" to "23" and "00" to "59" backing the wheels; a list position equals
     * the numeric value, so indexOf maps a time part to a wheel position and get maps it back.
     */
    List<String> hhList, mmList;

    /**
     * Entry point for callers; the device id travels as EXTRA_DEVICE_ID and is read back in
     * getIntentExtras before initEventAndData uses it.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, PetPushSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_push;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.push_settings);
        // The fetch runs on a new thread and the result is delivered on the main thread, where
        // views can be touched.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap79"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<PetPushSettingActivity>(this) {
                    @Override
                    public void accept(PetPushSettingActivity activity, DevParamResult devParamResult) {
                        // The screen may have closed while the request was in flight; the UI work
                        // is skipped then.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (devParamResult.code != 0) {
                            ToastUtil.showDrawableToast(PetPushSettingActivity.this, R.drawable.ic_set_failed, getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)),
                                    R.dimen.w_22px);
                            finish();
                        } else {
                            // Only the first entry is used, and it is cast to PushPetPhotoParam; a
                            // null or empty list is treated as a failed request and closes the
                            // screen.
                            if (devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                                pushPetPhotoParam = (PushPetPhotoParam) devParamResult.devParams.get(0);
                                // Working and committed copies start equal, so a failed first save
                                // restores exactly what the device reported.
                                unSwitch = committedUnSwitch = pushPetPhotoParam.un_switch;
                                repeat = committedRepeat = pushPetPhotoParam.repeat;
                                startTempStartTime = committedStartTime = pushPetPhotoParam.start_time;
                                endTempEndTime = committedEndTime = pushPetPhotoParam.end_time;
                                fillTimeArea();
                                // The dialog is built only here, after the parameter exists; until
                                // then mTimeDialog stays null and the timed-row clicks return
                                // after highlighting.
                                initTimeRangeWindow();
                            } else {
                                ToastUtil.showDrawableToast(PetPushSettingActivity.this, R.drawable.ic_set_failed, PetPushSettingActivity.this.getString(R.string.request_failed),
                                        R.dimen.w_22px);
                                finish();
                            }
                        }

                    }
                });
    }

    /**
     * Redraws the three rows from pushPetPhotoParam, not from the working fields: every mark is
     * cleared, then only the row matching un_switch is highlighted. A mode other than 0, 1 or 2
     * leaves every row unmarked.
     */
    private void fillTimeArea() {
        resetSelect();

        int startTimeFromDev = pushPetPhotoParam.start_time;
        int endTimeFromDev = pushPetPhotoParam.end_time;
        int weekFromDev = pushPetPhotoParam.repeat;

        if (pushPetPhotoParam.un_switch == 0) {
            mIvNotOpen.setVisibility(View.VISIBLE);
            mTvNotOpen.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (pushPetPhotoParam.un_switch == 1) {
            mIvDayTime.setVisibility(View.VISIBLE);
            mTvDayTime.setTextColor(getResources().getColor(R.color.colorAccent));
            // Mode 1 shows the range: both times are formatted by DateUtils.getTimeHHMM and joined
            // with a dash.
            mTvDayTime2.setText(DateUtils.getTimeHHMM(startTimeFromDev) + "—" + DateUtils
                    .getTimeHHMM(endTimeFromDev));
        } else if (pushPetPhotoParam.un_switch == 2) {
            mIvNight.setVisibility(View.VISIBLE);
            mTvNight.setTextColor(getResources().getColor(R.color.colorAccent));
            // Mode 2 shows only the end time; the start time plays no part in this row's text.
            mTvNight.setText(DateUtils.getTimeHHMM(endTimeFromDev));
            String every = getString(R.string.every);
            // The weekday mask is turned into text by Utils.getWeeksByScheduleRepeat and prefixed
            // with the every string.
            mTvNight2.setText(every + Utils.getWeeksByScheduleRepeat(weekFromDev));
        }
    }

    /**
     * 更新选择的星期
     */
    private void updateWeekSelected() {
        // Bit i stands for one weekday, Sunday at bit 0 through Saturday at bit 6, the same layout
        // initTime decodes. For example, Monday and Friday selected gives 2 + 32 = 34. Addition
        // acts like OR here because each bit is added at most once.
        int week = 0;
        if (tvSunday.isSelected()) {
            week += 1; // 1 << 0
        }
        if (tvMonday.isSelected()) {
            week += (1 << 1);
        }
        if (tvTuesday.isSelected()) {
            week += (1 << 2);
        }
        if (tvWednesday.isSelected()) {
            week += (1 << 3);
        }
        if (tvThursday.isSelected()) {
            week += (1 << 4);
        }
        if (tvFriday.isSelected()) {
            week += (1 << 5);
        }
        if (tvSaturday.isSelected()) {
            week += (1 << 6);
        }
        // Kept for the confirm button, which copies it into repeat.
        tempWeekSelected = week;
        tvWeekSelected.setText(Utils.getWeeksByScheduleRepeat(week));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Result code 100 with an empty intent is returned to the caller both here and for the
        // back image.
        setResult(100, new Intent());
        finish();
    }

    /**
     * The annotation binds the back image and the three rows; the weekday views reach this method
     * through setOnClickListener in initTimeRangeWindow.
     */
    @OnClick({R.id.back_img,R.id.ll_not_open,R.id.ll_day_time, R.id.ll_week})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                setResult(100, new Intent());
                finish();
                break;
            case R.id.tv_sunday:
                // Each weekday click clears all seven views and selects only the clicked one, so
                // the mask after a click holds a single bit; several bits appear only when
                // initTime loads them from repeat.
                resetWeek();
                tvSunday.setSelected(true);
                updateWeekSelected();
                break;
            case R.id.tv_monday:
                resetWeek();
                tvMonday.setSelected(true);
                updateWeekSelected();
                break;
            case R.id.tv_tuesday:
                resetWeek();
                tvTuesday.setSelected(true);
                updateWeekSelected();
                break;
            case R.id.tv_wednesday:
                resetWeek();
                tvWednesday.setSelected(true);
                updateWeekSelected();
                break;
            case R.id.tv_thursday:
                resetWeek();
                tvThursday.setSelected(true);
                updateWeekSelected();
                break;
            case R.id.tv_friday:
                resetWeek();
                tvFriday.setSelected(true);
                updateWeekSelected();
                break;
            case R.id.tv_saturday:
                resetWeek();
                tvSaturday.setSelected(true);
                updateWeekSelected();
                break;
            case R.id.ll_day_time:
                if(pushPetPhotoParam == null){
                    return;
                }
                // Clearing the weekday views before initTime has no lasting effect when the dialog
                // opens, since initTime sets all seven again from repeat.
                resetWeek();
                resetSelect();
                mIvDayTime.setVisibility(View.VISIBLE);
                mTvDayTime.setTextColor(getResources().getColor(R.color.colorAccent));
                // A null dialog here means initTimeRangeWindow has not run; the row stays
                // highlighted without anything opening.
                if(mTimeDialog == null){
                    return;
                }
                if (mTimeDialog.isShowing()) {
                    mTimeDialog.dismiss();
                } else {
                    // The mode is only staged in unSwitch, and pushPetPhotoParam keeps its old
                    // mode until confirm. The wheels and weekday views are loaded from the saved
                    // parameter, then updateWeekSelected recomputes tempWeekSelected from them.
                    unSwitch = 1;
                    initTime(1);
                    updateWeekSelected();
                    mTimeDialog.show();
                }

                break;
            case R.id.ll_week:
                if(pushPetPhotoParam == null){
                    return;
                }
                resetWeek();
                resetSelect();
                mIvNight.setVisibility(View.VISIBLE);
                mTvNight.setTextColor(getResources().getColor(R.color.colorAccent));
                if(mTimeDialog == null){
                    return;
                }
                if (mTimeDialog.isShowing()) {
                    mTimeDialog.dismiss();
                }else {
                    // Same flow as the day row but with mode 2, which hides the start wheels in
                    // initTime.
                    unSwitch = 2;
                    initTime(2);
                    updateWeekSelected();
                    mTimeDialog.show();
                }


                break;
            case R.id.ll_not_open:
                if(pushPetPhotoParam == null){
                    return;
                }
                resetSelect();
                mIvNotOpen.setVisibility(View.VISIBLE);
                mTvNotOpen.setTextColor(getResources().getColor(R.color.colorAccent));
                // Turning push off saves immediately without the dialog and zeroes the schedule
                // too; the previous values stay in the committed fields in case the save fails.
                pushPetPhotoParam.un_switch = 0;
                pushPetPhotoParam.repeat =0;
                pushPetPhotoParam.start_time = 0;
                pushPetPhotoParam.end_time = 0;
                saveData();

                break;
            default:
                break;
        }
    }

    /**
     * Only clears selection state; tempWeekSelected and the weekday text keep their values until
     * updateWeekSelected runs.
     */
    private void resetWeek() {
        tvSunday.setSelected(false);
        tvMonday.setSelected(false);
        tvTuesday.setSelected(false);
        tvWednesday.setSelected(false);
        tvThursday.setSelected(false);
        tvFriday.setSelected(false);
        tvSaturday.setSelected(false);
    }

    /**
     * Positions the wheels and weekday views from the saved parameter and shows the layout for the
     * given mode: 2 hides the start wheels and their labels and shows the day and repeat sections,
     * while any other value shows the start wheels and hides those sections.
     */
    public void initTime(int type) {
        int startHH = DateUtils.getHH(pushPetPhotoParam.start_time);
        int startMM = DateUtils.getMM(pushPetPhotoParam.start_time);

        String startHHstr = String.valueOf(startHH);
        String startMMstr = String.valueOf(startMM);
        // Padding to two digits matches the strings in hhList and mmList; for example, 8 becomes
        // "08", whose index is 8.
        if (startHH < 10) {
            startHHstr = "0" + startHHstr;
        }
        if (startMM < 10) {
            startMMstr = "0" + startMMstr;
        }
        // In mode 2 the start wheels are not repositioned; they keep whatever position they last
        // had, and updateHHMM still reads them into startTempStartTime.
        if (type == 2) {
            mWpStartHH.setVisibility(View.GONE);
            mWpStartMM.setVisibility(View.GONE);
            tvAige1.setVisibility(View.INVISIBLE);
            tvAige2.setVisibility(View.INVISIBLE);
            mLlDay.setVisibility(View.VISIBLE);
            mLlRepeat.setVisibility(View.VISIBLE);


        } else {
            mWpStartHH.setVisibility(View.VISIBLE);
            mWpStartMM.setVisibility(View.VISIBLE);
            tvAige1.setVisibility(View.VISIBLE);
            tvAige2.setVisibility(View.VISIBLE);
            mLlDay.setVisibility(View.GONE);
            mLlRepeat.setVisibility(View.GONE);

            mWpStartHH.setSelectedItemPosition(hhList.indexOf(startHHstr));
            mWpStartMM.setSelectedItemPosition(mmList.indexOf(startMMstr));

        }

        int endHH = DateUtils.getHH(pushPetPhotoParam.end_time);
        int endMM = DateUtils.getMM(pushPetPhotoParam.end_time);

        String endHHstr = String.valueOf(endHH);
        String endMMstr = String.valueOf(endMM);
        if (endHH < 10) {
            endHHstr = "0" + endHHstr;
        }
        if (endMM < 10) {
            endMMstr = "0" + endMMstr;
        }

        mWpEndHH.setSelectedItemPosition(hhList.indexOf(endHHstr));
        mWpEndMM.setSelectedItemPosition(mmList.indexOf(endMMstr));


        int weekSelected = pushPetPhotoParam.repeat;
        // Decodes the same Sunday-at-bit-0 layout that updateWeekSelected encodes; for example,
        // repeat 65 selects Sunday (1) and Saturday (64).
        boolean isSunday = ((weekSelected >> 0) & 1) == 1;
        boolean isMonday = ((weekSelected >> 1) & 1) == 1;
        boolean isTuesday = ((weekSelected >> 2) & 1) == 1;
        boolean isWednesday = ((weekSelected >> 3) & 1) == 1;
        boolean isThursday = ((weekSelected >> 4) & 1) == 1;
        boolean isFriday = ((weekSelected >> 5) & 1) == 1;
        boolean isSaturday = ((weekSelected >> 6) & 1) == 1;

        tvSunday.setSelected(isSunday);
        tvMonday.setSelected(isMonday);
        tvTuesday.setSelected(isTuesday);
        tvWednesday.setSelected(isWednesday);
        tvThursday.setSelected(isThursday);
        tvFriday.setSelected(isFriday);
        tvSaturday.setSelected(isSaturday);


    }

    /**
     * 初始化推送时间段选择弹框
     */

    private void initTimeRangeWindow() {
        // Builds the bottom dialog once the parameter is loaded; the dialog and the PopupWindow
        // are both given the same inflated view.
        if (pushPetPhotoParam == null){
            return;
        }
        if (timeRangeWindow != null) {
            timeRangeWindow = null;
        }
        // The dialog is anchored to the bottom edge at full width, with the bottom-bar animation.
        mTimeDialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.layout_pop_camera_plan, null);

        mTimeDialog.setContentView(view);
        Window window = mTimeDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        tvWeekSelected = view.findViewById(R.id.tv_week_selected);
        tvSunday =  view.findViewById(R.id.tv_sunday);
        tvSunday.setOnClickListener(this);
        tvMonday =  view.findViewById(R.id.tv_monday);
        tvMonday.setOnClickListener(this);
        tvTuesday =  view.findViewById(R.id.tv_tuesday);
        tvTuesday.setOnClickListener(this);
        tvWednesday =  view.findViewById(R.id.tv_wednesday);
        tvWednesday.setOnClickListener(this);
        tvThursday =  view.findViewById(R.id.tv_thursday);
        tvThursday.setOnClickListener(this);
        tvFriday =  view.findViewById(R.id.tv_friday);
        tvFriday.setOnClickListener(this);
        tvSaturday =  view.findViewById(R.id.tv_saturday);
        tvSaturday.setOnClickListener(this);


        mLlDay = view.findViewById(R.id.rl_day);
        mLlRepeat = view.findViewById(R.id.rl_repeat);
        mWpStartHH = view.findViewById(R.id.wp_start_hh);
        mWpStartMM = view.findViewById(R.id.wp_start_mm);
        mWpEndHH = view.findViewById(R.id.wp_end_hh);
        mWpEndMM = view.findViewById(R.id.wp_end_mm);

        tvAige1 = view.findViewById(R.id.tv_aige1);
        tvAige2 = view.findViewById(R.id.tv_aige2);
        TextView cancelTv = view.findViewById(R.id.tv_cancel);
        TextView sureTv = view.findViewById(R.id.tv_sure);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeDialog.dismiss();
                // Cancel drops the staged mode and redraws the rows from the parameter, which
                // cancel never changes.
                unSwitch = pushPetPhotoParam.un_switch;
                fillTimeArea();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mTimeDialog.dismiss();
                    // Reads the wheels once more so the saved times match what is on screen even
                    // if no selection event fired.
                    updateHHMM();
                    // All four working values go into the parameter before saving; saveData then
                    // either commits them or rolls the parameter back.
                    pushPetPhotoParam.un_switch = unSwitch;
                    pushPetPhotoParam.start_time = startTempStartTime;
                    pushPetPhotoParam.end_time = endTempEndTime;
                    pushPetPhotoParam.repeat = tempWeekSelected;
                    saveData();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //小时
        hhList = new ArrayList<>();
        // Hour strings 00 to 23, two digits each.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hhList.add("0" + i);
            } else {
                hhList.add("" + i);
            }
        }
        //分钟
        mmList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mmList.add("0" + i);
            } else {
                mmList.add("" + i);
            }
        }

        // Start and end wheels share the same lists, so one index lookup works for either.
        mWpStartHH.setData(hhList);
        mWpStartMM.setData(mmList);
        mWpEndHH.setData(hhList);
        mWpEndMM.setData(mmList);

        // One listener serves all four wheels; each settled selection recomputes both times.
        mWpStartHH.setOnWheelChangeListener(onWheelChangeListener);
        mWpStartMM.setOnWheelChangeListener(onWheelChangeListener);
        mWpEndHH.setOnWheelChangeListener(onWheelChangeListener);
        mWpEndMM.setOnWheelChangeListener(onWheelChangeListener);



        // A PopupWindow on the same view with outside-touch dismissal; its dismiss listener
        // restores full window alpha and clears dimming.
        timeRangeWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeRangeWindow.setTouchable(true);
        timeRangeWindow.setFocusable(true);
        timeRangeWindow.setOutsideTouchable(true);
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

        // Dismissing the dialog resets the activity window to alpha 1 and removes the dim flag.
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
     * Clears the three row marks and sets each label to the text2 colour; callers then highlight
     * one row.
     */
    public void resetSelect() {
        mIvNotOpen.setVisibility(View.GONE);
        mIvDayTime.setVisibility(View.GONE);
        mIvNight.setVisibility(View.GONE);
        mTvNotOpen.setTextColor(getResources().getColor(R.color.text2));
        mTvDayTime.setTextColor(getResources().getColor(R.color.text2));
        mTvNight.setTextColor(getResources().getColor(R.color.text2));
    }

    WheelPicker.OnWheelChangeListener onWheelChangeListener = new WheelPicker.OnWheelChangeListener() {
        @Override
        public void onWheelScrolled(int offset) {

        }

        @Override
        public void onWheelSelected(int position) {
            // Runs once a wheel settles on a position, keeping the working times current as the
            // user scrolls.
            updateHHMM();
        }

        @Override
        public void onWheelScrollStateChanged(int state) {

        }
    };

    /**
     * 更新picker上拖拽选中的时间,与自动更新停靠位置的时间
     */
    private void updateHHMM() {
        // 开始时间
        String startHour = hhList.get(mWpStartHH.getCurrentItemPosition());
        // Times are seconds since midnight, hour * 3600 + minute * 60; for example, "08" and "30"
        // give 28800 + 1800 = 30600.
        String startMin = mmList.get(mWpStartMM.getCurrentItemPosition());
        startTempStartTime = Integer.parseInt(startHour) * 3600 + Integer.parseInt(startMin) * 60;

        String endHour = hhList.get(mWpEndHH.getCurrentItemPosition());
        String endMin = mmList.get(mWpEndMM.getCurrentItemPosition());
        endTempEndTime = (Integer.parseInt(endHour) * 3600 + Integer.parseInt(endMin) * 60);
    }

    /**
     * 将 radio的数组转成 int的 以方便传给dev
     *
     * @param dayArr
     * @return
     */
    public int getDay(int[] dayArr) {
        // Packs a seven-entry array into the weekday mask: index i lands at bit i, the same
        // positions updateWeekSelected uses, so {1,0,0,0,0,0,1} gives 1 | 64 = 65. The array needs
        // at least seven entries, and a value above 1 spills into higher bits; for example, 2 at
        // index 0 sets bit 1.
        int day = 0;
        day = (dayArr[0] & 0xff) |
                (dayArr[1] & 0xff) << 1 |
                (dayArr[2] & 0xff) << 2 |
                (dayArr[3] & 0xff) << 3 |
                (dayArr[4] & 0xff) << 4 |
                (dayArr[5] & 0xff) << 5 |
                (dayArr[6] & 0xff) << 6;

        return day;
    }

    void saveData(){
        // Sends the whole pushPetPhotoParam to the device on a new thread behind a loading
        // indicator; the result comes back on the main thread.
        showLoaing();
        dbg.D(TAG,"unSwitch");
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, pushPetPhotoParam))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<PetPushSettingActivity>(this) {
                    @Override
                    public void accept(PetPushSettingActivity activity, DevParamResult result) {
                        // If the screen is closing, the handler returns before dismissing the
                        // loading indicator or touching any field.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (result.code != 0) {
                            ToastUtil.showDrawableToast(activity, R.drawable.ic_set_failed, activity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)),
                                    R.dimen.w_22px);

                            // On failure the param and held fields go back to the last accepted
                            // values, and the rows are redrawn from them.
                            pushPetPhotoParam.un_switch = unSwitch = committedUnSwitch;
                            pushPetPhotoParam.repeat = repeat = committedRepeat;
                            pushPetPhotoParam.start_time = startTempStartTime = committedStartTime;
                            pushPetPhotoParam.end_time = endTempEndTime = committedEndTime;
                            fillTimeArea();

                        }else {
                            // On success the sent values become both the working and the committed
                            // state, so a later failed save rolls back to these.
                            unSwitch = pushPetPhotoParam.un_switch;
                            repeat = pushPetPhotoParam.repeat;
                            startTempStartTime = pushPetPhotoParam.start_time;
                            endTempEndTime = pushPetPhotoParam.end_time;
                            committedUnSwitch = unSwitch;
                            committedRepeat = repeat;
                            committedStartTime = startTempStartTime;
                            committedEndTime = endTempEndTime;


                            // Redraws from the accepted parameter so the highlighted row matches
                            // the device.
                            fillTimeArea();
                        }
                    }
                });
    }

}
