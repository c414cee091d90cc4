/*
 * Lets the user choose telephone mode or talk-back mode for one device. Each change is stored
 * against the device id and sets RESULT_OK for the caller. The starting choice comes from the
 * EXTRA_FULL_DUPLEX extra, not from the stored value.
 */
package com.zaldefen.ulifeplus.ui.setting.callmode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * 对讲方式：电话模式（全双工）或对讲模式。选中即保存在这台设备上（Device.setFullDuplex），返回时设置页重新读取。
 */
public class CallModeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private String mDeviceId;
    private boolean mFullDuplex;

    public static void startActivity(Activity activity, String deviceId, int requestCode, boolean openFullDuplex) {
        // Starts the CM subclass, which adds nothing, with the caller's request code, so the
        // result returns to that code.
        Intent intent = new Intent(activity, CallModeActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_FULL_DUPLEX", openFullDuplex);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mFullDuplex = intent.getBooleanExtra("EXTRA_FULL_DUPLEX", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_mode;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.call_mode);
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_call_mode);
        // The initial check is made before the listener is attached, so showing the starting mode
        // neither stores it nor sets a result.
        group.check(mFullDuplex ? R.id.rb_telephone_mode : R.id.rb_talk_back_mode);
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mFullDuplex = checkedId == R.id.rb_telephone_mode;
        Device.setFullDuplex(mDeviceId, mFullDuplex);
        // The result is set only when the selection changes; leaving without a change returns
        // Android's default cancelled result.
        setResult(RESULT_OK);
    }
}
