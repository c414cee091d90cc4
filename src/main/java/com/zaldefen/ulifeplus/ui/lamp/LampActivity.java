/*
 * Shows and controls one lamp device found by id. It registers for the device's events, requests
 * the lamp's state, stores the reply in int fields and redraws the screen from those fields. Each
 * button sends a command built from the stored state. A successful command reply does not change
 * the screen directly; it triggers a fresh state request, so the screen only shows what the device
 * reports back. A bottom popup, built on first use, holds a wheel for choosing the timer hours and
 * previews when that timer would end.
 */
package com.zaldefen.ulifeplus.ui.lamp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetLampInfoResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity stays registered as the connection's event callback from initEventAndData until
 * onDestroy, and all device replies reach it through onDevEvent.
 */
public class LampActivity extends BaseActivity implements OnDevEventCallback {
    @BindView(R.id.back_img)
    ImageView          mBackImg;
    @BindView(R.id.right_img)
    ImageView          mRightImg;
    @BindView(R.id.text_title)
    TextView           mTvTitle;
    @BindView(R.id.iv_status)
    ImageView          mIvStatus;
    @BindView(R.id.tv_sky_quality)
    TextView           mTvSkyQuality;
    @BindView(R.id.tv_light_status)
    TextView           mTvLightStatus;
    @BindView(R.id.tv_jh_status)
    TextView           mTvJhStatus;
    @BindView(R.id.tv_status)
    TextView           mTvStatus;
    @BindView(R.id.tv_feng)
    TextView           mTvFeng;
    @BindView(R.id.tv_timer)
    TextView           mTvTimer;
    @BindView(R.id.tv_mode)
    TextView           mTvMode;
    @BindView(R.id.tv_set_mode)
    TextView           mTvSetMode;
    @BindView(R.id.iv_speed_plus)
    ImageView          mIvSpeedPlus;
    @BindView(R.id.iv_speed_reduce)
    ImageView          mIvSpeedReduce;
    @BindView(R.id.tv_f_n)
    TextView           mTvFn;
    PopupWindow mPopupWindow;
    WheelPicker wp;

    @BindView(R.id.rl_top)
    View     mRlTop;
    @BindView(R.id.fl_mode)
    View     mFlMode;
    @BindView(R.id.fl_speed_plus)
    View     mFlSpeedPlus;
    @BindView(R.id.fl_speed_reduce)
    View     mFlSpeedReduce;
    @BindView(R.id.fl_light)
    View     mFlLight;
    @BindView(R.id.fl_timer)
    View     mFlTimer;
    @BindView(R.id.tv_timer_)
    TextView mTvTimer_;
    @BindView(R.id.tool_bar)
    Toolbar  mToolBar;

    String  deviceId;
    Device  device;
    TextView tvTimerSet;
    TextView mTvH;
    @BindView(R.id.tv_jh)
    TextView mTvJh;
    @BindView(R.id.tv_light)
    TextView mTvLight;
    @BindView(R.id.fl_jh)
    View     mFlJh;


