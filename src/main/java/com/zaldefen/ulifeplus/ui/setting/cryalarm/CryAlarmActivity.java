/*
 * Screen with one switch for the cry alarm. On setup it listens to the switch and asks the
 * presenter for the current setting. Each toggle goes to the presenter, and the presenter's reply
 * comes back through showCryAlarmSwitchView, which sets the switch.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ItemView;

public class CryAlarmActivity extends BaseActivity<CryAlarmPresenter> implements CryAlarmContract.View, ItemView.OnCheckedChangeListener {


    @BindView(R.id.item_cry_switch)
    ItemView item_cry_switch;

    /**
     * Starts CryAlarmActivityCM, not this class, and passes the device id under the
     * EXTRA_DEVICE_ID key.
     */
    public static void startActivity(Activity from, String deviceId) {
        Intent to = new Intent(from, CryAlarmActivityCM.class);
        to.putExtra("EXTRA_DEVICE_ID", deviceId);
        from.startActivity(to);
    }

    @Override
    protected void getIntentExtras(Intent intentExtras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cry_alarm;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.cry_alarm);
        item_cry_switch.setOnCheckedChangeListener(this);
        // The result arrives later, when the presenter calls showCryAlarmSwitchView.
        mPresenter.requestCryAlarm();

    }

    @Override
    public void onCheckedChanged(ItemView item_cry_switch, boolean isChecked) {
        mPresenter.updateCryAlarm(isChecked);

    }

    @Override
    public void showCryAlarmSwitchView(boolean isSwitchOn) {
        item_cry_switch.setChecked(isSwitchOn);
    }
}
