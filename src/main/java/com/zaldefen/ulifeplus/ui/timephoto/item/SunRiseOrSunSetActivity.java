/*
 * Screen for creating or editing a time-lapse shooting plan that fires once a day at a sunrise or
 * a sunset time point over a chosen date range. initEventAndData fills the name, date range and
 * time point either from defaults for a new plan or from the ShadowTaskPlan passed through
 * startActivity. updateDate then redraws the range text and the selected icon from those fields.
 * Saving or stopping goes through doCreateOrUpdate, which sends the plan to the device on a
 * background thread and, on success, reports it through PlatModule.shadowConfigAdd. The outcome of
 * that second step comes back asynchronously in OnPlatformEvent, so the activity stays registered
 * as a platform callback until onDestroy. EnableTimePhotoActivity.PLAN_LIST is read and modified
 * here as shared state.
 */
package com.zaldefen.ulifeplus.ui.timephoto.item;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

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
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.CalendarDateSelectDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * @desc :按照日出或日落拍摄
 */
public class SunRiseOrSunSetActivity extends BaseActivity implements OnPlatformEventCallback {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_capture_time_edit)
    TextView mTvCaptureTimeEdit;
    @BindView(R.id.tv_sun_rise)
    TextView mTvSunRise;
    @BindView(R.id.tv_sun_set)
    TextView mTvSunSet;
    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * Filled by getIntentExtras; every device request and shadowConfigAdd call targets this ID.
     */
    String mDeviceID;
    /**
     * Times of day in seconds: 21600 is 6 × 3600 (06:00) and 64800 is 18 × 3600 (18:00).
     * updateDate compares mTimePoint.time against exactly these values to choose which option
     * shows the selected icon.
     */
    final int SUN_RISE = 21600;
    final int SUN_SET = 64800;
    final int TYPE = 3;

    /**
     * Range bounds in epoch milliseconds. doCreateOrUpdate divides them by 1000 before sending,
     * and updateDate leaves a bound of 0 or less out of the range text.
     */
    long mDayTimeBeginStart, mDayTimeBeginEnd;
    /**
     * Null when creating a new plan. A non-null value puts the screen in edit mode: the stop
     * action is shown, the plan's session is reused, and its entry is updated instead of a new one
     * being added.
     */
    ShadowTaskPlan taskPlan;
    /**
     * The single time point sent with the plan. In edit mode it is the first element of
     * taskPlan.config.time_point, so choosing sunrise or sunset changes that object in place.
     */
    ShadowPlanSettingParamElement.TimePoint mTimePoint;

    /**
     * Created on first use and kept, so later taps reuse the same dialog and listener.
     */
    CalendarDateSelectDialog selectDialog;

    /**
     * getIntentExtras reads both extras back under the same keys; pass null for taskPlan to create
     * a new plan.
     */
    public static void startActivity(Activity activity, String devId, ShadowTaskPlan taskPlan) {
        Intent intent = new Intent(activity, SunRiseOrSunSetActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("ShadowTaskPlan", taskPlan);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        taskPlan = (ShadowTaskPlan) intent.getSerializableExtra("ShadowTaskPlan");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sunrise_or_sunset;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setTitles(R.string.time_photo);
        mRightText.setText(R.string.stop_record);

        // Drops focus from the name field and hides the keyboard so the screen does not open with
        // it raised.
        mEtName.clearFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);

        // New plan: the range defaults to one full day starting tomorrow. With curTime = C, start
        // is C + 86 400 000 ms (one day later) and end is C + 172 800 000 ms (two days later).
        if (taskPlan == null) {
            mRightText.setVisibility(View.INVISIBLE);
            mEtName.setText(R.string.sun_up_down);
            mEtName.setSelection(mEtName.getText().toString().length());

            Long curTime = CalendarAdjust.getDailyStartTime(Calendar.getInstance().getTimeInMillis());

            //开始拍摄的时间戳  默认从下一天开始
            mDayTimeBeginStart = curTime + 86400 * 1000L;

            //结束拍摄的时间戳  默认1天拍摄
            mDayTimeBeginEnd = curTime + 86400 * 2 * 1000L;
            mTimePoint = new ShadowPlanSettingParamElement.TimePoint();
            mTimePoint.type = 1;
            mTimePoint.time = SUN_RISE;
        } else {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setTextColor(getResources().getColor(R.color._FE492B));
            mEtName.setText(taskPlan.name);
            mEtName.setSelection(mEtName.getText().toString().length());

            CalendarAdjust.getDailyStartTime(Calendar.getInstance().getTimeInMillis());

            // The plan stores seconds; multiplying by 1000L makes the product a long, so it cannot
            // overflow int.
            mDayTimeBeginStart = taskPlan.config.start_time * 1000L;

            mDayTimeBeginEnd = taskPlan.config.end_time * 1000L;

            // Only the first time point is edited, so a plan from the caller must have a non-empty
            // time_point list or this throws.
            mTimePoint = taskPlan.config.time_point.get(0);

        }

        // Runs after both branches so the text and icons reflect whichever values were just set.
        updateDate();
        // Registered so OnPlatformEvent receives the shadowConfigAdd result; onDestroy removes it
        // again.
        PlatModule.getModule().addCallback(this);

    }

    /**
     * Builds the range text as two yyyy.MM.dd dates joined by '-'. A non-positive bound is
     * skipped, so a range with only an end shows '-' followed by the end date. When
     * mTimePoint.time matches neither constant, neither icon is changed.
     */
    void updateDate() {
        String start = "";

        if (mDayTimeBeginStart > 0) {
            start = DateUtils.dateToStr(new Date(mDayTimeBeginStart), new SimpleDateFormat("yyyy.MM.dd"));
        }
        if (mDayTimeBeginEnd > 0) {
            start = start + "-" + DateUtils.dateToStr(new Date(mDayTimeBeginEnd), new SimpleDateFormat("yyyy.MM.dd"));
        }

        mTvCaptureTimeEdit.setText(start);


        if (mTimePoint.time == SUN_RISE) {
            Drawable drawable = getDrawable(R.drawable.icon_selected2);
            // setBounds is required because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws nothing for a drawable that has no bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSunRise.setCompoundDrawables(drawable, null, null, null);

            Drawable drawable2 = getDrawable(R.drawable.icon_no_select_d2);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            mTvSunSet.setCompoundDrawables(drawable2, null, null, null);
        } else if (mTimePoint.time == SUN_SET) {
            Drawable drawable = getDrawable(R.drawable.icon_selected2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSunSet.setCompoundDrawables(drawable, null, null, null);

            Drawable drawable2 = getDrawable(R.drawable.icon_no_select_d2);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            mTvSunRise.setCompoundDrawables(drawable2, null, null, null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);

    }

    @OnClick({R.id.tv_capture_time_edit, R.id.tv_sun_rise, R.id.tv_sun_set, R.id.right_text,R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                // Stopping resends the current plan with enable 0 after confirmation; cancelling
                // only closes the dialog.
                DialogUtil.showConfirmDialog(mActivity, null, getString(R.string.stop_shadow_plan), getString(R.string.yes), new DialogUtil.DialogListener() {
                    @Override
                    public void onCancel(Dialog d) {
                        d.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog d) {
                        d.dismiss();
                        doCreateOrUpdate(0);
                    }
                });
                break;
            case R.id.btn_confirm:
                // Saving sends the plan with enable 1.
                doCreateOrUpdate(1);
                break;
            case R.id.tv_capture_time_edit:

                if (selectDialog == null) {
                    selectDialog = new CalendarDateSelectDialog(this);
                    selectDialog.setOnDateSelectListener(new CalendarDateSelectDialog.OnDateSelectListener() {
                        @Override
                        public void onSure(Dialog dialog, long beginStart, long beginEnd) {
                            // A missing bound keeps the dialog open with a prompt; only a complete
                            // range is stored and redrawn.
                            if (beginStart <= 0) {
                                showToast(R.string.select_start_time);
                                return;
                            }
                            if (beginEnd <= 0) {
                                showToast(R.string.select_end_time);
                                return;
                            }
                            dialog.dismiss();
                            mDayTimeBeginStart = beginStart;
                            mDayTimeBeginEnd = beginEnd;
                            updateDate();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                // Seeds the dialog with the current range on every tap, so it opens on the last
                // accepted values.
                selectDialog.updateStartAndEnd(mDayTimeBeginStart, mDayTimeBeginEnd);
                selectDialog.show();
                break;
            case R.id.tv_sun_rise:
                // Only the time changes; the point's type stays as set in initEventAndData or as
                // taken from the plan.
                mTimePoint.time = SUN_RISE;
                updateDate();
                break;
            case R.id.tv_sun_set:
                mTimePoint.time = SUN_SET;
                updateDate();
                break;
        }
    }

    /**
     * enable is 1 for save and 0 for stop. An empty name aborts before anything is sent. The
     * session is the key the list loop below matches on, so reusing it in edit mode finds the
     * stored entry; a new plan gets a random 9-character session.
     */
    protected void doCreateOrUpdate(int enable) {

        String name = mEtName.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToast(R.string.please_edit_shadow_name);
            return;
        }

        ShadowTaskPlan newPlan = new ShadowTaskPlan();
        newPlan.name = name;
        newPlan.type = TYPE;
        newPlan.config = new ShadowPlanSettingParamElement();

        newPlan.config.enable = enable;//是否开启
        newPlan.config.schedule_type = 1;//任务类型

        newPlan.config.session = taskPlan == null ? Utils.getStringRandom(9) : taskPlan.config.session;//任务标识

        // Dividing by 1000 and casting to int keeps whole seconds; any remaining milliseconds are
        // dropped.
        newPlan.config.start_time = (int) (mDayTimeBeginStart / 1000);//任务执行开始时间
        newPlan.config.end_time = (int) (mDayTimeBeginEnd / 1000);//任务执行结束时间

        newPlan.config.time_point = new ArrayList<>();//任务执行时间点
        newPlan.config.time_point.add(mTimePoint); //日出或日落执行时间点的时间（日出默认早上6点，日落默认傍晚6点）

        //处理一下任务集合
        List<ShadowTaskPlan> newPlans = new ArrayList<>();

        // newPlans holds the same ShadowTaskPlan objects as PLAN_LIST, so the matching entry in
        // PLAN_LIST itself receives the new name, type and config. This happens before the device
        // request is sent.
        if (this.taskPlan != null) {
            newPlans.addAll(EnableTimePhotoActivity.PLAN_LIST);
            for (ShadowTaskPlan plan : newPlans) {
                if (TextUtils.equals(plan.config.session, newPlan.config.session)) {
                    plan.name = newPlan.name;
                    plan.type = newPlan.type;
                    plan.config = newPlan.config;
                    break;
                }
            }
        } else {
            // A new plan goes first, ahead of the existing ones.
            newPlans.add(newPlan);
            newPlans.addAll(EnableTimePhotoActivity.PLAN_LIST);
        }

        // The loading indicator stays up through both the device request and shadowConfigAdd. It
        // is dismissed either on a device error below or in OnPlatformEvent.
        showLoaing();


        ShadowPlanSettingParam param = new ShadowPlanSettingParam(
                newPlan.config.enable,
                newPlan.config.start_time,
                newPlan.config.end_time,
                newPlan.config.schedule_type,
                newPlan.config.session,
                newPlan.config.time_point,
                newPlan.config.interval_point

        );

        // subscribeOn runs the device request on a new thread and observeOn delivers the result on
        // the main thread, so the consumer can touch views.
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceID, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SunRiseOrSunSetActivity>(this) {
                    @Override
                    public void accept(SunRiseOrSunSetActivity pr, DevParamResult result) {

                        // Ignores results that arrive after the screen has started closing.
                        if (isFinishing()) return;

                        // A non-zero code stops here with an error message. Only success goes on
                        // to shadowConfigAdd, whose result comes back through OnPlatformEvent.
                        if (result.code != 0) {
                            dismissLoading();
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                            return;
                        }

                        //请求成功了 接下来告知服务器
                        PlatModule.getModule().shadowConfigAdd(mDeviceID, newPlan);

                    }
                });

    }

    @Override
    public void OnPlatformEvent(final PlatResult result) {
        // Only shadowConfigAdd results are handled; other platform events are ignored.
        if (result.getPlatCmd() == PlatResult.PlatCmd.shadowConfigAdd) {
            dismissLoading();
            if (result.getResponseCode() == 0) {
                // When a new plan was added, every plan in PLAN_LIST is set to enable 0; the new
                // plan was only placed in newPlans, not in that list. Edits leave the list's
                // enable flags unchanged.
                if (taskPlan == null) {
                    for (ShadowTaskPlan plan : EnableTimePhotoActivity.PLAN_LIST) {
                        plan.config.enable = 0;
                    }
                }
                showToast(R.string.save_success);
                finish();
            } else {
                // On failure the screen stays open and loading has already been dismissed.
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
            }
        }
    }

}