    /**
     * Stores the id under the same extra key that getIntentExtras reads back.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, LampActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * initEventAndData, onDestroy and every click handler use device without a further lookup, so
     * they depend on this lookup by id.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        device = DeviceManager.getInstance().findDeviceById(deviceId);
    }

    /**
     * The listener is registered before the state request is sent, so the getLampInfo reply is
     * delivered to onDevEvent.
     */
    @Override
    protected void initEventAndData(Bundle bundle) {
        Utils.fullScreen(this);
        mToolBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        mRightImg.setImageResource(R.drawable.icon_set_up_1);
        mRightImg.setVisibility(View.VISIBLE);
        mTvTitle.setText(device.deviceName);
        device.getConnection().addOnEventCallbackListener(this);
        // The leading 0 is passed unchanged to every connection call in this class.
        device.getConnection().getLampInfo(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lamp;
    }

    @Override
    protected void onDestroy() {
        // Removing the callback here stops the connection from delivering events to a destroyed
        // activity.
        device.getConnection().removeOnEventCallbackListener(this);
        super.onDestroy();
    }

    /**
     * All six set commands share one branch. On code 0 they re-request the lamp state, and the
     * screen only updates when that reply arrives. On any other code a toast is shown and the
     * stored fields stay as they were. A failed getLampInfo is ignored, and commands not listed
     * here do nothing.
     */
    @Override
    public void onDevEvent(String s, DevResult event) {
        int code = event.getResponseCode();
        switch (event.getDevCmd()) {
            case setLampAutoMode:
            case setLampCleanMode:
            case setLampDeviceSwitch:
            case setLampLightSwitch:
            case setLampSpeed:
            case setLampTimerMode:
                if (code == 0) {
                    device.getConnection().getLampInfo(0);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            case getLampInfo:
                if (code == 0) {
                    // For the getLampInfo command the event object is a GetLampInfoResult, which
                    // carries the full state copied below.
                    GetLampInfoResult result = ((GetLampInfoResult) event);
                    deviceSwitch = result.deviceSwitch;
                    lightSwitch = result.lightSwitch;
                    timerMode = result.timerMode;
                    cleanMode = result.cleanMode;
                    autoMode = result.autoMode;
                    speed = result.speed;
                    AQI = result.AQI;
                    updateDataView();
                }
                break;

        }
    }

    /**
     * deviceSwitch 1开 0关
     * light 1开 0关
     * timer 0关
     * clean 1开 0关
     * autoMode 1自动 0手动
     */
    int     deviceSwitch;
    int     lightSwitch;
    int     timerMode;
    int     cleanMode;
    int     autoMode;
    int     speed;
    int     AQI;

    /**
     * Maps speed 0 to 3 to a label and an icon. For example, speed 2 gives speed_2 and
     * icon_air_quality_2. Speed 0, or any value outside 0 to 3, keeps icon_air_quality_0; an
     * out-of-range value also leaves the label empty.
     */
    private void updateDataView() {
        int icon = R.drawable.icon_air_quality_0;
        String text = "";
        switch (speed) {
            case 0:
                text = getString(R.string.speed_0);
                break;
            case 1:
                text = getString(R.string.speed_1);
                icon = R.drawable.icon_air_quality_1;
                break;
            case 2:
                text = getString(R.string.speed_2);
                icon = R.drawable.icon_air_quality_2;
                break;
            case 3:
                text = getString(R.string.speed_3);
                icon = R.drawable.icon_air_quality_3;
                break;
        }
        mTvFeng.setText(String.format(getString(R.string.feng_speed), text));
        Drawable darwableleft = getDrawable(icon);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here from the drawable's minimum size.
        darwableleft.setBounds(0, 0, darwableleft.getMinimumWidth(), darwableleft.getMinimumHeight());
        mTvFeng.setCompoundDrawables(darwableleft, null, null, null);
        // A timerMode of 0 shows the close_ text; any other value is shown as hours, so 3 becomes
        // "3H".
        mTvTimer.setText(String.format(getString(R.string.timer_status), timerMode == 0 ? getString(R.string.close_) : timerMode + "H"));
        mTvMode.setText(autoMode == 1 ? R.string.auto_mode : R.string.not_auto_mode);
        // The set-mode button shows the opposite action: auto mode shows no_auto_, and manual mode
        // shows auto_.
        mTvSetMode.setText(autoMode == 1 ? R.string.no_auto_ : R.string.auto_);
        mTvJhStatus.setText(cleanMode == 1 ? R.string.open_ : R.string.close_);
        mTvLightStatus.setText(lightSwitch == 1 ? R.string.open_ : R.string.close_);
        mTvSkyQuality.setText(AQI + "");
        // The switch state is applied last, after every text is filled in, so the controls are
        // disabled even though their labels still show values.
        updateLampSwitch(deviceSwitch);
    }

    /**
     * When deviceSwitch is not 1, the top panel becomes INVISIBLE, which keeps its layout space.
     * The mode, speed, light, jh and timer controls are disabled and their labels or icons are
     * greyed. The fl_on_off control is not touched here, so the lamp can still be switched back
     * on.
     */
    private void updateLampSwitch(int deviceSwitch) {
        mRlTop.setVisibility(deviceSwitch == 1 ? View.VISIBLE : View.INVISIBLE);
        mFlMode.setEnabled(deviceSwitch == 1);
        mTvSetMode.setTextColor(deviceSwitch == 1 ? getResources().getColor(R.color.text2) : getResources().getColor(R.color.color_CCCCCC));
        mTvFn.setTextColor(deviceSwitch == 1 ? getResources().getColor(R.color.text2) : getResources().getColor(R.color.color_CCCCCC));
        mFlSpeedPlus.setEnabled(deviceSwitch == 1);
        mIvSpeedPlus.setImageResource(deviceSwitch == 1 ? R.drawable.icon_wind_speed_plus : R.drawable.icon_wind_speed_plus_no);
        mFlSpeedReduce.setEnabled(deviceSwitch == 1);
        mIvSpeedReduce.setImageResource(deviceSwitch == 1 ? R.drawable.icon_wind_speed_reduce : R.drawable.icon_wind_speed_reduce_no);
        mFlLight.setEnabled(deviceSwitch == 1);
        mTvLight.setTextColor(deviceSwitch == 1 ? getResources().getColor(R.color.text2) : getResources().getColor(R.color.color_CCCCCC));
        mFlJh.setEnabled(deviceSwitch == 1);
        mTvJh.setTextColor(deviceSwitch == 1 ? getResources().getColor(R.color.text2) : getResources().getColor(R.color.color_CCCCCC));
        mFlTimer.setEnabled(deviceSwitch == 1);
        mTvTimer_.setTextColor(deviceSwitch == 1 ? getResources().getColor(R.color.text2) : getResources().getColor(R.color.color_CCCCCC));

    }

    /**
     * Each toggle sends 0 when the stored value is 1, and sends 1 for any other value. The screen
     * waits for the follow-up state reply in onDevEvent.
     */
    @OnClick({R.id.right_img, R.id.fl_on_off, R.id.fl_jh, R.id.fl_light, R.id.fl_mode, R.id.fl_timer, R.id.fl_speed_plus, R.id.fl_speed_reduce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                LampSettingActivity.startActivity(this, deviceId);
                break;
            case R.id.fl_on_off:
                device.getConnection().setLampDeviceSwitch(0,deviceSwitch == 1 ? 0 : 1);
                break;
            case R.id.fl_jh:
                device.getConnection().setLampCleanMode(0,cleanMode == 1 ? 0 : 1);
                break;
            case R.id.fl_light:
                device.getConnection().setLampLightSwitch(0,lightSwitch == 1 ? 0 : 1);
                break;
            case R.id.fl_mode:
                device.getConnection().setLampAutoMode(0,autoMode == 1 ? 0 : 1);
                break;
            case R.id.fl_timer:
                // The popup, its listeners and the wheel are built only once and then reused. The
                // code after this block runs on every open, so the popup is refreshed each time.
                if (mPopupWindow == null) {
                    View contentView = View.inflate(this, R.layout.layout_item_lamp_timer, null);
                    contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupWindow.dismiss();
                        }
                    });
                    contentView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupWindow.dismiss();
                            // The wheel position is sent as the timer value. Position 0 is the
                            // close entry and positions 1 to 4 are hours, which matches how
                            // timerMode is read back.
                            int timerStatus = wp.getCurrentItemPosition();
                            device.getConnection().setLampTimerMode(0,timerStatus);
                        }
                    });
                    tvTimerSet = contentView.findViewById(R.id.tv_timer_set);
                    mTvH = contentView.findViewById(R.id.tv_H);
                    wp = contentView.findViewById(R.id.wp_time);

                    // Index 0 is the close label and indexes 1 to 4 hold "1" to "4", so each index
                    // equals the hour count. This lets setSelectedItemPosition(timerMode) and
                    // getCurrentItemPosition map straight onto timerMode.
                    List list = new ArrayList();
                    list.add(getString(R.string.close_timer));
                    for (int i = 1; i < 5; i++) {
                        list.add(i + "");
                    }
                    wp.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                        @Override
                        public void onWheelScrolled(int i) {

                        }

                        @Override
                        public void onWheelSelected(int i) {
                            // Each wheel stop updates the end-time preview before OK is pressed.
                            updateTimer(i);
                        }

                        @Override
                        public void onWheelScrollStateChanged(int i) {

                        }
                    });
                    wp.setData(list);
                    mPopupWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    // Giving the popup a non-null background drawable lets it react to outside
                    // touches and dismiss itself.
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                    mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                    // Any dismissal, whether by cancel, OK or an outside touch, undoes the dimming
                    // applied when the popup is shown.
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams attributes = getWindow().getAttributes();
                            attributes.alpha = 1;
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            getWindow().setAttributes(attributes);
                        }
                    });
                }
                // The preview and the wheel position are set from the stored timerMode before the
                // popup is shown, so they match the device's current timer.
                updateTimer(timerMode);
                wp.setSelectedItemPosition(timerMode);
                mPopupWindow.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // Lowers the window alpha to 0.7 and adds the dim flag while the popup is open.
                // The dismiss listener resets both.
                attributes.alpha = 0.7f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(attributes);
                break;
            case R.id.fl_speed_plus:
                // The new speed is capped at 3. At speed 3 the command still goes out with 3; at
                // speed 1 it sends 2.
                device.getConnection().setLampSpeed(0,speed + 1 > 3 ? speed : speed + 1);
                break;
            case R.id.fl_speed_reduce:
                // The new speed cannot go below 0. At speed 0 the command sends 0 again.
                device.getConnection().setLampSpeed(0,speed - 1 < 0 ? speed : speed - 1);
                break;
        }
    }

    /**
     * Position 0 hides the preview texts. For any other position, the end time is now plus i
     * hours, formatted as HH:mm. It gets the next_day_ prefix when it falls at or after the next
     * midnight. For example, at 22:30 with i = 2 the end time is 00:30, which is past midnight, so
     * the prefix is added.
     */
    private void updateTimer(int i) {
        if (i == 0) {
            tvTimerSet.setVisibility(View.INVISIBLE);
            mTvH.setVisibility(View.INVISIBLE);
        } else {
            // Multiplying by 1000L makes the product a long, so the millisecond offset is added to
            // currentTimeMillis in long arithmetic.
            long timer = System.currentTimeMillis() + i * 60 * 60 * 1000L;
            String stampToDate = DateUtils.stampToDate(timer, "HH:mm");
            // Today's date is formatted with the yyyy-MM-dd pattern and parsed back with the same
            // pattern, which drops the time of day. Adding 86,400,000 ms (24 hours, which fits in
            // an int) gives the next midnight.
            long tomorrowtime = DateUtils.stringToTime("yyyy-MM-dd", DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd")) + 24 * 60 * 60 * 1000;
            tvTimerSet.setText(String.format(getString(R.string.timer_set_position), timer >= tomorrowtime ? getString(R.string.next_day_) + stampToDate : stampToDate));
            tvTimerSet.setVisibility(View.VISIBLE);
            mTvH.setVisibility(View.VISIBLE);
        }
    }
}
