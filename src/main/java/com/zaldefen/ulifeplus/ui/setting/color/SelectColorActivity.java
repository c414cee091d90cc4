/*
 * Shows an LED color picker and switch, reading and writing the device setting through
 * SelectColorPresenter. On start it asks the presenter for the current setting, which comes back
 * through updateLed. Picker callbacks keep mColor current. Save builds a SelectColorParam from the
 * switch, mColor and a fixed saturation and hands it to the presenter, which closes the screen on
 * success.
 */
package com.zaldefen.ulifeplus.ui.setting.color;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravia.platform.api.devparam.SelectColorParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ColorPickerView;
import com.zaldefen.ulifeplus.views.SettingItemView;

import ulife.zaldefen.com.loglib.dbg;

public class SelectColorActivity extends BaseActivity<SelectColorPresenter> implements SelectColorContract.View, View.OnClickListener {
    private static final String TAG = SelectColorActivity.class.getSimpleName();
    private ImageView mBackImg;
    private TextView mTextTitle;
    private TextView mRightText;
    private ColorPickerView mColorPicker;
    private SettingItemView mLedSwitch;
    /**
     * Used as the saved color until the device reading or the picker replaces it.
     */
    private int mColor = 0xff00;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_color;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setOnClickListener(this);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mRightText = (TextView) findViewById(R.id.right_text);
        mTextTitle.setText(getString(R.string.string_select_color));
        mRightText.setText(getString(R.string.save));
        mRightText.setOnClickListener(this);
        mLedSwitch = (SettingItemView) findViewById(R.id.siv_sound_switch);

        mColorPicker = (ColorPickerView) findViewById(R.id.ll_color);
        mColorPicker.setOnColorBackListener(new ColorPickerView.OnColorBackListener() {
            @Override
            public void onColorBack(int a, int r, int g, int b) {
                // Alpha is forced to 0 and the picker's a is dropped; for example r=255, g=0, b=0
                // gives 0x00FF0000.
                mColor=Color.argb(0,r,g,b);
                dbg.D(TAG, "mColor = " + mColor);
            }
        });
        // The read is asynchronous; its result arrives later in updateLed.
        mPresenter.getLedColor();
    }

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SelectColorActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    public void updateLed(SelectColorParam selectColorParam) {
        // A null reading leaves the switch and the default color unchanged.
        if (selectColorParam == null) {
            return;
        }
        dbg.D(TAG, "SelectColorParam = " + selectColorParam);
        mLedSwitch.setChecked(selectColorParam.un_switch == 1);
        // The device color replaces mColor, so a save without touching the picker sends it back
        // unchanged.
        mColor= selectColorParam.rgb;
        mColorPicker.setPaintCenter(mColor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_text:
                dbg.D(TAG, "开关状态 = " + mLedSwitch.isSwitchChecked());
                SelectColorParam colorParam = new SelectColorParam();
                colorParam.un_switch = mLedSwitch.isSwitchChecked() ? 1 : 0;
                // Saturation is fixed at 100 on every save; the picker sets no saturation.
                colorParam.saturation = 100;
                colorParam.rgb = mColor;
                mPresenter.setLedColor(colorParam);
                break;
        }
    }
}
