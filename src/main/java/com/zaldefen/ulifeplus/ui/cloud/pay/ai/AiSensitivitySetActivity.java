/*
 * Lets the user set the detection sensitivity of one AI label on one device and sends each change
 * to the platform. startActivity puts the label and device id into the intent, and getIntentExtras
 * reads them back under the same keys. initEventAndData then sets the seek bar and icon from the
 * label's threshold, attaches the change listener and registers for platform events. Each change
 * sends a setAiParam request behind a loading indicator, and OnPlatformEvent dismisses the
 * indicator when the reply arrives. onDestroy removes the registration.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AiLabel;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class AiSensitivitySetActivity extends BaseActivity implements OnPlatformEventCallback {

    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.mlv_move)
    MotionLevelView mMlvMove;
    @BindView(R.id.iv_sensitivity)
    ImageView mIvSensitivity;
    @BindView(R.id.isb_level)
    IndicatorSeekBar mIsbLevel;
    AiLabel aiLabel;
    int type = 1;
    String mDeviceId;

    /**
     * The keys "AI_LABEL" and "EXTRA_DEVICE_ID" must match the ones read in getIntentExtras, or
     * the screen gets no label and closes itself.
     */
    public static void startActivity(Activity activity, AiLabel label, String deviceId) {
        Intent intent = new Intent(activity, AiSensitivitySetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("AI_LABEL", label);
        intent.putExtras(bundle);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_sensitivity_set;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        this.aiLabel = (AiLabel) intent.getExtras().getSerializable("AI_LABEL");
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.detection_sensitivity_set);
        // With no label there is nothing to edit, so the screen finishes before any view or
        // listener is set up.
        if (aiLabel == null) {
            finish();
            return;
        }

        if (aiLabel.threshold == null) {
            aiLabel.threshold = "2"; //default medium
        }

        // parseInt throws NumberFormatException on a non-numeric threshold. Example: "3" sets
        // progress 3 and shows the high icon, and the default "2" shows the medium one.
        int level = Integer.parseInt(aiLabel.threshold);
        mIsbLevel.setProgress(level);
        setSensitivityImg(level);

        mIsbLevel.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Each progress change reported here sends its own request and shows the loading
                // indicator. The counter gives every request a new handle number, starting at 1.
                aiLabel.threshold = seekParams.progress + "";
                setSensitivityImg(seekParams.progress);
                showLoaing();
                SET_AI_PARAM++;
                PlatModule.getModule().setAiParam(mDeviceId, aiLabel.type, aiLabel.threshold, SET_AI_PARAM);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        // Registration here is paired with removeCallback in onDestroy, so replies stop reaching
        // this screen once it is destroyed.
        PlatModule.getModule().addCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);
    }

    /**
     * Only levels 1, 2 and 3 map to an icon. Any other value leaves the current image unchanged.
     */
    public void setSensitivityImg(int level) {
        if (level == 3) {
            mIvSensitivity.setImageResource(R.drawable.icon_sensitivity_high);
        } else if (level == 2) {
            mIvSensitivity.setImageResource(R.drawable.icon_sensitivity_medium);
        } else if (level == 1) {
            mIvSensitivity.setImageResource(R.drawable.icon_sensitivity_low);
        }
    }

    /**
     * This is an instance field, so it is set to 0 at construction even though it is declared
     * below the methods that use it.
     */
    int SET_AI_PARAM = 0;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        // The module delivers every platform event to this callback, so only setAiParam replies
        // are acted on. A non-zero code is passed to ErrorCodeUtil, and the seek bar keeps the
        // value the user chose.
        if (cmd == PlatResult.PlatCmd.setAiParam) {
            dismissLoading();
            if (code != 0) {
                ErrorCodeUtil.handlePlatResultCode(code);
            }
        }
    }
}
