/*
 * Edits one night-light schedule while keeping two copies of the day choices: mSelectedDays here,
 * which is handed to the presenter on save, and the presenter's own state, updated through
 * setSelectedDay, selectedAllDays and the time setters. User changes from the check boxes and from
 * the time picker's results go to both copies. Loaded data arrives through updateView and
 * refreshWeekView, which raise isUpdating so the check-box listeners don't send those changes back
 * to the presenter.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.light.timesetting.TimePickerActivity;
import com.zaldefen.ulifeplus.ui.setting.light.timesetting.TimePickerActivityCM;

import java.util.ArrayList;
import java.util.List;

/**
 * 小夜灯设置: the night light's on/off switch, turn-on and turn-off times and the days it runs.
 * The schedule is read from the device when the screen opens and written on save.
 */
public class SettingLightActivity extends BaseActivity<SettingLightPresenter> implements SettingLightContract.View, View.OnClickListener {

    /**
     * These request codes tell onActivityResult which time view the picker's result belongs to.
     */
    private static final int REQUEST_TURN_ON = 1;
    private static final int REQUEST_TURN_OFF = 2;
    /**
     * Seven day check boxes; index i here is also the day's position in mSelectedDays and in the
     * presenter's calls.
     */
    private static final int[] DAY_IDS = {R.id.cb_day_0, R.id.cb_day_1, R.id.cb_day_2, R.id.cb_day_3,
            R.id.cb_day_4, R.id.cb_day_5, R.id.cb_day_6};

    private CheckBox mCbLightSwitch;
    private TextView mTvTurnOnTime;
    private TextView mTvTurnOffTime;
    private final CheckBox[] mCbDays = new CheckBox[DAY_IDS.length];
    /**
     * initEventAndData fills this with seven FALSE values, so set(i) for a day index stays in
     * range.
     */
    private final List<Boolean> mSelectedDays = new ArrayList<>();
    /**
     * True while code is setting check boxes, so their listeners ignore those changes.
     */
    private boolean isUpdating;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingLightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_light;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.setting_night_light);
        mCbLightSwitch = findViewById(R.id.cb_light_switch);
        mTvTurnOnTime = findViewById(R.id.tv_turn_on_time);
        mTvTurnOffTime = findViewById(R.id.tv_turn_off_time);
        mTvTurnOnTime.setOnClickListener(this);
        mTvTurnOffTime.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        for (int i = 0; i < DAY_IDS.length; i++) {
            final int position = i;
            mCbDays[i] = findViewById(DAY_IDS[i]);
            mSelectedDays.add(Boolean.FALSE);
            mCbDays[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A user change to one day updates both the local list and the presenter.
                    if (!isUpdating) {
                        mSelectedDays.set(position, isChecked);
                        mPresenter.setSelectedDay(position, isChecked);
                    }
                }
            });
        }
        // All days off means the night light is off, so the switch turns every day on or off.
        mCbLightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made by updateView skip this block, so loading the schedule does not
                // overwrite every day.
                if (!isUpdating) {
                    mPresenter.setSwitchButtonTouchStatus(true);
                    for (int i = 0; i < mSelectedDays.size(); i++) {
                        mSelectedDays.set(i, isChecked);
                    }
                    mPresenter.selectedAllDays(isChecked);
                }
            }
        });
        mPresenter.getLightTimeInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_turn_on_time:
                // The current text is passed so the picker opens on the time already shown.
                TimePickerActivityCM.startActivity(this, mTvTurnOnTime.getText().toString(), REQUEST_TURN_ON);
                break;
            case R.id.tv_turn_off_time:
                TimePickerActivityCM.startActivity(this, mTvTurnOffTime.getText().toString(), REQUEST_TURN_OFF);
                break;
            case R.id.btn_save:
                // The presenter gets a copy, so later taps on the check boxes do not change the
                // list it holds.
                mPresenter.saveData(new ArrayList<>(mSelectedDays));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, leaves both times unchanged.
        if (resultCode != TimePickerActivity.RESULT_CODE || data == null) {
            return;
        }
        String time = data.getStringExtra(TimePickerActivity.KEY_STRING);
        if (requestCode == REQUEST_TURN_ON) {
            mTvTurnOnTime.setText(time);
            mPresenter.setTurnOnTime(time);
        } else if (requestCode == REQUEST_TURN_OFF) {
            mTvTurnOffTime.setText(time);
            mPresenter.setTurnOffTime(time);
        }
    }

    @Override
    public void updateView(boolean isOpen, String turnOnTime, String turnOffTime, List<Boolean> selectedDays) {
        // isUpdating covers every setChecked below; without it, each one would call back into the
        // presenter.
        isUpdating = true;
        mCbLightSwitch.setChecked(isOpen);
        mTvTurnOnTime.setText(turnOnTime);
        mTvTurnOffTime.setText(turnOffTime);
        // The loaded times are also given to the presenter, so saving without opening the picker
        // keeps them.
        mPresenter.setTurnOnTime(turnOnTime);
        mPresenter.setTurnOffTime(turnOffTime);
        // The loop stops at the shorter of seven and the given list; a 5-item list, for example,
        // leaves the last two days unchanged.
        for (int i = 0; i < mCbDays.length && i < selectedDays.size(); i++) {
            mSelectedDays.set(i, selectedDays.get(i));
            mCbDays[i].setChecked(selectedDays.get(i));
        }
        isUpdating = false;
    }

    @Override
    public void refreshWeekView(int position) {
        isUpdating = true;
        // Shows the stored local value for that day on its check box without notifying the
        // presenter; position must be 0 to 6.
        mCbDays[position].setChecked(mSelectedDays.get(position));
        isUpdating = false;
    }

    @Override
    public void setDataToView(List<String> hour, List<String> min, int sHour, int sMin) {
        // The times are picked on TimePickerActivity; this screen has no wheels of its own.
    }
}
