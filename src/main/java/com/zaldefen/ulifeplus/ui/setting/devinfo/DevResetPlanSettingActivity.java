/*
 * Lets the user view and edit a device's scheduled reset plan, which is either off or a daily time
 * plus a set of weekdays. On start it fetches the device parameter asynchronously and, on success,
 * replaces the local ResetSettingParam and paints the screen through fillData. Tapping the off row
 * or the time row flips enable and saves right away. Tapping the time info opens a bottom popup,
 * built on first use, with hour and minute wheels and seven day toggles. Day toggles only change a
 * pending bitmask; OK commits that mask together with the wheel time and saves, and a successful
 * save repaints the screen and posts the parameter on the default EventBus.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.ResetSettingParam;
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

import org.greenrobot.eventbus.EventBus;

public class DevResetPlanSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Device id read from the "EXTRA_DEVICE_ID" extra in getIntentExtras; passed to both the get
     * and the set request.
     */
    String deviceId;

    @BindView(R.id.view_off)
    View viewOff;
    @BindView(R.id.view_time_area)
    View viewTimeArea;
    @BindView(R.id.tv_off)
    TextView tvOff;
    @BindView(R.id.iv_off)
    ImageView ivOff;
    @BindView(R.id.tv_time_day)
    TextView tvTimeDay;
    @BindView(R.id.tv_time_week)
    TextView tvTimeWeek;
    @BindView(R.id.iv_time_selected)
    ImageView ivTimeSelected;

    @BindView(R.id.view_time_info)
    View viewTimeInfo;

    /**
     * Working copy of the plan that every UI edit mutates in place; a successful fetch replaces it
     * with the first returned entry, and saveData sends it as it stands.
     */
    ResetSettingParam resetSettingParam = new ResetSettingParam(0, 0, 0);

    /**
     * Puts the device id under the same "EXTRA_DEVICE_ID" key that getIntentExtras reads back.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, DevResetPlanSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_reset_plan_setting;
    }

    /**
     * Wires the three row clicks, shows a loading indicator and requests the reset parameter for
     * this device.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.dev_reset_time);

        viewOff.setOnClickListener(this);
        viewTimeArea.setOnClickListener(this);
        viewTimeInfo.setOnClickListener(this);

        showLoaing();
        // subscribeOn runs the request on a new thread wherever it appears in the chain, and
        // observeOn delivers the result on the main thread, so the consumer may touch views.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(deviceId, "cap41"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<DevResetPlanSettingActivity>(this) {
                    @Override
                    public void accept(DevResetPlanSettingActivity activity, DevParamResult t) {
                        // The consumer is handed the activity it was built with, or null;
                        // returning early keeps a gone or finishing screen from being updated or
                        // toasting.
                        if (activity == null || activity.isFinishing())
                            return;
                        dismissLoading();
                        // A nonzero code is a failure: it is mapped to a message resource and
                        // shown as a toast, and the default plan stays in place.
                        if (t.code != 0) {
                            ToastUtil.showDrawableToast(DevResetPlanSettingActivity.this,
                                    R.drawable.ic_set_failed,
                                    getString(ErrorCodeUtil.handlePlatResultCode(t.code)),
                                    R.dimen.w_22px);
                            return;
                        }
                        // Only the first parameter entry is used; a null or empty list leaves the
                        // default plan and skips fillData.
                        if (t.devParams != null && t.devParams.size() > 0) {
                            resetSettingParam = (ResetSettingParam) t.devParams.get(0);
                            fillData();
                        }

                    }
                });

    }

    /**
     * Repaints from resetSettingParam: enable 0 shows the off check and accent off text and hides
     * the time-row check, any other value does the reverse. The time and weekday labels are
     * refreshed either way.
     */
    private void fillData() {
        boolean selected = resetSettingParam.enable == 0;
        ivOff.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        tvOff.setTextColor(selected ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.textColor));
        ivTimeSelected.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);

        tvTimeDay.setTextColor(selected ? getResources().getColor(R.color.textColor) : getResources().getColor(R.color.colorAccent));
        // The OK handler builds time as hours*3600 + minutes*60; DateUtils turns it into the
        // displayed hour and minute text.
        String hhmm = DateUtils.getTimeHHMM(resetSettingParam.time);
        tvTimeDay.setText(hhmm);

        String weeksByScheduleRepeat = Utils.getWeeksByScheduleRepeat(resetSettingParam.repeat);
        tvTimeWeek.setText(weeksByScheduleRepeat);
    }

    /**
     * The popup and its two wheels stay null until initPopup first creates them on a tap of the
     * time info.
     */
    PopupWindow mPopupWindow;
    WheelPicker wpHHs, wpMMs;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both rows save at once with the current time and repeat; fillData runs first so the
            // UI shows the choice before the request returns.
            case R.id.view_off:
                resetSettingParam.enable = 0;
                fillData();
                saveData();
                break;
            case R.id.view_time_area:
                resetSettingParam.enable = 1;
                fillData();
                saveData();
                break;
            case R.id.view_time_info:
                // initPopup must run first because it creates the popup, the wheels, the index
                // lists and the day views used below.
                initPopup();
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    return;
                }
                // The lists hold "0".."23" and "0".."59", so a value's string sits at the index
                // equal to the value; an hour of 7 finds "7" at position 7.
                int hh = DateUtils.getHH(resetSettingParam.time);
                int mm = DateUtils.getMM(resetSettingParam.time);
                wpHHs.setSelectedItemPosition(hhList.indexOf(hh + ""));
                wpMMs.setSelectedItemPosition(list.indexOf(mm + ""));
                /**设置菜单显示的位置*/
                mPopupWindow.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);

                /**设置背景色*/
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the activity window behind the popup; the popup's dismiss listener restores
                // alpha 1.0 and clears the dim flag.
                lp.alpha = 0.4f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

                // Day views are re-seeded from the saved mask each time the popup opens, bit 0 for
                // Sunday through bit 6 for Saturday, so toggles left uncommitted by an earlier
                // opening are dropped; repeat 0x22 (34) selects Monday and Friday.
                tvSunday.setSelected((resetSettingParam.repeat & 0x01) == 1);
                tvMonday.setSelected(((resetSettingParam.repeat >> 1) & 0x01) == 1);
                tvTuesday.setSelected(((resetSettingParam.repeat >> 2) & 0x01) == 1);
                tvWednesday.setSelected(((resetSettingParam.repeat >> 3) & 0x01) == 1);
                tvThursday.setSelected(((resetSettingParam.repeat >> 4) & 0x01) == 1);
                tvFriday.setSelected(((resetSettingParam.repeat >> 5) & 0x01) == 1);
                tvSaturday.setSelected(((resetSettingParam.repeat >> 6) & 0x01) == 1);
                // Rebuilds tempWeekSelected and the popup's weekday label from the freshly seeded
                // views.
                updateWeekSelected();
                break;
            // Day views live in the popup and use this activity as their click listener; each tap
            // flips one day and rebuilds the pending mask without touching resetSettingParam.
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
     * Inverse of the bit reads in onClick: Sunday 0x01, Monday 0x02, up to Saturday 0x40, so
     * Monday plus Friday gives 0x02 | 0x20 = 0x22. The result waits in tempWeekSelected until OK
     * and is shown in the popup label.
     */
    private void updateWeekSelected() {
        int repeat = 0x0;
        boolean sunday = tvSunday.isSelected();
        boolean monday = tvMonday.isSelected();
        boolean tuesday = tvTuesday.isSelected();
        boolean wednesday = tvWednesday.isSelected();
        boolean thursday = tvThursday.isSelected();
        boolean friday = tvFriday.isSelected();
        boolean saturday = tvSaturday.isSelected();
        if (sunday) {
            repeat = repeat | 0x01;
        }
        if (monday) {
            repeat = repeat | 0x02;
        }
        if (tuesday) {
            repeat = repeat | 0x04;
        }

        if (wednesday) {
            repeat = repeat | 0x08;
        }
        if (thursday) {
            repeat = repeat | 0x10;
        }
        if (friday) {
            repeat = repeat | 0x20;
        }
        if (saturday) {
            repeat = repeat | 0x40;
        }
        tempWeekSelected = repeat;
        tvWeekSelected.setText(Utils.getWeeksByScheduleRepeat(repeat));
    }

    /**
     * Sends the current resetSettingParam on a new thread and handles the reply on the main
     * thread.
     */
    void saveData() {
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(deviceId, resetSettingParam))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<DevResetPlanSettingActivity>(this) {
                    @Override
                    public void accept(DevResetPlanSettingActivity activity, DevParamResult t) {
                        if (activity == null || activity.isFinishing())
                            return;
                        dismissLoading();
                        if (t.code != 0) {
                            ToastUtil.showDrawableToast(activity,
                                    R.drawable.ic_set_failed,
                                    activity.getString(ErrorCodeUtil.handlePlatResultCode(t.code)),
                                    R.dimen.w_22px);
                        } else {
                            // On success the screen is repainted and the same parameter object is
                            // posted on the default EventBus. On failure a toast shows the mapped
                            // error, and the local edits stay in resetSettingParam.
                            fillData();
                            EventBus.getDefault().post(resetSettingParam);
                        }
                    }
                });
    }

    /**
     * Wheel item lists filled in initPopup: hhList holds "0" to "23" and list holds "0" to "59".
     */
    List<String> hhList;
    List<String> list;
    View tvSunday;
    View tvMonday;
    View tvTuesday;
    View tvWednesday;
    View tvThursday;
    View tvFriday;
    View tvSaturday;

    /**
     * Pending weekday mask edited in the popup; it reaches resetSettingParam.repeat only when OK
     * is pressed.
     */
    int tempWeekSelected;
    TextView tvWeekSelected;

    /**
     * Builds the popup once, and later calls do nothing, so every field assigned here is shared
     * across openings.
     */
    private void initPopup() {
        if (mPopupWindow == null) {
            View itemView = View.inflate(this, R.layout.layout_item_time, null);
            itemView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            itemView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Reads the chosen wheel strings back as numbers; hour "7" and minute "30"
                        // give 7*3600 + 30*60 = 27000.
                        String hh = hhList.get(wpHHs.getCurrentItemPosition());
                        String mm = list.get(wpMMs.getCurrentItemPosition());

                        int value = Integer.parseInt(hh) * 60 * 60 + Integer.parseInt(mm) * 60;

                        // OK enables the plan and commits the pending weekday mask with the chosen
                        // time before saving; if anything throws, the dismiss is skipped and the
                        // popup stays open.
                        resetSettingParam.time = value;
                        resetSettingParam.enable = 1;
                        resetSettingParam.repeat = tempWeekSelected;
                        fillData();
                        saveData();
                        mPopupWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            wpHHs = itemView.findViewById(R.id.wp_hh_s);
            wpMMs = itemView.findViewById(R.id.wp_mm_s);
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

            /**创建PopupWindow,限定宽度高度*/
            mPopupWindow = new PopupWindow(itemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A non-null background drawable, here backed by a null bitmap, is what makes the
            // outside-touch setting dismiss the popup on older platform versions.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

            // Undoes the window dimming however the popup closes, whether by cancel, OK, an
            // outside tap or back.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }
            });

            tvWeekSelected = itemView.findViewById(R.id.tv_week_selected);
            tvSunday = itemView.findViewById(R.id.tv_sunday);
            tvMonday = itemView.findViewById(R.id.tv_monday);
            tvTuesday = itemView.findViewById(R.id.tv_tuesday);
            tvWednesday = itemView.findViewById(R.id.tv_wednesday);
            tvThursday = itemView.findViewById(R.id.tv_thursday);
            tvFriday = itemView.findViewById(R.id.tv_friday);
            tvSaturday = itemView.findViewById(R.id.tv_saturday);

            // Routing the day views to the activity's onClick is what makes the tv_* cases there
            // reachable.
            tvSunday.setOnClickListener(this);
            tvMonday.setOnClickListener(this);
            tvTuesday.setOnClickListener(this);
            tvWednesday.setOnClickListener(this);
            tvThursday.setOnClickListener(this);
            tvFriday.setOnClickListener(this);
            tvSaturday.setOnClickListener(this);

        }
    }
}
