/*
 * Shows the pairing instructions for one kind of sensor and starts pairing when the add button is
 * pressed. The intent's sensorType chooses the title, hint texts and animation. For the sound
 * sensor (type 1), the button opens UserConfimActivity instead. For the other types, it asks the
 * presenter to add an IoT sensor and shows a one-minute countdown dialog. The screen closes
 * through returnAddReuslt, which returns the outcome to the caller under result code 18, either
 * from the contract callback or with "fail" when the countdown runs out.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class SensorItemActivity extends BaseActivity<SensorItemPresenter> implements SensorItemContract.View {
    @BindView(R.id.text_title)
    TextView mTvTitle;
    private String deviceId;
    private int sensorType;
    private AlertDialog alertDialog;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.iv_gif_show)
    ImageView ivGif;
    @BindView(R.id.btn_add)
    Button btnAdd;
    private boolean firstFlag = false;
    private boolean sencondFlag = false;
    private boolean thirdFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_sensor_goscomm;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void getIntentExtras(Intent intent) {
        sensorType = intent.getIntExtra("sensorType", 0);
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // Types 1 to 4 are sound, door, infrared and SOS. Any other value leaves the layout's
        // default texts and no animation.
        switch (sensorType) {
            case 1:
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getText(R.string.sound_sensor));
                tvOne.setText(R.string.ti_shi_3_1);
                tvTwo.setText(R.string.ti_shi_3_2);
                tvThree.setText(R.string.ti_shi_3_3);

                // DiskCacheStrategy.NONE stops Glide from storing the animation on disk.
                Glide.with(this).load(R.drawable.sound).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGif);
                break;
            case 2:
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getText(R.string.add_door));
                tvOne.setText(R.string.ti_shi_1_1);
                tvTwo.setText(R.string.ti_shi_3_2);
                tvThree.setText(R.string.ti_shi_2_3);

                Glide.with(this).load(R.drawable.door).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGif);

                break;
            case 3:
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getText(R.string.add_infrared));
                tvOne.setText(R.string.ti_shi_2_1);
                tvTwo.setText(R.string.ti_shi_3_2);
                tvThree.setText(R.string.ti_shi_2_3);

                Glide.with(this).load(R.drawable.infrared).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGif);
                break;
            case 4:
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getText(R.string.add_sos));
                // The SOS sensor has only two instruction steps, so the third line is removed from
                // the layout.
                tvThree.setVisibility(View.GONE);
                tvOne.setText(R.string.ti_shi_4_1);
                tvTwo.setText(R.string.ti_shi_4_2);
                thirdFlag = true;

                Glide.with(this).load(R.drawable.sos).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivGif);
                break;
        }
    }


    @Override
    public void returnAddReuslt(String result) {
        // Nothing happens unless the dialog was created by onClick. A sound sensor screen, which
        // never opens the dialog, ignores this callback.
        if (alertDialog != null) {
            alertDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("addStatus", result);
            intent.putExtra("EXTRA_DEVICE_ID", deviceId);
            // The caller receives "addStatus" with the outcome and the device id, so it can tell
            // which device's sensor the result belongs to.
            setResult(18, intent);
            finish();
        }
    }

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add) {
            if (sensorType != 1) {
                // The request is sent on channel 0, before the dialog appears.
                mPresenter.addNewIotSensor(0, sensorType);
                alertDialog = new AlertDialog.Builder(this, R.style.loading_dialog).show();
                // Touching outside the dialog does not close it, so the countdown can end only
                // with a result or a timeout.
                alertDialog.setCanceledOnTouchOutside(false);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_status_view, null);
                DialogStatusView dialogStatusView = (DialogStatusView) dialogView.findViewById(R.id.dialog_status_view);
                // The listener is set before showTalkRecord; otherwise the overlay would show only
                // its icon and the timeout would never report "fail".
                dialogStatusView.setOnTalkStatusListener(new DialogStatusView.OnTalkStatusListener() {
                    @Override
                    public void OnTalkStatus(int status, int arg) {
                        if (status == DialogStatusView.STATUS_TIME_OUT) {
                            returnAddReuslt("fail");
                        }
                    }
                });
                dialogStatusView.showTalkRecord();
                alertDialog.setContentView(dialogView);
            } else {
                // Sound sensors go to a separate confirmation screen with the same device id, and
                // this screen closes without setting a result.
                Intent intent = new Intent(this, UserConfimActivity.class);
                intent.putExtra("EXTRA_DEVICE_ID", deviceId);
                startActivity(intent);
                finish();
            }

        }
    }
}
