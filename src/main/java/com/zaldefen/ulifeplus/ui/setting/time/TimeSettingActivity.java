/*
 * Shows a clock-reset screen for one device: tapping the reset button clears the previous result
 * and asks the presenter to push the phone's time to the device, and the presenter later calls
 * showResult to report the outcome. The back icon closes the screen. After a result arrives, the
 * button is relabelled as a recheck and the result line takes a success or failure colour.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Description :时间设置
 */
public class TimeSettingActivity extends BaseActivity<TimeSettingPresenter> implements TimeSettingContract.View {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.btn_time_resetting)
    Button btnTimeResetting;
    @BindView(R.id.tv_result)
    TextView tvResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_setting;
    }

    /**
     * Starts TimeSettingActivityCM with the device id stored under the EXTRA_DEVICE_ID extra key.
     */
    public static void startSettingActivity(final Activity activity, String deviceId) {
        Intent intent = new Intent(activity, TimeSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }


    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(R.string.setting_clock);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which stay null until this runs.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_img, R.id.btn_time_resetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_time_resetting:
                // Clears the last outcome so that a stale message is not shown while the new reset
                // request is pending.
                tvResult.setText("");
                mPresenter.resetTime();
                break;
        }
    }



    @Override
    public void showResult(boolean isSuccess) {
        // Every result, success or failure, relabels the button so that a further tap reads as a
        // recheck.
        btnTimeResetting.setText(getString(R.string.setting_clock_recheck));
        if (isSuccess){
            tvResult.setText(getString(R.string.time_setting_reset_time_success));
            tvResult.setTextColor(getResources().getColor(R.color._3CCF9B));
        }else {
            tvResult.setText(getString(R.string.time_setting_reset_time_failed));
            tvResult.setTextColor(getResources().getColor(R.color.been_remove));
        }
    }
}
