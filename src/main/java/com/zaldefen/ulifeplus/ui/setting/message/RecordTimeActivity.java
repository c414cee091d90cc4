/*
 * Opens a record-time setting screen for one device, showing three interval rows. All three rows
 * send their clicks to this activity's onClick, which tells them apart by view id. The device id
 * comes from the intent extra that startActivity writes.
 */
package com.zaldefen.ulifeplus.ui.setting.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class RecordTimeActivity extends BaseActivity implements View.OnClickListener {

    private String mDeviceId;

    /**
     * Stores the id under the same extra key that getIntentExtras reads, so the two must stay in
     * step.
     */
    public static void startActivity(Activity activity, String uid) {
        Intent intent = new Intent(activity, RecordTimeActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", uid);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_time_setting;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    private ItemViewForSetting mItemInterval0;
    private ItemViewForSetting mItemInterval1;
    private ItemViewForSetting mItemInterval2;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setTitles(R.string.setting_message_record_time);
        mItemInterval0 = (ItemViewForSetting) findViewById(R.id.item_interval0);
        mItemInterval1 = (ItemViewForSetting) findViewById(R.id.item_interval1);
        mItemInterval2 = (ItemViewForSetting) findViewById(R.id.item_interval2);
        // The activity itself listens to all three rows, so any new row must also be matched by id
        // in onClick.
        mItemInterval0.setOnClickListener(this);
        mItemInterval1.setOnClickListener(this);
        mItemInterval2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.item_interval0) {

        } else if (v.getId() == R.id.item_interval1) {
        } else if (v.getId() == R.id.item_interval2) {
        }
    }

}
