/*
 * Lets the user choose a kind of baby mounting for a device. Tapping the reminder row opens the
 * add screen with the device id that this activity received.
 */
package com.zaldefen.ulifeplus.ui.devadd.peripheral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * 选择宝宝挂饰类型
 */
public class BabyMountingsTypeActivity extends BaseActivity {

	private RelativeLayout mReminder;
	private String	mDeviceId;

	/**
	 * 启动
	 */
	public static void startActivity(Context context, String deviceId) {
		Intent intent = new Intent(context, BabyMountingsTypeActivity.class);
		intent.putExtra("EXTRA_DEVICE_ID",deviceId);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_mountings_type;
	}

	@Override
	protected void getIntentExtras(Intent intent) {
		mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
	}

	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		setTitles(R.string.string_add_peripherals);
		mReminder = (RelativeLayout) findViewById(R.id.rl_reminder);
		mReminder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards the device id and uses add type 1 for the reminder option.
				AddPeripheralDeviceActivity.startActivity(mActivity,mDeviceId,1);
			}
		});
	}

}
