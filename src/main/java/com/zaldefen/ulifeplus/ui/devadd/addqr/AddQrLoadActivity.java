/*
 * Polls the platform for the result of binding a device with the stored bind token, while a
 * progress counter rises 1% every 1.8 s and reaches 100% after three minutes. initEventAndData
 * reads AddDeviceInfo, registers this activity with PlatModule and sends the first
 * queryUserBindResult. OnPlatformEvent parses each reply and then does one of three things: it
 * navigates after 2 s, shows an already-bound dialog, or re-queries 2 s later. The timer and the
 * reply handling share three flags: isSuccess and isEnd stop the timer, and isTimeout, set at
 * 100%, stops both the timer and the retries. onDestroy unregisters the callback and clears both
 * handlers.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryUserBindResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.SelectDevTypeActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.VPhotoAddDevResultActivity;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.SpreadView;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.contact.AddDeviceCode;

/**
 * Receives platform replies through OnPlatformEvent, but only while registered with PlatModule.
 */
public class AddQrLoadActivity extends BaseActivity implements OnPlatformEventCallback {
	@BindView(R.id.back_img)
	ImageView mBackImg;
	@BindView(R.id.text_title)
	TextView mTextTitle;
	@BindView(R.id.right_img)
	ImageView mRightImg;
	@BindView(R.id.iv_pic)
	ImageView mIvPic;
	@BindView(R.id.tv)
	TextView mTv;
	@BindView(R.id.tv_notice)
	TextView mTvNotice;
	@BindView(R.id.no_notice_tip)
	TextView mNotice;
	RelativeLayout mRlAdd;
	LinearLayout mNewAdd;
	SpreadView mSpreadView;
	int addType;
	AddDeviceInfo addDeviceInfo;

	int TIME_OUT = 3 * 60;

