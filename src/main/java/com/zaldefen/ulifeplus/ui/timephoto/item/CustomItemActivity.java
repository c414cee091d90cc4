/*
 * Lets the user create a timed capture plan, or edit one passed in, by collecting a name, a date
 * range, times of day and a photo or video type. initEventAndData fills the fields either with
 * defaults or from the passed plan, and the onClick branches change mTimeItemList, mType and the
 * date range, with updateDate redrawing the range text and the grid. Saving goes through
 * doCreateOrUpdate, which first sends the settings to the device on a background thread. Only if
 * the device accepts them does it ask PlatModule to add the plan on the server. The server reply
 * reaches OnPlatformEvent, which closes the screen on success; the activity registers for these
 * events in initEventAndData and unregisters in onDestroy.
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
import android.widget.ImageView;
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

public class CustomItemActivity extends BaseActivity implements OnPlatformEventCallback {
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_capture_time_edit)
    TextView mTvCaptureTimeEdit;
    @BindView(R.id.rv_time_list)
    RecyclerView mRvTimeList;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.iv_video)
    ImageView mIvVideo;
    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * Null means a new plan is being created; non-null means an existing plan is being edited.
     * This decides whether the stop button shows, which session is used and how the plan list is
     * assembled.
     */
    ShadowTaskPlan taskPlan;
    String mDeviceID;
    /**
     * Both ends of the date range are in epoch milliseconds. updateDate treats a value of zero or
     * less as unset, and doCreateOrUpdate converts them to seconds.
     */
    long mDayTimeBeginStart;
    long mDayTimeBeginEnd;
    final int PIC = 0;
    final int VIDEO = 1;
    /**
     * Holds PIC or VIDEO, and one type applies to every time point. Its default of 0 equals PIC.
     */
    int mType;

    /**
     * Written as the type of every plan this screen saves.
     */
    final int TYPE = 5;


    /**
     * Both dialogs are built on first use and then reused, so their listeners are attached only
     * once.
     */
    HourMinuteSelectDialog hourMinuteSelectDialog;
    /**
     * Times of day chosen so far. The adapter receives this list through update, and the hour
     * dialog rejects duplicates.
     */
    List<TimeItemAdapter.TimeItem> mTimeItemList = new ArrayList<>();
    TimeItemAdapter mTimeItemAdapter;
    CalendarDateSelectDialog selectDialog;

    /**
     * The extra keys must match the ones read in getIntentExtras.
     */
    public static void startActivity(Activity context, String devID, ShadowTaskPlan task) {
        Intent intent = new Intent(context, CustomItemActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", devID);
        intent.putExtra("ShadowTaskPlan", task);
        context.startActivity(intent);
    }


    @Override
    protected void getIntentExtras(Intent bundle) {
        mDeviceID = bundle.getStringExtra("EXTRA_DEVICE_ID");
        // Stays null when no plan extra was passed, which puts the screen in create mode.
        taskPlan = (ShadowTaskPlan) bundle.getSerializableExtra("ShadowTaskPlan");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_item;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.time_photo);
        mRightText.setText(R.string.stop_record);
        // Clears focus and hides the keyboard so the screen opens without the name field grabbing
        // input.
        mEtName.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);

        if (taskPlan == null) {
            mRightText.setVisibility(View.INVISIBLE);
            mType = PIC;
            // Default range: from tomorrow to the day after tomorrow
            Long timeLong = CalendarAdjust.getDailyStartTime(Calendar.getInstance().getTimeInMillis());
            // 86400000 ms is one day and 172800000 ms is two, measured from the value
            // getDailyStartTime returns.
            mDayTimeBeginStart = timeLong + 86400000L;
            mDayTimeBeginEnd = timeLong + 172800000L;
        } else {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setTextColor(getResources().getColor(R.color._FE492B));
            // Plan times are stored in seconds, so they are scaled to milliseconds here; for
            // example, 86400 becomes 86400000.
            mDayTimeBeginStart = taskPlan.config.start_time * 1000L;
            mDayTimeBeginEnd = taskPlan.config.end_time * 1000L;
            if (taskPlan.config.time_point != null) {
                for (int i = 0; i < taskPlan.config.time_point.size(); i++) {
                    ShadowPlanSettingParamElement.TimePoint point = taskPlan.config.time_point.get(i);
                    int time = point.time;
                    // time counts seconds since midnight, so 30600 gives hour 8 (30600/3600) and
                    // minute 30 (1800/60). Any leftover seconds are dropped.
                    int hour = time / 3600;
                    int minute = time % 3600 / 60;
                    // Reassigned for each point, so the last point's type wins. With a null or
                    // empty list, mType keeps its default of PIC.
                    mType = point.type;
                    mTimeItemList.add(new TimeItemAdapter.TimeItem(hour, minute));
                }
            }


            mEtName.setText(taskPlan.name);
            // Puts the cursor after the restored name.
            mEtName.setSelection(mEtName.getText().toString().length());

            mIvPic.setImageResource(mType == PIC ? R.drawable.icon_selected2 :
                    R.drawable.icon_no_select_d2);
            mIvVideo.setImageResource(mType == VIDEO ? R.drawable.icon_selected2 :
                    R.drawable.icon_no_select_d2);
        }


        // Three columns with 5dp spacing between the time chips.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRvTimeList.setLayoutManager(layoutManager);
        mRvTimeList.addItemDecoration(new SpaceItemDecoration(3, Utils.dp2px(this, 5.0F)));
        mTimeItemAdapter = new TimeItemAdapter();
        mRvTimeList.setAdapter(mTimeItemAdapter);

        // Must run after the adapter is set, because it also pushes mTimeItemList to the adapter.
        updateDate();
        // Needed to receive the shadowConfigAdd reply that ends a save.
        PlatModule.getModule().addCallback(this);
    }

    /**
     * Builds text such as "start-end", each part in yyyy.MM.dd. When only the end is set, the text
     * starts with "-".
     */
    void updateDate() {
        String time = "";
        if (mDayTimeBeginStart > 0) {
            time = DateUtils.dateToStr(new Date(mDayTimeBeginStart), new SimpleDateFormat("yyyy.MM.dd"));
        }
        if (mDayTimeBeginEnd > 0) {
            time += "-" + DateUtils.dateToStr(new Date(mDayTimeBeginEnd), new SimpleDateFormat("yyyy.MM.dd"));
        }
        mTvCaptureTimeEdit.setText(time);

        mTimeItemAdapter.update(mTimeItemList);
        mTimeItemAdapter.notifyDataSetChanged();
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

    @OnClick({R.id.tv_capture_location_add, R.id.tv_capture_time_edit, R.id.right_text, R.id.rl_pic,
            R.id.rl_video,R.id.btn_confirm})
    public void onClick(View id) {
        switch (id.getId()) {
            case R.id.tv_capture_location_add:
                // The limit is checked before the dialog opens: six points for photo, three for
                // video.
                if(mType == PIC && mTimeItemList.size() >= 6) {
                    showToast(R.string.time_item_too_many);
                    return;
                }
                if(mType == VIDEO && mTimeItemList.size() >= 3){
                    showToast(R.string.video_description);
                    return;
                }
                if (hourMinuteSelectDialog == null) {
                    hourMinuteSelectDialog = new HourMinuteSelectDialog(this);
                    hourMinuteSelectDialog.setOnDateSelectListener(new HourMinuteSelectDialog.OnDateSelectListener() {
                        @Override
                        public void onSure(Dialog dialog, int hourOfDay, int minute) {
                            // A time already in the list leaves the dialog open with a toast, so
                            // the user can pick another.
                            for(TimeItemAdapter.TimeItem item : mTimeItemList){
                                if(item.hour == hourOfDay && item.minute == minute) {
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
                        public void onSure(Dialog dialog, long beginStart, long beginEnd) {
                            // Both ends of the range must be positive before the dialog closes and
                            // the range is accepted.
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
                // Loads the current range into the reused dialog each time it opens.
                selectDialog.updateStartAndEnd(mDayTimeBeginStart, mDayTimeBeginEnd);
                selectDialog.show();
                break;
            case R.id.right_text:
                // Only visible in edit mode. After confirmation it saves the plan with enable 0,
                // which stops it.
                DialogUtil.showConfirmDialog(mActivity, null,
                        getString(R.string.stop_shadow_plan),
                        getString(R.string.yes),
                        new DialogUtil.DialogListener() {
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

            case R.id.rl_pic:
                // Switching to photo keeps the existing points, since the photo limit of six is
                // above the video limit.
                mType = PIC;
                mIvPic.setImageResource(R.drawable.icon_selected2);
                mIvVideo.setImageResource(R.drawable.icon_no_select_d2);
                break;
            case R.id.rl_video:
                mType = VIDEO;
                // More than three points are cleared entirely, not trimmed. For example, four
                // points leave an empty list, while three are kept.
                if(mTimeItemList.size() > 3) {
                    mTimeItemList.clear();
                    mTimeItemAdapter.notifyDataSetChanged();
                }
                mIvVideo.setImageResource(R.drawable.icon_selected2);
                mIvPic.setImageResource(R.drawable.icon_no_select_d2);
                break;
            case R.id.btn_confirm:
                doCreateOrUpdate(1);
                break;
        }
    }

    /**
     * enable is 1 from the confirm button and 0 from the stop action. A new plan object is built
     * from the screen state only if the name is non-empty and at least one time exists.
     */
    protected void doCreateOrUpdate(int enable) {
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.please_edit_shadow_name);
            return;
        }
        if (mTimeItemList.isEmpty()) {
            showToast(R.string.please_add_time_point);
            return;
        }
        ShadowTaskPlan newPlan = new ShadowTaskPlan();
        newPlan.name = name;
        newPlan.type = TYPE;
        newPlan.config = new ShadowPlanSettingParamElement();
        newPlan.config.enable = enable;
        newPlan.config.schedule_type = 1;
        // The session identifies the plan. A new plan gets a fresh random string of length 9,
        // while an edit keeps the old session so the lookup below can find the plan.
        newPlan.config.session = taskPlan == null ? Utils.getStringRandom(9) : taskPlan.config.session;
        // Milliseconds are converted back to whole seconds, as the config stores them.
        newPlan.config.start_time = (int)(mDayTimeBeginStart / 1000L);
        newPlan.config.end_time = (int)(mDayTimeBeginEnd / 1000L);
        newPlan.config.time_point = new ArrayList<>();
        for (TimeItemAdapter.TimeItem item : mTimeItemList) {
            ShadowPlanSettingParamElement.TimePoint timePoint = new ShadowPlanSettingParamElement.TimePoint();
            // Reverses the split done on load, so 8:30 gives 8*3600 + 30*60 = 30600.
            timePoint.time = item.hour * 3600 + item.minute * 60;
            timePoint.type = mType;
            newPlan.config.time_point.add(timePoint);
        }
        final List<ShadowTaskPlan> list = new ArrayList<>();
        // addAll copies references, so updating the plan whose session matches changes the same
        // object held in PLAN_LIST.
        if (taskPlan != null) {
            list.addAll(EnableTimePhotoActivity.PLAN_LIST);
            for (ShadowTaskPlan plan : list) {
                if (TextUtils.equals(plan.config.session, newPlan.config.session)) {
                    plan.name = newPlan.name;
                    plan.type = newPlan.type;
                    plan.config = newPlan.config;
                    break;
                }
            }
        } else {
            list.add(newPlan);
            list.addAll(EnableTimePhotoActivity.PLAN_LIST);
        }
        // The loading state is dismissed either in the device error branch below or in
        // OnPlatformEvent.
        showLoaing();
        ShadowPlanSettingParam timingSnapSetInfo = new ShadowPlanSettingParam(
                newPlan.config.enable,
                newPlan.config.start_time,
                newPlan.config.end_time,
                newPlan.config.schedule_type,
                newPlan.config.session,
                newPlan.config.time_point,
                newPlan.config.interval_point);

        // The device call runs on a new thread and its result is delivered on the main thread. The
        // server request is sent only after the device reports success.
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceID, timingSnapSetInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<CustomItemActivity>(this) {
                    @Override
                    public void accept(CustomItemActivity pr, DevParamResult result) {

                        // The activity may already be closing when the device result arrives, so
                        // it is not touched then.
                        if (isFinishing()) return;

                        // A non-zero code stops the flow here with a mapped error message, and the
                        // server is not contacted.
                        if (result.code != 0) {
                            dismissLoading();
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                        } else {
                            //请求服务器
                            PlatModule.getModule().shadowConfigAdd(mDeviceID, newPlan);
                        }
                    }
                });
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Only shadowConfigAdd replies are handled; other platform events are ignored.
        if (result.getPlatCmd() == PlatResult.PlatCmd.shadowConfigAdd) {
            dismissLoading();
            if (result.getResponseCode() == 0) {
                // After a new plan is added, every plan already in PLAN_LIST is marked disabled
                // locally.
                if (taskPlan == null) {
                    for (ShadowTaskPlan plan : EnableTimePhotoActivity.PLAN_LIST) {
                        plan.config.enable = 0;
                    }
                }
                showToast(R.string.save_success);
                // Closes the editor only on success; on failure the user stays on the screen with
                // their input intact.
                finish();
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
            }
        }
    }
}
