/*
 * Shows the outcome of adding a peripheral: a code of 0 gives the success icon and title, and any
 * other code gives the failure title and hint. In both cases the screen moves on to the main
 * screen after three seconds.
 */
package com.zaldefen.ulifeplus.ui.devadd.peripheral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

/**
 * 添加周边设备结果
 */
public class AddPeripheralResultActivity extends BaseActivity {
	private ImageView	mIcon;
	private TextView	mTitle, mToast;
	private int	mCode;

	public static void startActivity(Context context, int code) {
		Intent intent = new Intent(context, AddPeripheralResultActivity.class);
		intent.putExtra("PAY_RESULT", code);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_peripheral_result;
	}

	@Override
	protected void getIntentExtras(Intent intent) {
		// A missing extra gives -100, which is shown as a failure.
		mCode = intent.getIntExtra("PAY_RESULT", -100);
	}

	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		mIcon = (ImageView) findViewById(R.id.iv_icon);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mToast = (TextView) findViewById(R.id.tv_toast);
		// Only 0 counts as success; -1 from the timeout and any nonzero device code show the
		// failure view.
		if(mCode==0){//添加成功
			mIcon.setSelected(true);
			mTitle.setText(R.string.face_add_success);
			mToast.setVisibility(View.GONE);
		}else{
			mIcon.setSelected(false);
			mTitle.setText(R.string.dev_add_fail);
			mToast.setText(R.string.string_add_peripherals_failed);
			mToast.setVisibility(View.VISIBLE);
		}
		// Three seconds (3000 ms) after the view is set up, the activity goes to MainActivityCM
		// through the base class's handler.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				readyGo(MainActivityCM.class);
			}
		},3000);
	}
}
