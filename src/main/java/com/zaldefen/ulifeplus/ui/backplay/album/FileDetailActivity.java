/*
 * Shows an album file's source device name and capture time. startActivity passes both as extras,
 * getIntentExtras reads them back, and initEventAndData then fills the three text views.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * 相册文件的详情: 来源设备名称与拍摄时间
 */
public class FileDetailActivity extends BaseActivity {

	private String deviceName;
	private String dateStr;

	public static void startActivity(Activity activity, String deviceName, String dateStr) {
		Intent intent = new Intent(activity, FileDetailActivity.class);
		intent.putExtra("DEVICE_NAME", deviceName);
		intent.putExtra("DATE_STR", dateStr);
		activity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_file_detail;
	}

	@Override
	protected void getIntentExtras(Intent intent) {
		// These keys must match the ones written in startActivity; a missing extra gives null,
		// which leaves that text view empty.
		deviceName = intent.getStringExtra("DEVICE_NAME");
		dateStr = intent.getStringExtra("DATE_STR");
	}

	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		((TextView) findViewById(R.id.text_title)).setText(R.string.detail);
		((TextView) findViewById(R.id.tv_device_name)).setText(deviceName);
		((TextView) findViewById(R.id.tv_file_time)).setText(dateStr);
	}
}
