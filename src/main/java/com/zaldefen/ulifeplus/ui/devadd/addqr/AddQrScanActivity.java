/*
 * Shows a connecting screen with a progress counter while AddQrScanPresenterT searches the local
 * network, and turns the presenter's callbacks into navigation. initEventAndData takes the
 * multicast lock, calls mPresenter.init and starts the counter, which rises 1% every 1.8 s and
 * stops at 100% without further action. The LAN scan follows the lifecycle: it starts in onResume,
 * stops in onStop and is released in onDestroy together with the lock and the timer. addType 5
 * from AddDeviceInfo changes the title, the picture, the timeout exit and the failure dialog.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig.OfflineConfigActivityCM;
import com.zaldefen.ulifeplus.utils.LanScanUtil;

public class AddQrScanActivity extends BaseActivity<AddQrScanPresenterT> implements AddQrScanContact.View {
	@BindView(R.id.text_title)
	TextView mTextTitle;
	@BindView(R.id.iv_pic)
	ImageView mIvPic;
	@BindView(R.id.tv)
	TextView mTv;
	int addType;

	@Override
	protected void getIntentExtras(Intent intent) {
		// Read from the AddDeviceInfo singleton rather than the intent; initEventAndData, the
		// exits and showFailedDialog all branch on it.
		addType = AddDeviceInfo.getInfo().addType;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_common_n;
	}

	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		if (addType == 5) {
			mTextTitle.setText(R.string.title_config_off);
		} else {
			mTextTitle.setText(R.string.add_dev_title);
		}

		// Paired with releaseMulticastLock in onDestroy, so the lock is held while the screen
		// exists.
		LanScanUtil.acquireMulticastLock(this);
		mPresenter.init();
		AddDeviceInfo info = AddDeviceInfo.getInfo();

		if (addType == 5) {
			// Each variant gets its own fixed load size, and the disk cache is skipped.
			Glide.with(this).load(R.drawable.wifi_configuration).override(448, 144).diskCacheStrategy(DiskCacheStrategy
					.NONE).into(mIvPic);
		} else {
			Glide.with(this).load(info.picRes4).override(686, 620).diskCacheStrategy(DiskCacheStrategy.NONE).into
					(mIvPic);
		}
		mTv.setText(getResources().getString(R.string.add_connect) + progress + "%");
		timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);
	}

	int progress = 0;
	long maxTime = 3 * 60 * 1000;
	/**
	 * 增加进度条，直到100%
	 */
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progress < 100) {
				progress++;
				mTv.setText(getResources().getString(R.string.add_connect) + progress + "%");
				timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);
			}
		}
	};

	@Override
	public void startScanDevView() {
	}

	@Override
	public void addDeviceProgressView(int pro) {
	}

	@Override
	public void startBindDevView() {

	}

	@Override
	public void startDevReportView() {

	}

	@Override
	public void showSetWifiSuccView() {
		// The delay runs on the inherited mHandler, not timeHandler.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showToast(R.string.set_success);
				readyGoFinish(MainActivityCM.class);
			}
		}, 2000);
	}

	@Override
	public void showBindDevSuccView(final boolean isSucc, final int status, final int baseCode) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Reports status 0 on success and the given status otherwise; this activity is not
				// finished, so it stays under the result screen.
				AddDevResultActivity.startActivity(AddQrScanActivity.this, baseCode, isSucc ? 0 : status, false);
			}
		}, 2000);
	}

	@Override
	public void showScanDevTimeOut(int status) {

		// addType 5 gives up and goes to the main screen; other types open the result screen with
		// base code -900 and the given status, without finishing.
		if (addType == 5) {
			showToast(R.string.set_failed);
			readyGoFinish(MainActivityCM.class);
		} else {
			AddDevResultActivity.startActivity(this, -900, status, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPresenter != null) {
			// Scanning runs only while the screen is in the foreground: it starts here and stops
			// in onStop.
			mPresenter.startScanLan();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mPresenter != null) {
			mPresenter.stopScanLan();
		}
	}

	@Override
	protected void onDestroy() {
		if (mPresenter != null) {
			// Releases scan resources first, then the multicast lock, then any pending progress
			// ticks.
			mPresenter.releaseScanLan();
		}
		LanScanUtil.releaseMulticastLock();
		timeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	Dialog mSettingWifiDialog; //设置wifi失败的dialog
	Dialog helpDialog; // 帮助
	// 显示失败窗口
	void showFailedDialog() {
		if (5 == addType) {
			if (mSettingWifiDialog == null) {
				mSettingWifiDialog = new Dialog(this, R.style.Dialog_FS);
				mSettingWifiDialog.setCancelable(true);
				mSettingWifiDialog.setCanceledOnTouchOutside(true);

				View view = View.inflate(this, R.layout.dialog_wifi_qr_setting_wifi_failed, null);
				mSettingWifiDialog.setContentView(view);
				view.findViewById(R.id.btn_cfg_off_1).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mSettingWifiDialog.dismiss();
						readyGoFinish(MainActivityCM.class);
					}
				});
				view.findViewById(R.id.btn_cfg_off_2).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mSettingWifiDialog.dismiss();
						String deviceId = AddDeviceInfo.getInfo().devUid;
						OfflineConfigActivityCM.startActivity(AddQrScanActivity.this, deviceId);
					}
				});
			}
			mSettingWifiDialog.show();
		} else {
			if (helpDialog == null) {
				helpDialog = new Dialog(this, R.style.Dialog_FS);
				helpDialog.setCancelable(true);
				helpDialog.setCanceledOnTouchOutside(true);

				View view = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed_goscom, null);
				helpDialog.setContentView(view);
				view.findViewById(R.id.net_check).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NetCheckActivity.startActivity(AddQrScanActivity.this, 0x02);
					}
				});
				view.findViewById(R.id.other_way).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						helpDialog.dismiss();

						// Starts AddNoticeActivity with EXTRA_CODE 100 and finishes this screen,
						// whereas the network check leaves it open.
						Intent intent = new Intent(AddQrScanActivity.this, AddNoticeActivity.class);
						intent.putExtra("EXTRA_CODE",100);
						startActivity(intent);
						finish();
					}
				});
			}
			helpDialog.show();
		}
	}

}
