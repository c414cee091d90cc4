/*
 * Lets the user pick a low-consumption mode on a settings screen: not open, a value from an
 * electric-time wheel, or a custom start/end time range. initEventAndData looks up the row views,
 * then builds the custom time-range dialog before the electric dialog, and that order matters
 * because initElectric attaches a dismiss listener to mTimeDialog. Clicks on the three rows reach
 * onClick, which either marks the not-open row or toggles one of the two bottom dialogs. The four
 * hour/minute wheels share one listener that turns their positions into seconds of the day through
 * updateHHMM and shows tvCi whenever the start is not before the end.
 */
package com.zaldefen.ulifeplus.ui.setting.expend;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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

import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LowExpendActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mIvNotOpen;
    private ImageView mIvDayTime;
    private ImageView mIvCustomize;
    private TextView mTvTimeDay;
    private TextView mTvTimeWeek;
    private TextView mTvNotOpen;
    private TextView mTvDayTime;
    private TextView mTvDayTime2;
    private LinearLayout mLlNotOpen;
    private PopupWindow timeRangeWindow;
    private Dialog mTimeDialog;
    private WheelPicker mWpElectric;
    private PopupWindow electricRangeWindow;
    private Dialog mElectricDialog;
    private WheelPicker mWpStartHH;
    private WheelPicker mWpStartMM;
    private WheelPicker mWpEndHH;
    private WheelPicker mWpEndMM;
    private List<String> hhList;
    private List<String> mmList;
    private TextView tvCi;
    /**
     * Start and end of the custom range in seconds since midnight; only updateHHMM writes them,
     * and both stay 0 until a wheel is selected or the sure button is pressed.
     */
    private int startTempStartTime;
    private int endTempEndTime;
    private int tempWeekSelected;
    /**
     * Shared by all four time wheels, so moving any one of them recomputes both the start and the
     * end time.
     */
    WheelPicker.OnWheelChangeListener onWheelChangeListener = new WheelPicker.OnWheelChangeListener() {
        @Override
        public void onWheelScrolled(int offset) {

        }

        @Override
        public void onWheelSelected(int position) {
            updateHHMM();
            // tvCi appears when the range does not move forward within one day, e.g. start 22:00
            // (79200) and end 06:00 (21600), or start equal to end; otherwise it stays invisible
            // but keeps its space.
            tvCi.setVisibility(startTempStartTime >= endTempEndTime ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onWheelScrollStateChanged(int state) {

        }
    };

    /**
     * Launch helper: the device id travels under the key "EXTRA_DEVICE_ID", although
     * getIntentExtras in this class reads nothing from the intent.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, LowExpendActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_low_expend;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLlNotOpen = (LinearLayout) findViewById(R.id.ll_not_open);
        mIvNotOpen = (ImageView) findViewById(R.id.iv_not_open);
        mIvDayTime = (ImageView) findViewById(R.id.iv_day_time);
        mIvCustomize = (ImageView) findViewById(R.id.iv_customize);
        mTvTimeDay = (TextView) findViewById(R.id.tv_time_day);
        mTvTimeWeek = (TextView) findViewById(R.id.tv_time_week);
        mTvNotOpen = (TextView) findViewById(R.id.tv_not_open);
        mTvDayTime = (TextView) findViewById(R.id.tv_day_time);
        mTvDayTime2 = (TextView) findViewById(R.id.tv_day_time2);
        setTitles(R.string.zaldefen_low_consumption);
        // initTimeRangeWindow must run first, because initElectric calls
        // mTimeDialog.setOnDismissListener and would fail on a null dialog.
        initTimeRangeWindow();
        initElectric();
    }

    /**
     * Also wired by the generated view binding, which calls this method through a debouncing
     * listener for each of the three rows.
     */
    @OnClick({R.id.ll_not_open, R.id.ll_day_time, R.id.ll_customize})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_not_open:
                // Clears every row's check mark and colour, then marks only the not-open row in
                // the accent colour.
                resetSelect();
                mIvNotOpen.setVisibility(View.VISIBLE);
                mTvNotOpen.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case R.id.ll_day_time:
                // Guards against a click arriving before initElectric has built the dialog.
                if (null == mElectricDialog) {
                    return;
                }
                // Each click toggles the dialog: a second click while it is showing dismisses it.
                if (mElectricDialog.isShowing()) {
                    mElectricDialog.dismiss();
                } else {
                    mElectricDialog.show();
                }
                break;
            case R.id.ll_customize:
                if (null == mTimeDialog) {
                    return;
                }
                if (mTimeDialog.isShowing()) {
                    mTimeDialog.dismiss();
                } else {
                    mTimeDialog.show();
                }
                break;
        }
    }

    /**
     * Returns the rows to the unselected look: check images GONE so they take no space, and texts
     * in the text2 colour.
     */
    private void resetSelect() {
        mIvNotOpen.setVisibility(View.GONE);
        mIvDayTime.setVisibility(View.GONE);
        mIvCustomize.setVisibility(View.GONE);
        mTvNotOpen.setTextColor(getResources().getColor(R.color.text2));
        mTvDayTime.setTextColor(getResources().getColor(R.color.text2));
        mTvTimeDay.setTextColor(getResources().getColor(R.color.text2));
    }

    /**
     * Builds the electric-time bottom dialog once and also a PopupWindow around the same inflated
     * view.
     */
    private void initElectric() {
        if (null != electricRangeWindow) {
            electricRangeWindow = null;
        }
        // Guarded so that a second call does not replace a dialog that already exists.
        if (null == mElectricDialog) {
            mElectricDialog = new Dialog(LowExpendActivity.this, R.style.DialogTheme);
            View view = View.inflate(LowExpendActivity.this, R.layout.layout_item_electric, null);
            mElectricDialog.setContentView(view);
            Window dialogWindow = mElectricDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                    .WRAP_CONTENT);

            mWpElectric = (WheelPicker) view.findViewById(R.id.wp_electric);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvMiddleTitle = (TextView) view.findViewById(R.id.tv_middle_title);
            TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);

            // Wheel items come straight from the electric_time_list string array, in resource
            // order.
            List<String> electricTimes = Arrays.asList(getResources().getStringArray(R.array.electric_time_list));
            mWpElectric.setData(electricTimes);

            // The listener is empty, so the selected electric position is not read or stored here.
            mWpElectric.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

                @Override
                public void onWheelSelected(int position) {
                }

                @Override
                public void onWheelScrolled(int offset) {

                }

                @Override
                public void onWheelScrollStateChanged(int state) {

                }
            });

            electricRangeWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            electricRangeWindow.setTouchable(true);
            electricRangeWindow.setFocusable(true);
            electricRangeWindow.setOutsideTouchable(true);
            Resources resources = getResources();
            // A BitmapDrawable with no bitmap gives the popup a non-null background that draws
            // nothing.
            electricRangeWindow.setBackgroundDrawable(new BitmapDrawable(resources, (Bitmap) null));
            electricRangeWindow.setAnimationStyle(R.style.anim_menu_bottombar);


            electricRangeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes any dimming of the activity window: full opacity and the dim-behind
                    // flag cleared.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }
            });
            // Replaces the dismiss listener that initTimeRangeWindow already set on mTimeDialog
            // with one doing the same restore.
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
    }

    /**
     * Unlike initElectric, this always builds a fresh mTimeDialog and fresh hour and minute lists
     * on every call.
     */
    private void initTimeRangeWindow() {
        if (null != timeRangeWindow) {
            timeRangeWindow = null;
        }
        mTimeDialog = new Dialog(LowExpendActivity.this, R.style.DialogTheme);
        View view = View.inflate(LowExpendActivity.this, R.layout.layout_pop_camera_plan, null);
        mTimeDialog.setContentView(view);
        Window dialogWindow = mTimeDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        LinearLayout rlRepeat = (LinearLayout) view.findViewById(R.id.rl_repeat);
        LinearLayout rlDay = (LinearLayout) view.findViewById(R.id.rl_day);

        // The repeat and day rows of the inflated layout are hidden; only the time wheels, tvCi
        // and the buttons are wired here.
        rlRepeat.setVisibility(View.GONE);
        rlDay.setVisibility(View.GONE);
        tvCi = (TextView) view.findViewById(R.id.tv_ci);
        mWpStartHH = (WheelPicker) view.findViewById(R.id.wp_start_hh);
        mWpStartMM = (WheelPicker) view.findViewById(R.id.wp_start_mm);
        mWpEndHH = (WheelPicker) view.findViewById(R.id.wp_end_hh);
        mWpEndMM = (WheelPicker) view.findViewById(R.id.wp_end_mm);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Dismisses first and then stores the wheel values; any exception is printed
                    // and swallowed, so the dialog still closes.
                    mTimeDialog.dismiss();

                    updateHHMM();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        List<String> scheduleWeeks = new ArrayList<>();
        hhList = new ArrayList<>();
        // Zero-padded so the list index equals the hour, e.g. index 7 holds "07"; updateHHMM
        // relies on this by parsing the text back to a number.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hhList.add("0" + i);
            } else {
                hhList.add("" + i);
            }
        }
        mmList = new ArrayList<>();
        // Same padding for minutes, "00" to "59", 60 entries.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mmList.add("0" + i);
            } else {
                mmList.add("" + i);
            }
        }

        // Start and end wheels share the same list instances, so changing a list would affect both
        // wheels.
        mWpStartHH.setData(hhList);
        mWpStartMM.setData(mmList);
        mWpEndHH.setData(hhList);
        mWpEndMM.setData(mmList);

        mWpStartHH.setOnWheelChangeListener(onWheelChangeListener);
        mWpStartMM.setOnWheelChangeListener(onWheelChangeListener);
        mWpEndHH.setOnWheelChangeListener(onWheelChangeListener);
        mWpEndMM.setOnWheelChangeListener(onWheelChangeListener);

        timeRangeWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeRangeWindow.setTouchable(true);
        timeRangeWindow.setFocusable(true);
        timeRangeWindow.setOutsideTouchable(true);
        Resources resources = getResources();
        timeRangeWindow.setBackgroundDrawable(new BitmapDrawable(resources, (Bitmap) null));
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

        // Restores the activity window's opacity and clears dimming whenever the time dialog
        // closes, whether by cancel, sure or the framework.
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

    // Converts the selected start and end wheel positions into seconds of the day.
    private void updateHHMM() {
        // Example: start wheels at positions 7 and 30 give "07" and "30", so startTempStartTime =
        // 7*3600 + 30*60 = 27000.
        String hh = hhList.get(mWpStartHH.getCurrentItemPosition());
        String mm = mmList.get(mWpStartMM.getCurrentItemPosition());
        startTempStartTime = Integer.parseInt(hh) * 3600 + Integer.parseInt(mm) * 60;

        hh = hhList.get(mWpEndHH.getCurrentItemPosition());
        mm = mmList.get(mWpEndMM.getCurrentItemPosition());
        endTempEndTime = Integer.parseInt(hh) * 3600 + Integer.parseInt(mm) * 60;
    }
}
