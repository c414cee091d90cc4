/*
 * Edits temperature alarm settings. The presenter loads a TempInfo, and setServerDataToView shows
 * the switch, the unit and the limits in that unit. Switching units converts the entered limits.
 * Saving and leaving both go through readInput, which checks the limits against the unit's range
 * and fills both unit variants. Leaving asks the presenter whether anything differs and offers a
 * save dialog if so. mTempType, 0 or 1, selects the unit and indexes the range arrays throughout.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.obravia.platform.device.domain.TempInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;

/**
 * 温度报警设置：开关、温度单位（0 摄氏度，1 华氏度）和报警上下限。
 * The limits are kept in both units (maxTempValC/F, minTempValC/F), as the presenter compares them.
 */
public class TempSettingActivity extends BaseActivity<TempSettingPresenter> implements TempSettingContract.View, View.OnClickListener {

    // 摄氏度 -10 ~ 50 C，华氏度 14 ~ 122 F
    private static final int[] MIN_VALUE = {-10, 14};
    /**
     * Both arrays are indexed by mTempType and give the same range in each unit: -10 C converts to
     * 14 F and 50 C to 122 F.
     */
    private static final int[] MAX_VALUE = {50, 122};

    private Switch mAlarmSwitch;
    private RadioGroup mUnitGroup;
    private EditText mUpper;
    private EditText mLower;
    private TextView mRange;
    private int mTempType;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, TempSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_setting;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.temp_alarm_setting);
        mAlarmSwitch = (Switch) findViewById(R.id.switch_temp_alarm);
        mUnitGroup = (RadioGroup) findViewById(R.id.rg_temp_unit);
        mUpper = (EditText) findViewById(R.id.et_temp_upper);
        mLower = (EditText) findViewById(R.id.et_temp_lower);
        mRange = (TextView) findViewById(R.id.tv_temp_range);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.right_text).setOnClickListener(this);
        mUnitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int type = checkedId == R.id.rb_fahrenheit ? 1 : 0;
                if (type != mTempType) {
                    // 切换单位时把已填的上下限换算过去
                    mUpper.setText(String.valueOf(convert(readInt(mUpper, MAX_VALUE[mTempType]), mTempType)));
                    mLower.setText(String.valueOf(convert(readInt(mLower, MIN_VALUE[mTempType]), mTempType)));
                    mTempType = type;
                    showRange();
                }
            }
        });
        showRange();
        mPresenter.getTemperatureInfo();
    }

    @Override
    public void setServerDataToView(TempInfo tempInfo) {
        mAlarmSwitch.setChecked(tempInfo.alarmSwitch == 1);
        // mTempType is set before check, so the unit listener sees no change and skips its
        // conversion; the fields are then filled straight from the matching unit's values. Any
        // tempType other than 1 counts as Celsius.
        mTempType = tempInfo.tempType == 1 ? 1 : 0;
        mUnitGroup.check(mTempType == 1 ? R.id.rb_fahrenheit : R.id.rb_celsius);
        mUpper.setText(String.valueOf(mTempType == 1 ? tempInfo.maxTempValF : tempInfo.maxTempValC));
        mLower.setText(String.valueOf(mTempType == 1 ? tempInfo.minTempValF : tempInfo.minTempValC));
        showRange();
    }

    private void showRange() {
        mRange.setText(getString(mTempType == 1 ? R.string.temp_range_f : R.string.temp_range_c,
                MIN_VALUE[mTempType], MAX_VALUE[mTempType]));
    }

    /**
     * 把 type 单位下的值换算成另一单位（F = C * 9 / 5 + 32），四舍五入。
     */
    private static int convert(int value, int type) {
        // Example: 37 C gives 98.6, rounded to 99 F; 98 F gives 36.7, rounded to 37 C, which
        // converts back to 99 F, so a round trip can shift a value by one.
        return type == 0 ? Math.round(value * 9f / 5 + 32) : Math.round((value - 32) * 5f / 9);
    }

    private static int readInt(EditText editText, int def) {
        try {
            // Surrounding spaces are trimmed; anything that still fails to parse, including an
            // empty field, yields def.
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The edited values, or null (with a toast) when a limit is empty, out of range or not above the other.
     */
    private TempInfo readInput() {
        // Integer.MIN_VALUE marks a field that did not parse; a typed value equal to it would fail
        // the range check anyway.
        int upper = readInt(mUpper, Integer.MIN_VALUE);
        int lower = readInt(mLower, Integer.MIN_VALUE);
        // lower must be strictly below upper, so equal limits are rejected. Since lower is at
        // least the minimum and upper at most the maximum, both limits end up inside the range. In
        // Celsius, 20 and 30 pass; 30 and 30, or -15 and 30, fail.
        if (upper == Integer.MIN_VALUE || lower == Integer.MIN_VALUE || lower >= upper
                || lower < MIN_VALUE[mTempType] || upper > MAX_VALUE[mTempType]) {
            showToast(R.string.temp_limit_invalid);
            return null;
        }
        TempInfo info = new TempInfo();
        info.alarmSwitch = mAlarmSwitch.isChecked() ? 1 : 0;
        info.tempType = mTempType;
        info.topAlarmValue = upper;
        info.bottomAlarmValue = lower;
        // Typed values go into the entered unit and converted ones into the other; entering 20 and
        // 30 in Celsius also gives 68 and 86 in Fahrenheit.
        info.maxTempValC = mTempType == 0 ? upper : convert(upper, 1);
        info.minTempValC = mTempType == 0 ? lower : convert(lower, 1);
        info.maxTempValF = mTempType == 1 ? upper : convert(upper, 0);
        info.minTempValF = mTempType == 1 ? lower : convert(lower, 0);
        return info;
    }

    private void save() {
        TempInfo info = readInput();
        if (info != null) {
            // Only the unit, the switch and the two limits in the entered unit are passed on; save
            // itself does not call finish.
            mPresenter.setTemperature(info.tempType, info.alarmSwitch, (int) info.topAlarmValue, (int) info.bottomAlarmValue);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            onBackPressed();
        } else if (v.getId() == R.id.right_text) {
            save();
        }
    }

    @Override
    public void onBackPressed() {
        TempInfo info = readInput();
        // On invalid input readInput shows its toast and returns null, so the else branch runs and
        // the screen closes without the dialog; unchanged input also closes directly.
        if (info != null && mPresenter.hasChanged(info)) {
            // The first listener saves; the second closes without saving.
            Utils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