	int time = 0;
	int progress = 0;
	/**
	 * 180000 ms in total; each step waits maxTime / 100 = 1800 ms, so 100 steps reach 100% after
	 * three minutes.
	 */
	long maxTime = 3 * 60 * 1000;
	Handler handler;
	/**
	 * Set on a 0 reply; it stops the timer and lets a later device-list reply send the user to the
	 * main screen.
	 */
	boolean isSuccess;
	/**
	 * Base code handed to AddDevResultActivity when the timer expires.
	 */
	int errorCode = AddDeviceCode.ERROR_CODE_TOKEN_BIND;
	int status;
	/**
	 * Set on already-bound or invalid-token replies so the timer's own timeout exit does not also
	 * run.
	 */
	boolean isEnd;
	Dialog mAddDevDialog;
	String token;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_qr_load;
	}

	@Override
	protected void getIntentExtras(Intent intent) {

	}

	/**
	 * Set when progress reaches 100; it blocks further ticks and makes pending retries skip their
	 * re-query.
	 */
	boolean isTimeout;

	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		addType = AddDeviceInfo.getInfo().addType;
		mTextTitle.setText(R.string.add_dev_title);
		// The assignment inside the call stores the singleton in addDeviceInfo before picRes4 is
		// read from it.
		setPic((addDeviceInfo = AddDeviceInfo.getInfo()).picRes4);

		// Carries delayed navigation and query retries, kept apart from timeHandler so a success
		// can drop pending retries without touching the progress ticks.
		handler = new Handler();
		mTv.setText(getResources().getString(R.string.add_connect) + progress + "%");
		timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);
		if (addDeviceInfo.isDoorbell) {
			mNotice.setVisibility(View.VISIBLE);
		}
		token = AddDeviceInfo.getInfo().bindToken;
		// Replies reach OnPlatformEvent only while this registration lasts; onDestroy removes it.
		PlatModule.getModule().addCallback(this);

		// First poll; a -10000 reply or an unlisted code each queue the next one.
		PlatModule.getModule().queryUserBindResult(token);
	}

	/**
	 * 增加进度条，超时后提示并跳转
	 */
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isSuccess && !isTimeout && !isEnd && !isDestroyed()) {
				if (progress < 100) {
					progress++;
					mTv.setText(getResources().getString(R.string.add_connect) + progress + "%");
					timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);
				} else {
					isTimeout = true;
					showToast(R.string.error_code_101);

					// After the 2 s the toast needs, addType 5 returns to the main screen and
					// other types open the result screen with errorCode and status.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							if (addType == 5) {
								showToast(R.string.set_failed);
								readyGoFinish(MainActivityCM.class);
							} else {
								AddDevResultActivity.startActivity(AddQrLoadActivity.this, errorCode, status, false);
								finish();
							}
						}
					}, 2000);
				}
			}
		}
	};

	/**
	 * Sizes the Glide load to the drawable's minimum width and height and skips the disk cache;
	 * getDrawable throws if picRes is not a drawable id.
	 */
	public void setPic(int picRes) {
		Drawable drawable = getDrawable(picRes);
		int w = drawable.getMinimumWidth();
		int h = drawable.getMinimumHeight();
		Glide.with(this).load(picRes).override(w, h).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPic);
	}

	@OnClick({R.id.back_img, R.id.no_notice_tip})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.no_notice_tip:
				showNoSoundDialog();
				break;
		}
	}

	/**
	 * Non-cancellable dialog: cancel only dismisses it, and retry leaves for device type selection
	 * through readyGoFinish.
	 */
	private void showNoSoundDialog() {
		final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
		dialog.setCancelable(false);
		View view = View.inflate(this, R.layout.dialog_red_light_steady_on, null);
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				readyGoFinish(SelectDevTypeActivityCM.class);
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPresenter != null) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mPresenter != null) {
		}
	}

	@Override
	protected void onDestroy() {
		if (mPresenter != null) {
		}
		// Unregister first, then drop every queued tick, retry and delayed navigation so none runs
		// against a destroyed activity.
		PlatModule.getModule().removeCallback(this);
		handler.removeCallbacksAndMessages(null);
		timeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// 显示失败窗口
	void showFailedDialog() {
		if (mAddDevDialog == null) {
			mAddDevDialog = new Dialog(this, R.style.Dialog_FS);
			mAddDevDialog.setCancelable(true);
			mAddDevDialog.setCanceledOnTouchOutside(true);
			View view = View.inflate(this, R.layout.dialog_n_nor, null);
			((TextView) view.findViewById(R.id.tv_title)).setText(R.string.ambarella_setup05_fail_title);
			((TextView) view.findViewById(R.id.tv_msg)).setText(R.string.ambarella_setup05_fail_txt1);
			TextView button = (TextView) view.findViewById(R.id.ok);
			button.setText(R.string.ambarella_setup05_fail_button2);
			mAddDevDialog.setContentView(view);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mAddDevDialog.dismiss();
					readyGoFinish(WifiSelectActivity.class);
				}
			});
		}
		mAddDevDialog.show();
	}

	@Override
	public void OnPlatformEvent(PlatResult pr) {
		PlatResult.PlatCmd cmd = pr.getPlatCmd();
		int resultCode = pr.getResponseCode();
		// Only bind-result and device-list replies are handled; other commands are ignored.
		if (PlatResult.PlatCmd.queryUserBindResult == cmd) {
			dismissLoading();

			QueryUserBindResult res = (QueryUserBindResult) pr;

			// resultDescribe is split into key=value pairs joined by '&'. For "a=X&b=Y", devUid
			// becomes "X" (also saved in AddDeviceInfo) and accountName becomes "Y". With fewer
			// than two pairs, or a pair without '=', the index exception is caught and the values
			// parsed so far are kept, so devUid may stay "" and accountName null.
			String devUid = "";
			String accountName = null;
			try {
				if (!TextUtils.isEmpty(res.resultDescribe)) {
					String[] info = res.resultDescribe.split("&");
					for (int i = 0; i < 2; i++) {
						String[] all = info[i].split("=");
						if (i == 0) {
							devUid = all[1];
							AddDeviceInfo.getInfo().devUid = devUid;
						} else if (i == 1) {
							accountName = all[1];
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (resultCode) {
				case 0:  // 配網成功
					mTvNotice.setText(R.string.add_qr_conn_success);
					mTvNotice.setTextColor(getResources().getColor(R.color._FFBD0A));
					// Stops the timer; clearing handler next cancels any retry queued by an
					// earlier error reply, so no query follows the success.
					isSuccess = true;

					handler.removeCallbacksAndMessages(null);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// First success of a photo-frame add: rewrites the singleton for a
							// second add step and marks it complete, so a later success skips this
							// branch and takes the normal exit.
							if (AddDeviceInfo.getInfo().isVPhotoFrame
									&& !AddDeviceInfo.getInfo().isVPhotoAddComplete) {
								AddDeviceInfo.getInfo().fillRes(5104);
								AddDeviceInfo.getInfo().addType = 8;
								AddDeviceInfo.getInfo().isSupportQR = true;
								AddDeviceInfo.getInfo().isDoorbell = true;
								AddDeviceInfo.getInfo().vPhotoDevUid = AddDeviceInfo.getInfo().devUid;
								AddDeviceInfo.getInfo().isVPhotoAddComplete = true;
								readyGoFinish(AddNoticeActivity.class);
								return;
							}
							// Branches on the addType read at start, not the value just rewritten;
							// non-5 types open the photo-frame or the general result screen with
							// codes 0, 0.
							if (addType == 5) {
								showToast(R.string.set_success);
								readyGoFinish(MainActivityCM.class);
							} else {
								if (AddDeviceInfo.getInfo().isVPhotoFrame) {
									VPhotoAddDevResultActivity.startActivity(AddQrLoadActivity.this, 0, 0);
									finish();
								} else {
									AddDevResultActivity.startActivity(AddQrLoadActivity.this, 0, 0,
											AddDeviceInfo.getInfo().isVPhotoPackage);
									finish();
								}

							}
						}
					}, 2000);
					break;
			case 10128:  // 已绑定
			case -10128://"用户添加设备失败。 设备已被其他账号绑定"
				// Both signs of 10128 land here. No retry is queued and isEnd stops the timer, so
				// polling ends and the dialog's two buttons are the only way out.
				final String id = devUid;
				isEnd = true;
				Dialog dialog = new Dialog(this, R.style.Dialog_FS);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				View view1 = View.inflate(this, R.layout.dialog_n_p_nor, null);
				TextView title = ((TextView) view1.findViewById(R.id.tv_title));
				title.setVisibility(View.VISIBLE);
				title.setText(R.string.device_already_bind);
				((TextView) view1.findViewById(R.id.tv_msg)).
						setText(getString(R.string.account_info) + "\n" + getString(R.string.account_name) + accountName + "\n" + getString(R.string.device_id) + id);
				TextView cancelBtn = ((TextView) view1.findViewById(R.id.cancel));
				cancelBtn.setText(R.string.back);
				dialog.setContentView(view1);

				cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						readyGoFinish(MainActivityCM.class);
					}
				});
				TextView confBtn = ((TextView) view1.findViewById(R.id.ok));
				confBtn.setText(R.string.clip_id);
				dialog.setContentView(view1);

				// Copies the device id to the clipboard, then leaves for the main screen as the
				// back button does.
				confBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						cm.setText(id);
						ToastUtil.showToast(AddQrLoadActivity.this, R.string.clip_success, Toast.LENGTH_LONG);
						dialog.dismiss();
						readyGoFinish(MainActivityCM.class);
					}
				});
				dialog.show();
				break;
			case -10130://Token 无效。 当前 Token 非法或已过期

				// An invalid token ends polling; after 2 s, addType 5 returns to the main screen
				// and others get ERROR_CODE_TOKEN with the reply code as status.
				isEnd = true;
				showToast(getString(R.string.token_invalid));
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (addType == 5) {
							showToast(R.string.set_failed);
							readyGoFinish(MainActivityCM.class);
						} else {
							AddDevResultActivity.startActivity(AddQrLoadActivity.this, AddDeviceCode.ERROR_CODE_TOKEN, resultCode,
									false);
							finish();
						}
					}
				}, 2000);
				break;
			case -10000:
				// Re-queries after 2 s unless the activity is finishing or the timer has expired;
				// the progress ticks keep running meanwhile.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isFinishing() && !isTimeout) {
							PlatModule.getModule().queryUserBindResult(token);
						}
					}
				}, 2000);
				break;
			// Any other code is also retried every 2 s. Once the screen is finishing, it shows the
			// mapped error and goes to the result screen with -904. After a timeout, the timer's
			// own timeout path handles the exit.
			default: {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isFinishing() && !isTimeout) {
							PlatModule.getModule().queryUserBindResult(token);
						} else if (!isTimeout) {
							showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
							if (addType == 5) {
								showToast(R.string.set_failed);
								readyGoFinish(MainActivityCM.class);
							} else {
								// The base code is ERROR_CODE_TOKEN_BIND and the status is the
								// reply code.
								AddDevResultActivity.startActivity(AddQrLoadActivity.this, AddDeviceCode.ERROR_CODE_TOKEN_BIND, resultCode, false);
								finish();
							}
						}
					}
				}, 2000);
			}
		} // end switch
		} else if (PlatResult.PlatCmd.getDeviceList == cmd || PlatResult.PlatCmd.getDeviceListEx == cmd) {
			// A device-list reply leads to the main screen only after a successful bind; before
			// that it is ignored.
			if (isSuccess) {
				readyGoFinish(MainActivityCM.class);
			}
		}
	}

	/**
	 * Single-button dialog with the title hidden; OK dismisses it and returns to the main screen.
	 */
	public void showAlreadyBind() {
		final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		View view = View.inflate(this, R.layout.dialog_n_nor, null);
		TextView title = ((TextView) view.findViewById(R.id.tv_title));
		title.setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.tv_msg)).setText(getString(R.string.dev_already_bind));
		TextView OkBtn = ((TextView) view.findViewById(R.id.ok));
		OkBtn.setText(R.string.hao_de);
		dialog.setContentView(view);

		OkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				readyGoFinish(MainActivityCM.class);
			}
		});
		dialog.show();
	}
}
