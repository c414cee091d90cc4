/*
 * A screen that shows and saves a doorbell's PIR sensitivity and recording time. On start it asks
 * the presenter for the sub-device info. showSubDeviceInfo maps the device's sensitivity 1–3 onto
 * slider levels 0, 10 and 20 and shows the recording time. The save button converts both values
 * back and sends them. The PIR switch is wired to the presenter but hidden.
 */
package com.zaldefen.ulifeplus.ui.setting.pir;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.domain.SubDeviceInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingPirActivity extends BaseActivity<SettingPirPresenter> implements SettingPirContract.View {

    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.mlv_move3)
    Door3MotionLevelView mlv_move3;
    @BindView(R.id.sb_pir_set)
    SeekBar sb_pir_set;
    @BindView(R.id.siv_pir)
    SettingItemView siv_pir;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;

    int min = 5;
    int max = 20;

    /**
     * The device id goes under the key EXTRA_DEVICE_ID. This class's getIntentExtras reads nothing
     * from the intent.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingPirActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pir;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mRightText.setText(R.string.save);
        mRightText.setTextColor(getResources().getColor(R.color.textColor));
        setTitles(R.string.setting_pir_motion);
        siv_pir.setOnCheckedChangeListener(new SettingItemView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SettingItemView sv, boolean isChecked) {
                //isChecked 是否设置PIR
                mPresenter.pir(isChecked);
            }
        });
        sb_pir_set.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //progress 录像时间
                mTvRecordTime.setText(getString(R.string.recording_time)+"("+progress+"s)");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The switch is hidden after its listener is set, so in this layout the user cannot reach
        // mPresenter.pir.
        siv_pir.setVisibility(View.GONE);

        // The reply arrives later, through the presenter calling showSubDeviceInfo.
        mPresenter.getSubDeviceInfo();
    }

    @OnClick(R.id.right_text)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                // Converts the slider level back to the device scale: 0 becomes 1, 10 becomes 2
                // and 20 becomes 3.
                int i = mlv_move3.getLevel() / 10 + 1;
                mPresenter.setDoorbellPirSensitivity(0, i);
                int progress = sb_pir_set.getProgress();
                // Both commands go out together. Only the sensitivity call shows loading, and
                // either reply dismisses it.
                mPresenter.setDoorbellPirRecderuration(0, progress);
                break;
        }
    }


    @Override
    public void showSubDeviceInfo(SubDeviceInfo subDeviceInfo) {

        int doorbellPir = subDeviceInfo.doorbellPir;
        int doorbellPirSensitivity = subDeviceInfo.doorbellPirSensitivity;
        int doorbellPirRecreduration = subDeviceInfo.doorbellPirRecreduration;

        int a = 0;

        // The inverse of the save conversion: sensitivity 3 gives (3 - 1) * 10 = 20. A value
        // outside 1–3, such as 0, gives a level off the three steps (-10).
        a = (doorbellPirSensitivity - 1) * 10;
        mlv_move3.setLevel(a);

        sb_pir_set.setProgress(doorbellPirRecreduration);

        // Set explicitly because setProgress fires onProgressChanged only when the progress
        // actually changes, so the label would otherwise stay stale.
        mTvRecordTime.setText(getString(R.string.recording_time)+"("+doorbellPirRecreduration+"s)");
    }


}
