/*
 * Screen that starts pairing a siren as soon as it opens and then asks the user to confirm it. Yes
 * returns to AddSensorActivity marked success; no deletes the sensor on channel 0 and returns
 * marked fail. The device id from the starting intent is passed back either way.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.item;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.addsensor.AddSensorActivity;

public class UserConfimActivity extends BaseActivity<UserConfirmPresenter> implements UserConfirmContract.View {

    @BindView(R.id.tv_toast)
    TextView tvToast;

    String deviceId;
    String sensorId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_confirm;
    }

    @Override
    protected void getIntentExtras(Intent extras) {
        deviceId = extras.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Inserts the highlighted string, wrapped in a font tag, into the hint template so
        // Html.fromHtml can color just that part.
        String toast = String.format(getResources().getString(R.string.ti_shi_3_4),"<font color=#1FBCD2>"+getString(R.string.ti_shi_di)+"</font>");
        tvToast.setText(Html.fromHtml(toast));
        // Channel 0 with type 1 makes the presenter take its siren pairing branch.
        mPresenter.addNewIotSensor(0,1);
    }

    @OnClick({R.id.btn_yes, R.id.btn_no})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_yes:
                Intent goSuccessActivity = new Intent(UserConfimActivity.this, AddSensorActivity.class);
                goSuccessActivity.putExtra("addStatus", "success");
                goSuccessActivity.putExtra("showListFromDev", true);
                goSuccessActivity.putExtra("EXTRA_DEVICE_ID", deviceId);
                startActivity(goSuccessActivity);
                finish();
                break;
            case R.id.btn_no:
                mPresenter.deleteIotSensor(0, null);
                Intent goAddActivity = new Intent(UserConfimActivity.this, AddSensorActivity.class);
                goAddActivity.putExtra("addStatus", "fail");
                goAddActivity.putExtra("EXTRA_DEVICE_ID", deviceId);
                startActivity(goAddActivity);
                finish();
                break;
        }
    }

    /**
     * Called by the presenter with the id from a successful pairing reply.
     */
    @Override
    public void addIotStrobeSirenCallback(String iotSensorId) {
        this.sensorId = iotSensorId;
    }

    @Override
    public void deleteIotSensorCallback() {

    }

}
