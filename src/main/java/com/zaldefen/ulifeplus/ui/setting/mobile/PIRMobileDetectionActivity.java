/*
 * Shows one device's PIR motion-detection modes and lets the user switch between them or move
 * their level sliders. The modes are sensitive detection, stay video and power saving. The pir
 * extra, compared against 0x1, 0x3, 0x5 and 0x7, decides which rows and sliders appear. Each tap
 * or slider change builds a PirSettingParam and hands it to the presenter, which later calls
 * initView with the applied or re-read value. initView then picks one of three UI states, each
 * highlighting one mode and showing its sliders, and slider levels 0, 50 and 100 map to
 * sensitivities 20, 60, 100 and stay levels 1, 2, 3 in both directions.
 */
package com.zaldefen.ulifeplus.ui.setting.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.devparam.PirSettingParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;

public class PIRMobileDetectionActivity extends BaseActivity<PIRMobilePresenter> implements
        PIRMobileContract.View, MotionLevelView.OnMotionLevelChangedListener {
    private static final String TAG = PIRMobileDetectionActivity.class.getSimpleName();

    /**
     * Sensitivity values sent to the device; initView maps a received value up to 20 to slider
     * level 0, up to 60 to 50, and anything higher to 100.
     */
    private static final int SENSITIVE_LEVEL_LOW = 20;
    private static final int SENSITIVE_LEVEL_MIDDLE = 60;
    private static final int SENSITIVE_LEVEL_HEIGHT = 100;

    /**
     * Stay levels sent to the device; a received value of 1 or less shows slider level 0, 2 shows
     * 50, and anything above that shows 100.
     */
    private static final int STAY_LEVEL_LOW = 1;
    private static final int STAY_LEVEL_MIDDLE = 2;
    private static final int STAY_LEVEL_HEIGHT = 3;
    /**
     * Codes compared with mPir: 0x1 and 0x3 hide the stay-video row, 0x1 and 0x5 hide the
     * sensitivity slider under sensitive detection, 0x5 also hides the sensitivity slider under
     * stay video, and 0x7 makes stay changes carry the current sensitivity.
     */
    private static final int ULIFE_HWPIR_SWITCH = 0x1;
    private static final int ULIFE_HWPIR_SENSITIVITY = 0x3;
    private static final int ULIFE_HWPIR_STAY = 0x5;
    private static final int ULIFE_HWPIR_ALL = 0x7;

    @BindView(R.id.sensitive_detection)
    TextView mSensitive;
    @BindView(R.id.stay_video)
    TextView mStayVideo;
    @BindView(R.id.power_saving)
    TextView mPowerSaving;
    @BindView(R.id.power_saving_text)
    TextView mSavingText;

    @BindView(R.id.sensitive_detection_img)
    ImageView mSensitiveImg;
    @BindView(R.id.stay_video_img)
    ImageView mStayImg;
    @BindView(R.id.power_saving_img)
    ImageView mPowerImg;

    @BindView(R.id.sensitive_detection_sensitivity)
    LinearLayout mSensitiveLinear;
    @BindView(R.id.stay_duration)
    LinearLayout mStayDuration;
    @BindView(R.id.stay_video_sensitivity)
    LinearLayout mStaySensitive;

    @BindView(R.id.stay_video_item)
    RelativeLayout mStayItem;

    @BindView(R.id.sensitive_detection_item)
    RelativeLayout mSensitiveItem;

    @BindView(R.id.sensitive_mlv_move)
    MotionLevelView mSensitiveMlv;
    @BindView(R.id.stay_duration_mlv_move)
    MotionLevelView mDurationMlv;
    @BindView(R.id.stay_video_mlv_move)
    MotionLevelView mStaySensitiveMlv;

    /**
     * Capability code from the pir extra; set once in getIntentExtras and read by every branch
     * that decides visibility or what to send.
     */
    private int mPir;

    /**
     * Opens the screen; pir selects which modes are offered, and devId travels under the
     * EXTRA_DEVICE_ID key.
     */
    public static void startActivity(Activity activity, int pir, String devId) {
        Intent intent = new Intent(activity, PIRMobileDetectionActivity.class);
        intent.putExtra("pir", pir);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // A missing extra defaults to 1, the same as ULIFE_HWPIR_SWITCH, which shows the fewest
        // options.
        mPir = intent.getIntExtra("pir", 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moblie_datection_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the device setting on every resume, so the highlighted mode matches the device
        // after returning to the screen.
        mPresenter.requestData();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Utils.fullScreen(this);
        initCommon();
    }

    private void initCommon() {
        setTitles(R.string.setting_mobile_detection);
        // Codes 0x1 and 0x3 have no stay-video mode, so its row is removed from the layout and
        // cannot be tapped.
        if (mPir == ULIFE_HWPIR_SWITCH || mPir == ULIFE_HWPIR_SENSITIVITY) {
            mStayItem.setVisibility(View.GONE);
        }
        // All three sliders report to onMotionLevelChanged, which tells them apart by view id.
        mSensitiveMlv.setOnMotionLevelChangedListener(this);
        mDurationMlv.setOnMotionLevelChangedListener(this);
        mStaySensitiveMlv.setOnMotionLevelChangedListener(this);

    }

    @OnClick({R.id.stay_video_item, R.id.back_img,
            R.id.sensitive_detection_item, R.id.power_saving_item})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sensitive_detection_item:
                // Switching to sensitive detection: 0x1 sends the param without setting a
                // sensitivity, 0x5 sends 0, and the other codes send the middle value 60.
                PirSettingParam param = new PirSettingParam(1);
                if (mPir == ULIFE_HWPIR_SWITCH) {  //0x1
                    mPresenter.pirSetting(param);
                } else if (mPir == ULIFE_HWPIR_STAY) {  //0x5
                    param.pirSenSitivy = 0;
                    mPresenter.pirSetting(param);
                } else {
                    param.pirSenSitivy = SENSITIVE_LEVEL_MIDDLE;
                    mPresenter.pirSetting(param);
                }
                break;
            // Stay video starts at the middle duration 2; with 0x7 it also sends sensitivity 60,
            // otherwise 0. The row is hidden for 0x1 and 0x3, so the else branch serves 0x5.
            case R.id.stay_video_item:
                param = new PirSettingParam(1);
                if (mPir == ULIFE_HWPIR_ALL) {  //0x7
                    param.pirStay = STAY_LEVEL_MIDDLE;
                    param.pirSenSitivy = SENSITIVE_LEVEL_MIDDLE;
                } else {
                    param.pirStay = STAY_LEVEL_MIDDLE;
                    param.pirSenSitivy = 0;
                }
                mPresenter.pirSetting(param);
                break;
            case R.id.power_saving_item:
                // Power saving is requested with a param built from 0 and no levels set.
                param = new PirSettingParam(0);
                mPresenter.pirSetting(param);
                break;
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(PirSettingParam param) {
        // pirSwitch 0 means power saving; otherwise a pirStay of 0 selects sensitive detection and
        // any other value selects stay video.
        if (param.pirSwitch == 0) {
            initPowerUI();
            return;
        }
        if (param.pirStay == 0) {
            initSensitiveUI(param.pirSenSitivy);
        } else {
            initStayUI(param.pirStay, param.pirSenSitivy);
        }

    }

    private void initStayUI(int pirStay, int pirSenSitivy) {
        // Stay data is ignored for codes that have no stay row, leaving the current UI as it is.
        if (mPir == ULIFE_HWPIR_SWITCH || mPir == ULIFE_HWPIR_SENSITIVITY) {
            Log.d(TAG, "no stay video mPir = " + mPir);
            return;
        }
        mSensitive.setTextColor(getResources().getColor(R.color.text2));
        mStayVideo.setTextColor(getResources().getColor(R.color.color_3CCF9B));
        mPowerSaving.setTextColor(getResources().getColor(R.color.text2));
        mSensitiveImg.setVisibility(View.INVISIBLE);
        mStayImg.setVisibility(View.VISIBLE);
        mPowerImg.setVisibility(View.INVISIBLE);
        mSensitiveLinear.setVisibility(View.GONE);
        mStayDuration.setVisibility(View.VISIBLE);
        // Example: pirStay 3 is above 2, so the duration slider goes to 100.
        if (pirStay <= STAY_LEVEL_LOW) {
            mDurationMlv.setLevel(0);
        } else if (pirStay <= STAY_LEVEL_MIDDLE) {
            mDurationMlv.setLevel(50);
        } else {
            mDurationMlv.setLevel(100);
        }
        // 0x5 offers stay duration only; the other codes also show a stay sensitivity slider,
        // where for example a sensitivity of 40 lands at level 50.
        if (mPir == ULIFE_HWPIR_STAY) {
            mStaySensitive.setVisibility(View.GONE);
        } else {
            mStaySensitive.setVisibility(View.VISIBLE);
            if (pirSenSitivy <= SENSITIVE_LEVEL_LOW) {
                mStaySensitiveMlv.setLevel(0);
            } else if (pirSenSitivy <= SENSITIVE_LEVEL_MIDDLE) {
                mStaySensitiveMlv.setLevel(50);
            } else {
                mStaySensitiveMlv.setLevel(100);
            }
        }
    }

    private void initSensitiveUI(int pirSenSitivy) {
        mSensitive.setTextColor(getResources().getColor(R.color.color_3CCF9B));
        mStayVideo.setTextColor(getResources().getColor(R.color.text2));
        mPowerSaving.setTextColor(getResources().getColor(R.color.text2));
        mSensitiveImg.setVisibility(View.VISIBLE);
        mStayImg.setVisibility(View.INVISIBLE);
        mPowerImg.setVisibility(View.INVISIBLE);
        mStayDuration.setVisibility(View.GONE);
        mStaySensitive.setVisibility(View.GONE);
        // 0x1 and 0x5 offer no sensitivity level in this mode, so only the highlight changes.
        if (mPir == ULIFE_HWPIR_SWITCH || mPir == ULIFE_HWPIR_STAY) {
            mSensitiveLinear.setVisibility(View.GONE);
        } else {
            mSensitiveLinear.setVisibility(View.VISIBLE);
            if (pirSenSitivy <= SENSITIVE_LEVEL_LOW) {
                mSensitiveMlv.setLevel(0);
            } else if (pirSenSitivy <= SENSITIVE_LEVEL_MIDDLE) {
                mSensitiveMlv.setLevel(50);
            } else {
                mSensitiveMlv.setLevel(100);
            }
        }
    }

    /**
     * Power saving has no adjustable levels, so all three slider sections are hidden.
     */
    private void initPowerUI() {
        mSensitive.setTextColor(getResources().getColor(R.color.text2));
        mStayVideo.setTextColor(getResources().getColor(R.color.text2));
        mPowerSaving.setTextColor(getResources().getColor(R.color.color_3CCF9B));
        mSensitiveImg.setVisibility(View.INVISIBLE);
        mStayImg.setVisibility(View.INVISIBLE);
        mPowerImg.setVisibility(View.VISIBLE);
        mSensitiveLinear.setVisibility(View.GONE);
        mStayDuration.setVisibility(View.GONE);
        mStaySensitive.setVisibility(View.GONE);
    }

    @Override
    public void onMotionLevelChanged(View view, int level) {
        Log.d(TAG, "MotionLevelChanged level = " + level);
        // Starts at 60, but every handled branch overwrites it before use.
        int paramLevel = SENSITIVE_LEVEL_MIDDLE;
        switch (view.getId()) {
            case R.id.sensitive_mlv_move:
                PirSettingParam param = new PirSettingParam(1);
                // Slider levels translate back to device values: 0 gives 20, 50 gives 60, and any
                // other level gives 100, which initView maps back to the same slider positions.
                paramLevel = level == 0 ? SENSITIVE_LEVEL_LOW : level == 50 ?
                        SENSITIVE_LEVEL_MIDDLE : SENSITIVE_LEVEL_HEIGHT;
                param.pirSenSitivy = paramLevel;
                mPresenter.pirSetting(param);
                break;
            case R.id.stay_duration_mlv_move:
                param = new PirSettingParam(1);
                // A duration change must resend the sensitivity too: with 0x7 it is read from the
                // stay sensitivity slider, otherwise 0 is sent.
                if (mPir == ULIFE_HWPIR_ALL) {
                    paramLevel = mStaySensitiveMlv.getLevel() == 0 ? SENSITIVE_LEVEL_LOW :
                            mStaySensitiveMlv.getLevel() == 50 ? SENSITIVE_LEVEL_MIDDLE :
                                    SENSITIVE_LEVEL_HEIGHT;
                    param.pirSenSitivy = paramLevel;
                } else {
                    param.pirSenSitivy = 0;
                }
                // Duration level 0 gives stay 1, 50 gives 2, and any other level gives 3.
                paramLevel = level == 0 ? STAY_LEVEL_LOW : level == 50 ?
                        STAY_LEVEL_MIDDLE : STAY_LEVEL_HEIGHT;
                param.pirStay = paramLevel;
                mPresenter.pirSetting(param);
                break;
            case R.id.stay_video_mlv_move:
                param = new PirSettingParam(1);
                paramLevel = level == 0 ? SENSITIVE_LEVEL_LOW : level == 50 ?
                        SENSITIVE_LEVEL_MIDDLE : SENSITIVE_LEVEL_HEIGHT;
                param.pirSenSitivy = paramLevel;

                // A stay sensitivity change resends the current duration read from the duration
                // slider; for example, level 50 gives stay 2.
                paramLevel = mDurationMlv.getLevel() == 0 ? STAY_LEVEL_LOW : mDurationMlv.getLevel() == 50 ?
                        STAY_LEVEL_MIDDLE : STAY_LEVEL_HEIGHT;
                param.pirStay = paramLevel;
                mPresenter.pirSetting(param);
                break;
            default:
                break;
        }
    }
}
