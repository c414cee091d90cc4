/*
 * Lets the user create or edit a timed capture plan for one device: a name, a date range and up to
 * six daily time points. Create mode applies when no plan arrives in the intent; edit mode loads
 * the passed plan and keeps its session id. Saving first sends a ShadowPlanSettingParam to the
 * device on a background thread. If the device accepts it, the plan is registered through
 * PlatModule.shadowConfigAdd, and that result comes back later through OnPlatformEvent. The date
 * range is held in milliseconds and the time points as hour and minute, and both are converted to
 * seconds only when the plan is built.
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
 * Registered as a platform callback for its whole lifetime so it can receive the asynchronous
 * result of shadowConfigAdd.
 */
public class DelayRecordingActivity extends BaseActivity implements OnPlatformEventCallback {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_capture_time_edit)
    TextView mTvCaptureTimeEdit;
    @BindView(R.id.rv_time_list)
    RecyclerView mRvTimeList;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tv_capture_location_add)
    TextView mTvNewAdd;

    /**
     * Adapter and list share one backing list; additions must be followed by notifyDataSetChanged
     * to show up.
     */
    TimeItemAdapter mTimeItemAdapter;
    List<TimeItemAdapter.TimeItem> mTimeItemList = new ArrayList<>();

    /**
     * Written into plan.type for every plan saved from this screen.
     */
    final int TYPE = 4;
    String mDeviceID;
    /**
     * Start and end of the capture range as epoch milliseconds; a value of zero or less is treated
     * as unset by updateDate.
     */
    long mDayTimeBeginStart, mDayTimeBeginEnd;
    /**
     * Null means a new plan is being created; otherwise the plan being edited.
     */
    ShadowTaskPlan taskPlan;

    /**
     * The extra keys here must match the ones read in getIntentExtras; the plan travels as a
     * Serializable extra.
     */
    public static void startActivity(Activity activity, String mDeviceID, ShadowTaskPlan taskPlan) {
        Intent intent = new Intent(activity, DelayRecordingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", mDeviceID);
        intent.putExtra("ShadowTaskPlan", taskPlan);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delay_recording;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        taskPlan = (ShadowTaskPlan) intent.getSerializableExtra("ShadowTaskPlan");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setTitles(R.string.time_photo);
        mRightText.setText(R.string.stop_record);
        mEtName.clearFocus();
        // The add-time button appears only in edit mode, so a new plan always starts with the six
        // default points.
        mTvNewAdd.setVisibility(taskPlan == null ? View.GONE : View.VISIBLE);

        // Hides any soft keyboard that opened for the name field when the screen appeared.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);

        if (taskPlan == null) {
            mRightText.setVisibility(View.INVISIBLE);
            mEtName.setText(R.string.yan_shi_video);
            mEtName.setSelection(mEtName.getText().toString().length());
            // Example: if today's midnight is D, the range becomes D + 86,400,000 ms to D +
            // 172,800,000 ms.
            Long dayTimeBegin = CalendarAdjust.getDailyStartTime(Calendar.getInstance().getTimeInMillis());
            // default range: from tomorrow to the day after
            mDayTimeBeginStart = dayTimeBegin + 86400000L;
            mDayTimeBeginEnd = dayTimeBegin + 86400000L * 2;
            // Six points from 7:00 to 17:00 at two-hour steps, which already reaches the six-point
            // cap checked on the add button.
            mTimeItemList.add(new TimeItemAdapter.TimeItem(7, 0));
            mTimeItemList.add(new TimeItemAdapter.TimeItem(9, 0));
            mTimeItemList.add(new TimeItemAdapter.TimeItem(11, 0));
            mTimeItemList.add(new TimeItemAdapter.TimeItem(13, 0));
            mTimeItemList.add(new TimeItemAdapter.TimeItem(15, 0));
            mTimeItemList.add(new TimeItemAdapter.TimeItem(17, 0));

        } else {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setTextColor(getResources().getColor(R.color._FE492B));

            mEtName.setText(taskPlan.name);
            mEtName.setSelection(mEtName.getText().toString().length());
            // The config stores seconds in an int; multiplying by the long 1000L keeps the
            // millisecond value from overflowing int.
            mDayTimeBeginStart = taskPlan.config.start_time * 1000L;
            mDayTimeBeginEnd = taskPlan.config.end_time * 1000L;

            // A null time_point list is treated as empty, leaving no points.
            for (int i = 0; taskPlan.config.time_point != null && i < taskPlan.config.time_point.size(); i++) {
                ShadowPlanSettingParamElement.TimePoint time = taskPlan.config.time_point.get(i);
                // Each point is seconds after midnight, e.g. 27900 gives 27900/3600 = 7 hours and
                // 2700/60 = 45 minutes, so 7:45.
                int hour = time.time / 3600;
                int minute = time.time % 3600 / 60;

                mTimeItemList.add(new TimeItemAdapter.TimeItem(hour, minute));
            }
        }

        // Three columns per row, matching the three-column spacing decoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        mRvTimeList.setLayoutManager(gridLayoutManager);
        mRvTimeList.addItemDecoration(new SpaceItemDecoration(3, Utils.dp2px(this, 5.0F)));


        mTimeItemAdapter = new TimeItemAdapter();
        mRvTimeList.setAdapter(mTimeItemAdapter);
        mTimeItemAdapter.setVisible(taskPlan == null);

        // Must come after the adapter is created, because updateDate pushes the list into it.
        updateDate();

        // Paired with removeCallback in onDestroy so no events reach a destroyed activity.
        PlatModule.getModule().addCallback(this);

    }

    @Override
    protected void onDestroy() {
        PlatModule.getModule().removeCallback(this);
        super.onDestroy();
    }

    /**
     * Builds "yyyy.MM.dd-yyyy.MM.dd" from the range, leaving out any end that is not positive,
     * then refreshes the time grid.
     */
    void updateDate() {
        String dateStr = "";
        if (mDayTimeBeginStart > 0) {
            dateStr += DateUtils.dateToStr(new Date(mDayTimeBeginStart), new SimpleDateFormat("yyyy.MM.dd"));
        }
        if (mDayTimeBeginEnd > 0) {
            dateStr += "-" + DateUtils.dateToStr(new Date(mDayTimeBeginEnd), new SimpleDateFormat("yyyy.MM.dd"));
        }

        mTvCaptureTimeEdit.setText(dateStr);
        mTimeItemAdapter.update(mTimeItemList);
        mTimeItemAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Created on first use and reused; each time it opens it is reseeded with the current range.
     */
    CalendarDateSelectDialog selectDialog;

    @OnClick({R.id.tv_capture_time_edit, R.id.btn_confirm, R.id.right_text, R.id.tv_capture_location_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Confirm saves the plan enabled (1); the stop action below saves it disabled (0),
                // but only after the user confirms.
                doCreateOrUpdate(1);
                break;

            case R.id.right_text:

                DialogUtil.showConfirmDialog(mActivity, null,
                        getString(R.string.stop_shadow_plan),
                        getString(R.string.yes), new DialogUtil.DialogListener() {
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

            case R.id.tv_capture_location_add:
                // The cap is checked before the picker opens, so the list never grows past six.
                if (mTimeItemList.size() >= 6) {
                    showToast(R.string.time_item_too_many);
                    return;
                }

                if (hourMinuteSelectDialog == null) {
                    hourMinuteSelectDialog = new HourMinuteSelectDialog(this);
                    hourMinuteSelectDialog.setOnDateSelectListener(new HourMinuteSelectDialog.OnDateSelectListener() {
                        @Override
                        public void onSure(Dialog dialog, int hourOfDay, int minute) {
                            // A duplicate hour and minute keeps the picker open with a toast and
                            // adds nothing.
                            for (int i = 0; i < mTimeItemList.size(); i++) {
                                if (mTimeItemList.get(i).hour == hourOfDay && mTimeItemList.get(i).minute == minute) {
                                    showToast(R.string.time_selected);
                                    return;
                                }
                            }
                            dialog.dismiss();
                            mTimeItemList.add(new TimeItemAdapter.TimeItem(hourOfDay, minute));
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
            case R.id.tv_capture_time_edit:

                if (selectDialog == null) {
                    selectDialog = new CalendarDateSelectDialog(this);
                    selectDialog.setOnDateSelectListener(new CalendarDateSelectDialog.OnDateSelectListener() {
                        @Override
                        public void onSure(Dialog dialog, long beginDateStart, long beginDateEnd) {

                            // Both ends must be chosen (positive); otherwise the dialog stays open
                            // and the range is unchanged.
                            if (beginDateStart <= 0) {
                                showToast(R.string.select_start_time);
                                return;
                            }
                            if (beginDateEnd <= 0) {
                                showToast(R.string.select_end_time);
                                return;
                            }

                            dialog.dismiss();
                            mDayTimeBeginStart = beginDateStart;
                            mDayTimeBeginEnd = beginDateEnd;
                            updateDate();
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
        }
    }


    HourMinuteSelectDialog hourMinuteSelectDialog;

    /**
     * Validates the name and time points, builds a plan with the given enable flag and sends it to
     * the device. A new plan gets a random nine-character session, while an edit reuses the old
     * one so it matches its existing entry. Millisecond dates become int seconds, and each point
     * becomes seconds after midnight; for example, 13:30 becomes 13*3600 + 30*60 = 48600.
     */
    protected void doCreateOrUpdate(int enable) {
        String shadowName = mEtName.getText().toString();
        if (TextUtils.isEmpty(shadowName)) {
            showToast(R.string.please_edit_shadow_name);
            return;
        } else if (mTimeItemList.isEmpty()) {
            showToast(R.string.please_add_time_point);
            return;
        }
        ShadowTaskPlan plan = new ShadowTaskPlan();
        plan.name = shadowName;
        plan.type = TYPE;
        plan.config = new ShadowPlanSettingParamElement();
        plan.config.enable = enable;
        plan.config.schedule_type = 1;//时间点拍摄填1
        plan.config.session = taskPlan == null ? Utils.getStringRandom(9) : taskPlan.config.session;
        plan.config.start_time = (int) (mDayTimeBeginStart / 1000);
        plan.config.end_time = (int) (mDayTimeBeginEnd / 1000);
        plan.config.time_point = new ArrayList<>();

        for (TimeItemAdapter.TimeItem item : mTimeItemList) {
            ShadowPlanSettingParamElement.TimePoint point = new ShadowPlanSettingParamElement.TimePoint();
            point.time = item.hour * 3600 + item.minute * 60;
            point.type = 0;
            plan.config.time_point.add(point);
        }

        List<ShadowTaskPlan> planList = new ArrayList<>();

        if (taskPlan != null) { //编辑模式
            planList.addAll(EnableTimePhotoActivity.PLAN_LIST);

            // Entries are matched by session. The list holds the same objects as PLAN_LIST, so
            // this updates the shared entry in place.
            for (ShadowTaskPlan item : planList) {
                if (TextUtils.equals(item.config.session, plan.config.session)) {
                    item.name = plan.name;
                    item.type = plan.type;
                    item.config = plan.config;
                    break;
                }
            }
        } else {
            planList.add(plan);
            planList.addAll(EnableTimePhotoActivity.PLAN_LIST);
        }

        // The loading indicator is cleared either on a device error below or when OnPlatformEvent
        // receives the shadowConfigAdd result.
        showLoaing();
        ShadowPlanSettingParam shadowPlanSettingParam1 = new ShadowPlanSettingParam(
                plan.config.enable,
                plan.config.start_time,
                plan.config.end_time,
                plan.config.schedule_type,
                plan.config.session,
                plan.config.time_point,
                plan.config.interval_point);

        // The device call runs on a new thread and its result is delivered on the main thread,
        // where the views are touched.
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceID, shadowPlanSettingParam1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<DelayRecordingActivity>(this) {
                    @Override
                    public void accept(DelayRecordingActivity appCompatActivity, DevParamResult result) {
                        // Ignores a result that arrives while the activity is closing.
                        if (DelayRecordingActivity.this.isFinishing()) return;
                        if (result.code != 0) {
                            dismissLoading();
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                            return;
                        }

                        // The device accepted the settings; this second step registers the plan,
                        // and its outcome arrives in OnPlatformEvent.
                        PlatModule.getModule().shadowConfigAdd(mDeviceID, plan);

                    }
                });
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Only shadowConfigAdd results are handled; other platform events pass through untouched.
        if (result.getPlatCmd() == PlatResult.PlatCmd.shadowConfigAdd) {
            dismissLoading();
            if (result.getResponseCode() == 0) {
                // After a successful create, every plan already in PLAN_LIST is marked disabled
                // locally before the screen closes.
                if (taskPlan == null) {
                    //新创建的
                    for (ShadowTaskPlan item : EnableTimePhotoActivity.PLAN_LIST) {
                        item.config.enable = 0;
                    }
                }
                showToast(R.string.save_success);
                finish();
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
            }
        }

    }
}
