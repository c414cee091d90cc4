/*
 * Creates or edits a timed-photo plan for one device. The screen opens with a device id and an
 * optional existing plan, then fills a name field, a date range and up to three hour:minute
 * capture points. With no plan passed, it starts in create mode with default values; with a plan,
 * it loads that plan's range and points and shows a stop action. Saving happens in two steps: a
 * device parameter call first, then shadowConfigAdd, whose answer arrives through OnPlatformEvent,
 * which clears loading and finishes the screen on success. The activity registers itself as the
 * platform callback during init and unregisters in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.timephoto.item;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.ShadowPlanSettingParam;
import com.obravia.platform.api.devparam.ShadowPlanSettingParamElement;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowTaskPlan;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.timephoto.EnableTimePhotoActivity;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.SpaceItemDecoration;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.CalendarDateSelectDialog;
import com.zaldefen.ulifeplus.views.HourMinuteSelectDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 宠物记录
 */
public class PetRecordingActivity extends BaseActivity implements OnPlatformEventCallback {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_capture_time_edit)
    TextView mTvCaptureTimeEdit;
    @BindView(R.id.rv_time_list)
    RecyclerView mRvTimeList;
    @BindView(R.id.tv_capture_location_add)
    TextView mTvNewAdd;
    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * The plan being edited, or null in create mode; most branches below switch on whether it is
     * null.
     */
    ShadowTaskPlan taskPlan;
    Device mDevice;
    String mDeviceID;
    /**
     * Range bounds are held in epoch milliseconds while the plan config stores seconds, so they
     * are converted on load and again on save.
     */
    long mDayTimeBeginStart;//开始
    long mDayTimeBeginEnd;//结束

    /**
     * Written as the type of every plan saved from this screen.
     */
    int TYPE = 2;

    TimeItemAdapter mTimeItemAdapter;
    /**
     * Capture points shown in the grid and turned into plan time points on save; the add action
     * keeps it at no more than three entries.
     */
    List<TimeItemAdapter.TimeItem> mTimeItemList = new ArrayList<>();

    HourMinuteSelectDialog hourMinuteSelectDialog;
    CalendarDateSelectDialog selectDialog;

    /**
     * Passing a null plan opens the screen in create mode; the plan is read back with
     * getSerializableExtra under the same key.
     */
    public static void startActivity(Activity activity, String deviceID, ShadowTaskPlan plan) {
        Intent intent = new Intent(activity, PetRecordingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("ShadowTaskPlan", plan);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_recording;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        taskPlan = (ShadowTaskPlan) intent.getSerializableExtra("ShadowTaskPlan");
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceID);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.time_photo);
        mRightText.setText(R.string.stop_record);
        mEtName.clearFocus();
        // In create mode the add view is hidden, so the three preset points are the ones saved; in
        // edit mode it can add points up to the limit of three.
        mTvNewAdd.setVisibility(taskPlan == null ? View.GONE : View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);
        mEtName.setText(taskPlan == null ? getString(R.string.pet_record) : taskPlan.name);
        mEtName.setSelection(mEtName.getText().toString().length());

        // Create mode presets the range to the day after the current day start through the day
        // after that, plus points at 9:00, 12:00 and 14:00.
        if (taskPlan == null) {
            mRightText.setVisibility(View.INVISIBLE);
            Long startTime = CalendarAdjust.getDailyStartTime(Calendar.getInstance().getTimeInMillis());
            // startTime is the day start computed from now, so adding 24 hours gives the next day
            // start and 48 hours the one after.
            mDayTimeBeginStart = startTime + 24 * 3600 * 1000L; //明天
            mDayTimeBeginEnd = startTime + 48 * 3600 * 1000L;   //后天
            mTimeItemList.add(new TimeItemAdapter.TimeItem(9, 0));
            mTimeItemList.add(new TimeItemAdapter.TimeItem(12, 0));
            mTimeItemList.add(new TimeItemAdapter.TimeItem(14, 0));
        } else {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setTextColor(getResources().getColor(R.color._FE492B));
            // Config times are seconds, so they are multiplied by 1000 for the millisecond fields
            // used by updateDate and the date dialog.
            mDayTimeBeginStart = taskPlan.config.start_time * 1000L;
            mDayTimeBeginEnd = taskPlan.config.end_time * 1000L;
            // A null time_point list leaves the grid empty, which doCreateOrUpdate later rejects
            // with a toast.
            for (int i = 0; taskPlan.config.time_point != null && i < taskPlan.config.time_point.size(); i++) {
                ShadowPlanSettingParamElement.TimePoint timePoint = taskPlan.config.time_point.get(i);
                // time is seconds since midnight: 45000 gives hour 45000 / 3600 = 12 and minute
                // 45000 % 3600 / 60 = 30.
                int hour = timePoint.time / 3600;
                int min = timePoint.time % 3600 / 60;
                TimeItemAdapter.TimeItem item = new TimeItemAdapter.TimeItem(hour, min);
                mTimeItemList.add(item);
            }
        }
        updateDate();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRvTimeList.setLayoutManager(layoutManager);
        mRvTimeList.addItemDecoration(new SpaceItemDecoration(3, Utils.dp2px(this, 5.0F)));
        mTimeItemAdapter = new TimeItemAdapter();
        mRvTimeList.setAdapter(mTimeItemAdapter);
        mTimeItemAdapter.update(mTimeItemList);
        mTimeItemAdapter.setVisible(taskPlan == null);
        mTimeItemAdapter.notifyDataSetChanged();

        // Registered after taskPlan and the fields are set, since OnPlatformEvent reads taskPlan;
        // paired with removal in onDestroy.
        PlatModule.getModule().addCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);
    }

    /**
     * Shows the range as two yyyy.MM.dd dates joined by "-"; a bound of zero or less is skipped,
     * so only an end gives a leading "-" and neither gives an empty label.
     */
    void updateDate() {
        String dateStr = "";
        if (mDayTimeBeginStart > 0) {
            Date date = new Date(mDayTimeBeginStart);
            String format = DateUtils.dateToStr(date, new SimpleDateFormat("yyyy.MM.dd"));
            dateStr += format;
        }
        if (mDayTimeBeginEnd > 0) {
            dateStr += "-";
            Date date = new Date(mDayTimeBeginEnd);
            String format = DateUtils.dateToStr(date, new SimpleDateFormat("yyyy.MM.dd"));
            dateStr += format;
        }
        mTvCaptureTimeEdit.setText(dateStr);
    }

    @OnClick({R.id.btn_confirm, R.id.tv_capture_location_add, R.id.right_text, R.id.tv_capture_time_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Saves with enable 1; the stop action further down saves the same form with
                // enable 0.
                doCreateOrUpdate(1);
                break;
            case R.id.tv_capture_time_edit:
                // The dialog and its listener are built once and reused, and the current range is
                // pushed into it before every show so it reflects earlier picks.
                if (selectDialog == null) {
                    selectDialog = new CalendarDateSelectDialog(this);
                    selectDialog.setOnDateSelectListener(new CalendarDateSelectDialog.OnDateSelectListener() {
                        @Override
                        public void onSure(Dialog dialog, long startTime, long endTime) {
                            // A missing start or end shows a toast and keeps the dialog open; only
                            // a complete range replaces both fields and refreshes the label.
                            if (startTime <= 0) {
                                showToast(R.string.select_start_time);
                            } else if (endTime <= 0) {
                                showToast(R.string.select_end_time);
                            } else {
                                dialog.dismiss();
                                mDayTimeBeginStart = startTime;
                                mDayTimeBeginEnd = endTime;
                                updateDate();
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                selectDialog.updateStartAndEnd(mDayTimeBeginStart, mDayTimeBeginEnd);
                selectDialog.show();
                break;
            case R.id.tv_capture_location_add:
                // With three points already present this shows a toast and opens no picker.
                if (mTimeItemList.size() >= 3) {
                    showToast(R.string.video_description);
                    return;
                }
                if (hourMinuteSelectDialog == null) {
                    hourMinuteSelectDialog = new HourMinuteSelectDialog(this);
                    hourMinuteSelectDialog.setOnDateSelectListener(new HourMinuteSelectDialog.OnDateSelectListener() {

                        @Override
                        public void onSure(Dialog dialog, int hour, int minute) {
                            // A point equal in hour and minute to an existing one is refused with
                            // a toast, and the picker stays open for another choice.
                            for (TimeItemAdapter.TimeItem item : mTimeItemList) {
                                if (item.hour == hour && item.minute == minute) {
                                    showToast(R.string.time_selected);
                                    return;
                                }
                            }
                            dialog.dismiss();
                            TimeItemAdapter.TimeItem item = new TimeItemAdapter.TimeItem(hour, minute);
                            mTimeItemList.add(item);
                            mTimeItemAdapter.notifyDataSetChanged();
                            mRvTimeList.smoothScrollToPosition(mTimeItemList.size());
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                hourMinuteSelectDialog.show();
                break;
            case R.id.right_text:
                // Stopping asks for confirmation first, then saves the current form with enable 0.
                DialogUtil.showConfirmDialog(mActivity, null, getString(R.string.stop_shadow_plan), getString(R.string.yes), new DialogUtil.DialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        doCreateOrUpdate(0);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form, builds a fresh plan from it and starts the two-step save; enable is 1 to
     * save the plan active and 0 to stop it.
     */
    protected void doCreateOrUpdate(int enable) {
        String name = mEtName.getText().toString();
        // An empty name or an empty point list returns early with a toast before anything is sent
        // or loading is shown.
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.please_edit_shadow_name);
            return;
        }

        if (mTimeItemList.isEmpty()) {
            showToast(R.string.please_add_time_point);
            return;
        }

        //create or update plan
        final ShadowTaskPlan plan = new ShadowTaskPlan();
        final ShadowTaskPlan finalPlan = plan;
        plan.name = name;
        plan.type = TYPE;
        plan.config = new ShadowPlanSettingParamElement();
        plan.config.enable = enable;
        plan.config.schedule_type = 1;
        // Editing keeps the old session so the saved config matches that plan's entry; a new plan
        // gets a random 9-character session.
        plan.config.session = (taskPlan == null) ? Utils.getStringRandom(9) : taskPlan.config.session;
        // Milliseconds are divided down to seconds and narrowed to int to fit the config fields.
        plan.config.start_time = (int) (mDayTimeBeginStart / 1000L);
        plan.config.end_time = (int) (mDayTimeBeginEnd / 1000L);

        plan.config.time_point = new ArrayList<>();
        for (TimeItemAdapter.TimeItem item : mTimeItemList) {
            ShadowPlanSettingParamElement.TimePoint point = new ShadowPlanSettingParamElement.TimePoint();
            // For example 14:00 becomes 14 * 3600 + 0 * 60 = 50400 seconds since midnight, the
            // inverse of the split done in initEventAndData.
            point.time = item.hour * 3600 + item.minute * 60;
            point.type = 1;
            plan.config.time_point.add(point);
        }

        List<ShadowTaskPlan> plans = new ArrayList<>();

        // addAll copies references, so in edit mode the entry with the same session inside
        // EnableTimePhotoActivity.PLAN_LIST itself receives the new name, type and config; in
        // create mode the new plan is put first, ahead of the existing ones.
        if (taskPlan != null) {
            plans.addAll(EnableTimePhotoActivity.PLAN_LIST);
            for (int i = 0; i < plans.size(); i++) {
                if (TextUtils.equals(plans.get(i).config.session, plan.config.session)) {
                    plans.get(i).name = plan.name;
                    plans.get(i).type = plan.type;
                    plans.get(i).config = plan.config;
                    break;
                }
            }
        } else {
            plans.add(plan);
            plans.addAll(EnableTimePhotoActivity.PLAN_LIST);
        }
        // Loading stays shown across both asynchronous steps and is cleared on a device failure
        // below or in OnPlatformEvent.
        showLoaing();
        //修改设备参数
        ShadowPlanSettingParam shadowPlanSettingParam = new ShadowPlanSettingParam(plan.config.enable, plan.config.start_time, plan.config.end_time,
                plan.config.schedule_type, plan.config.session, plan.config.time_point, plan.config.interval_point);
        AppSetDeviceParamObservableOnSubscribe observableOnSubscribe = new AppSetDeviceParamObservableOnSubscribe(
                mDeviceID, shadowPlanSettingParam);
        // The device call runs on a new thread and its result is delivered on the main thread, so
        // accept can touch views and show toasts.
        Observable.create(observableOnSubscribe)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<PetRecordingActivity>(this) {
                               @Override
                               public void accept(PetRecordingActivity recordingActivity, DevParamResult devParamResult) {
                                   // Drops the result if the screen is already closing.
                                   if (isFinishing()) return;
                                   // Only a device success goes on to the platform step, whose
                                   // outcome returns through OnPlatformEvent, so loading is left
                                   // shown here.
                                   if (devParamResult.code == 0) {
                                       //同步到平台
                                       PlatModule.getModule().shadowConfigAdd(mDeviceID, finalPlan);
                                   } else {
                                       dismissLoading();
                                       showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
                                   }
                               }
                           }
                );

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Every other platform command is ignored; for shadowConfigAdd, loading is cleared whether
        // the call succeeded or not.
        if (result.getPlatCmd() == PlatResult.PlatCmd.shadowConfigAdd) {
            dismissLoading();
            if (result.getResponseCode() == 0) {
                if (taskPlan == null) {
                    for (ShadowTaskPlan p : EnableTimePhotoActivity.PLAN_LIST) {
                        // This writes enable = 0 on the objects held in EnableTimePhotoActivity.PLAN_LIST
                        // itself, so every existing plan is switched off in memory once the new one is
                        // saved.
                        p.config.enable = 0;
                    }
                }
                showToast(R.string.save_success);
                // The screen closes only on success; on failure the form stays filled so the save
                // can be retried.
                finish();
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
            }
        }
    }
}
