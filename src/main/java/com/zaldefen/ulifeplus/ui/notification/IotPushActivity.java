/*
 * Shows an alarm pushed for an IoT sensor. The PushMessage in the launching intent supplies a
 * sensor image, a cause text chosen by alarm type, the source text and the time, and the same
 * parsing runs again when a new intent arrives. After setup, the presenter is asked whether the
 * sensor belongs to an enabled scene, and only its callback makes the sound icon and the speaker
 * button visible. The speaker button stops the strobe siren once and then stays disabled until
 * onNewIntent enables it again. The camera button opens live play for the device whose uid the
 * message carries.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IotPushActivity extends BaseActivity<IotPushPresenter> implements IotPushContract.View {

    @BindView(R.id.iv_sound_speaker)
    ImageView ivSoundSpeaker;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_sensor)
    ImageView ivSensor;
    @BindView(R.id.iv_sound)
    ImageView ivSound;
    /**
     * Set by getIntentExtras and read by initEventAndData and the camera click, so it must be
     * filled before either of them runs.
     */
    PushMessage pushMessage;
    /**
     * Copied from pushMessage.uid; an empty or null value makes the camera button show a toast
     * instead of opening play.
     */
    private String mMsgDeviceUid;

    /**
     * A null pushMessage throws at pushMessage.uid inside the try, so the exception is printed and
     * no screen opens; a failing startActivity is caught the same way.
     */
    public static void startActivity(final Context context, PushMessage pushMessage) {
        Intent intent = new Intent(context, IotPushActivity.class);
        try {
            intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
            intent.putExtra("EXTRA_DEVICE_ID", pushMessage.uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iot_alarm;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The text, time, image and device are re-read from the new intent, and the speaker
        // button is reset.
        this.setIntent(intent);
        getIntentExtras(intent);
        // onClick disabled the speaker and gave it the closed icon; both are restored so the new
        // alarm's siren can be stopped. The visibility of the sound views stays as it was, because
        // isBind is not called again here.
        ivSoundSpeaker.setEnabled(true);
        ivSoundSpeaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_speaker_open));

    }

    @OnClick(
            {R.id.iv_camera, R.id.iv_close}

    )
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                if (TextUtils.isEmpty(mMsgDeviceUid)) {
                    // The message name is appended to the not-detected text.
                    showToast(getString(R.string.this_device_is_not_detected) + pushMessage.name);
                } else {
                    // The device list is refreshed before the lookup; its return value is not
                    // used.
                    DeviceManager.getInstance().getDeviceList();
                    Device device = DeviceManager.getInstance().findDeviceById(mMsgDeviceUid);
                    // An unknown uid shows the error toast and keeps this screen open.
                    if (device == null) {
                        ToastUtil.showToast(this, getString(R.string.error_code_10093), 0);
                        return;
                    }
                    // Opens channel 0 of the device, then finishes so that back does not return to
                    // this alarm.
                    PlayActivity.startActivity(this, device.deviceUid, 0);
                    finish();
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // The message extra must be present, because its uid is read with no null check.
        pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        mMsgDeviceUid = pushMessage.uid;
        // url holds a number that picks the sensor image. For example, "2" gives ic_door, and "4"
        // gives ic_sos unless alarmType is 59, where the ic_alarm preset below remains. Other
        // numbers pass resource 0, and a non-numeric string makes parseInt throw, so the empty
        // catch leaves the image unchanged.
        if (pushMessage.url != null) {
            int imgId = 0;
            try {
                int url = Integer.parseInt(pushMessage.url);
                imgId = R.drawable.ic_alarm;
                switch (url) {
                    case 1:
                        imgId = R.drawable.ic_alarm;
                        break;
                    case 2:
                        imgId = R.drawable.ic_door;
                        break;
                    case 3:
                        imgId = R.drawable.ic_pir;
                        break;
                    case 4:
                        if (pushMessage.alarmType != 59) {
                            imgId = R.drawable.ic_sos;
                        }
                        break;
                    default:
                        imgId = 0;
                        break;
                }
                ivSensor.setImageResource(imgId);
            } catch (Exception e) {

            }

        }
        // Types 51, 55, 58 and 60 share the low-battery string, and 54 and 57 share the door-break
        // string. A type outside 51 to 60 leaves tvCause as it was, which after onNewIntent is the
        // previous alarm's text.
        if (pushMessage.alarmType == 54) {//门破门报警
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_break));
        } else if (pushMessage.alarmType == 53) {//门关门报警
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_close));
        } else if (pushMessage.alarmType == 52) {//门开门报警
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_open));
        } else if (pushMessage.alarmType == 55) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
        } else if (pushMessage.alarmType == 51) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
        } else if (pushMessage.alarmType == 56) {//热释红外报警
            tvCause.setText(getResources().getString(R.string.iot_alarm_pir_alarm));
        } else if (pushMessage.alarmType == 57) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_door_break));
        } else if (pushMessage.alarmType == 58) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
        } else if (pushMessage.alarmType == 60) {
            tvCause.setText(getResources().getString(R.string.iot_alarm_low_battery));
        } else if (pushMessage.alarmType == 59) {//紧急求助报警
            tvCause.setText(getResources().getString(R.string.iot_alarm_sos_alarm));
        }
        // The come_from resource is a format string filled with pushMessage.detail.
        tvPosition.setText(String.format(getResources().getText(R.string.come_from).toString(), pushMessage.detail));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        // tsDisplay is taken as milliseconds since the epoch and shown in the device's local time
        // with the pattern above.
        tvTime.setText(simpleDateFormat.format(new Date(pushMessage.tsDisplay)));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        String userName = UserInfo.getUserName();
        // subId is the sensor id matched against scene conditions, and uid names the device whose
        // scene tasks are fetched.
        mPresenter.isBind(pushMessage.subId, userName, pushMessage.uid);
    }

    @Override
    public void isBindCallback() {
        // Called by the presenter when the sensor appears in an enabled scene's condition list;
        // until then both views keep their layout visibility.
        ivSound.setVisibility(View.VISIBLE);
        ivSoundSpeaker.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_sound_speaker)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sound_speaker:
                // The button is disabled after the first tap, so the stop command is not sent
                // again until a new alarm arrives; the call's return value is ignored.
                ivSoundSpeaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_speaker_close));
                mPresenter.stopIotStrobeSiren(0);
                ivSoundSpeaker.setEnabled(false);
                break;
        }
    }
}
