/*
 * Shows a device's firmware version, offers a newer version when one exists, and runs the upgrade
 * dialogs. The launcher passes a device id, a channel and a screen type. getIntentExtras resolves
 * the device onto the presenter, and initEventAndData sets the title, hides the update rows and
 * calls requestData(type). The presenter answers through showDevInfoView and
 * showDevSoftUpdateView. After updateSoftNewVersion it answers through showSetSoftUpdateSucc,
 * whose status picks the load dialog, the success dialog or showSetSoftUpdateFailed. The flag
 * isFileLoadDialogShowEnable decides whether the load and success dialogs actually appear: it is
 * set only when the user confirms an upgrade and cleared when the load dialog is dismissed or
 * cancelled.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.FileDownLoadDialog;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class DevSoftInfoActivity extends BaseActivity<DevSoftInfoPresenter> implements DevSoftInfoContract.View, SettingItemView.OnCheckedChangeListener {
	/**
	 * These keys must match the ones read in getIntentExtras; type chooses the title in
	 * initEventAndData.
	 */
	public static void startActivity(Activity activity, String did, int type, int channel) {
		Intent intent = new Intent(activity, DevSoftInfoActivity.class);
		intent.putExtra("EXTRA_DEVICE_ID", did);
		intent.putExtra("EXTRA_DEC_CHN", channel);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	@BindView(R.id.siv_auto_update) SettingItemView mSivAutoUpdate;
	@BindView(R.id.siv_dev_version) SettingItemView mSivDevVersion;
	@BindView(R.id.siv_dev_new_version) SettingItemView mSivDevNewVersion;
	@BindView(R.id.ll_des) LinearLayout mLlDes;
	@BindView(R.id.tv_version_des) TextView mTvVersionDes;
	@BindView(R.id.siv_update) SettingItemView mSivUpdate;
	/**
	 * Screen type from the launching intent, defaulting to 1; it is also forwarded to the
	 * presenter's requestData.
	 */
	int type ;

	/**
	 * Holds the last flag reported by showDevSoftUpdateView.
	 */
	boolean hasSoftNewVersion  = false;

	@Override protected void getIntentExtras(Intent intent) {
		String did = intent.getStringExtra("EXTRA_DEVICE_ID");
		// initEventAndData (for type 3) and onClick read fields of this device, so the id must
		// resolve to a known device.
		mPresenter.mDevice= DeviceManager.getInstance().findDeviceById(did);
		type = intent.getIntExtra("type",1);
	}

	@Override protected void initEventAndData(Bundle savedInstanceState) {
		// Type 2 gets the door station title. Type 3 gets the soft version title when deviceType
		// is 9 and the door bell title otherwise. Any other type, including the default 1, gets
		// the soft version title.
		if(type==2) {
			setTitles(R.string.door_station_version);
		}else if(type == 3){
			if(mPresenter.mDevice.deviceType == 9){
				setTitles(R.string.soft_version);
			}else {
				setTitles(R.string.door_bell_version);
			}
		}else {
			setTitles(R.string.soft_version);
		}
		// The auto-update row stays gone. The new-version rows are only invisible, keeping their
		// space, until showDevSoftUpdateView reports a newer version.
		mSivAutoUpdate.setVisibility(View.GONE);
        mSivDevNewVersion.setVisibility(View.INVISIBLE);
        mLlDes.setVisibility(View.INVISIBLE);
        mSivUpdate.setVisibility(View.INVISIBLE);
        mPresenter.requestData(type);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_dev_soft_info;
	}

	@Override public void showAutoUpgrade(int enable) {
		//enable : 1开 0 关
		mSivAutoUpdate.setChecked(enable==1);
	}

	@OnClick(R.id.siv_update) public void onClick(View view) {
		int id = view.getId();
		if(id == R.id.siv_update) {
			// 333: device offline, 666: battery too low to update
			if (mPresenter.mDevice.deviceStatus==0){
				showSetSoftUpdateFailed(333);
				return;
			}else  if ((mPresenter.mDevice.deviceType==6 ||mPresenter.mDevice.deviceType==9)
					&& mPresenter.mDevice.charging!=0 && mPresenter.mDevice.battery<20){
				showSetSoftUpdateFailed(666);
				return;
			}

			// Back and outside touches cannot close this confirmation dialog, so the user must
			// choose either next time or update now.
			final Dialog dialog2 = new Dialog(this, R.style.Dialog_FS);
			dialog2.setCancelable(false);
			dialog2.setCanceledOnTouchOutside(false);
			View v = View.inflate(this, R.layout.dialog_n_p_nor, null);
			dialog2.setContentView(v);
			TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_title.setVisibility(View.GONE);
			TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);

			// The version comes from the presenter's last check result. This row is only visible
			// after showDevSoftUpdateView has reported a newer version.
			tv_msg.setText(getResources().getString(R.string.update_to)+ mPresenter.getCheckNewerVerResult().version);
			TextView canle = (TextView) v.findViewById(R.id.cancel);
			canle.setText(R.string.next_time);
			canle.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					dialog2.dismiss();
				}
			});
			TextView ok = (TextView) v.findViewById(R.id.ok);
			ok.setText(R.string.update_now);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSetSoftUpdateSucc(0,0);//先显示升级窗口
					dialog2.dismiss();
					// If the flag was false, the showSetSoftUpdateSucc(0,0) call above only builds
					// and updates the load dialog without showing it. Later reports with status 0,
					// 3 or 4 then show it.
					isFileLoadDialogShowEnable = true;
					mPresenter.updateSoftNewVersion();
				}
			});
			dialog2.show();
		}
	}

	@Override public void onCheckedChanged(SettingItemView v, boolean isChecked) {
		int id =v.getId();
		if(id==R.id.siv_auto_update){
			// Maps the switch to the 1/0 form that showAutoUpgrade reads back.
			mPresenter.setAutoUpgrade(isChecked?1:0);
		}
	}

    private FileDownLoadDialog mFileLoadDialog;
    private Dialog mFileSuccDialog;


    /**
     * While false, showSetSoftUpdateSucc still updates the load dialog but shows neither it nor
     * the success dialog.
     */
    private boolean isFileLoadDialogShowEnable = false;
	@Override public void showDevInfoView(String version) {
		mSivDevVersion.setRightText(version);
	}

    @Override public void showDevSoftUpdateView(boolean hasSoftNewVersion, String version, String des) {
		this.hasSoftNewVersion = hasSoftNewVersion;
		if(this.hasSoftNewVersion){
            mSivDevNewVersion.setRightText(version);
            mTvVersionDes.setText(des);
            mSivDevNewVersion.setVisibility(View.VISIBLE);
            mLlDes.setVisibility(View.VISIBLE);
            mSivUpdate.setVisibility(View.VISIBLE);
        }else {
            mSivDevNewVersion.setVisibility(View.INVISIBLE);
            mLlDes.setVisibility(View.INVISIBLE);
            mSivUpdate.setVisibility(View.INVISIBLE);
        }
    }

    private void createLoadDialog() {
        // Built once and reused. Both the dismiss listener and the cancel button clear the show
        // flag, so later progress reports stay hidden.
        if (mFileLoadDialog == null) {
            mFileLoadDialog = new FileDownLoadDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
            mFileLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isFileLoadDialogShowEnable = false;
                }
            });
            mFileLoadDialog.setCancelUpdateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFileLoadDialog.dismiss();
                    isFileLoadDialogShowEnable = false;
                }
            });
        }
    }

    private void createFileSuccDialog() {
		// Built once. Its OK button opens MainActivityCM and finishes this activity.
		if (mFileSuccDialog == null) {
			mFileSuccDialog = new Dialog(this, R.style.Dialog_FS);
			mFileSuccDialog.setCancelable(false);
			mFileSuccDialog.setCanceledOnTouchOutside(false);
			View v = View.inflate(this, R.layout.dialog_n_nor, null);
			TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_title.setVisibility(View.GONE);
			TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
			tv_msg.setText(R.string.update_success);
			TextView ok = (TextView) v.findViewById(R.id.ok);
			ok.setText(R.string.yes);
			mFileSuccDialog.setContentView(v);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					mFileSuccDialog.dismiss();
					startActivity(new Intent(DevSoftInfoActivity.this, MainActivityCM.class));
					DevSoftInfoActivity.this.finish();
				}
			});
		}
	}

    @Override
    public void showSetSoftUpdateSucc(int resultCode ,int status) {
        // Statuses 0, 3 and 4 pass resultCode and 100 to the load dialog. Statuses 1, 2 and 5
        // close both dialogs and hand the status to showSetSoftUpdateFailed. Status 6 closes the
        // load dialog and offers the success dialog. Any other status does nothing.
        switch (status) {
            // update in progress: show the progress dialog
            case 0:
            case 3:
            case 4:{
                createLoadDialog();
                // The dialog is updated even while hidden, so it holds the latest values if it is
                // shown later.
                mFileLoadDialog.update(resultCode, 100);
                if (isFileLoadDialogShowEnable) {
                    mFileLoadDialog.show();
                }
            }
                break;
            case 1:
            case 2:
            case 5: {
                if(null!=mFileLoadDialog){
                    mFileLoadDialog.dismiss();
                }
				if(null!=mFileSuccDialog){
                    mFileSuccDialog.dismiss();
				}
				// Status 2 reaches the dialog that shows upgrade_success; its OK button refreshes
				// the device list and returns to MainActivityCM.
				showSetSoftUpdateFailed(status);
            }break;
            case 6: {
                if(null!=mFileLoadDialog){
                    mFileLoadDialog.dismiss();
                }
                createFileSuccDialog();
                if (isFileLoadDialogShowEnable) {
                    mFileSuccDialog.show();
                }
            }break;
        }
    }

    @Override public void showSetSoftUpdateFailed(int resultCode ) {
        // Codes in this list get a modal dialog with a matching message. Any other code, such as
        // 7, only gets a toast of update_fail followed by ",7".
        if(resultCode== 10001 ||
                resultCode== 10002 ||
                resultCode== 333 ||
                resultCode== 666 ||
                resultCode== 999 ||
                resultCode== -302 ||
                resultCode== 1 ||
                resultCode== 5 ||
                resultCode== 2){
            final Dialog dialog2 = new Dialog(this, R.style.Dialog_FS);
            dialog2.setCancelable(false);
            dialog2.setCanceledOnTouchOutside(false);
            View v = View.inflate(this, R.layout.dialog_n_nor, null);
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_title.setVisibility(View.GONE);
            TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
            if(resultCode == -302){
                tv_msg.setText(R.string.upgrade_time_out);
            }else if(resultCode == 1){
                tv_msg.setText(R.string.upgrade_failed_);
            }else if(resultCode ==5){
                tv_msg.setText(R.string.upgrade_check_error);
            }else if(resultCode ==2){
                tv_msg.setText(R.string.upgrade_success);
            }else if(resultCode == 999){
				tv_msg.setText(R.string.low_power_setting_no_handle);
			}else if(resultCode == 333){
				tv_msg.setText(R.string.dev_offline_un_support_update);
			}else if(resultCode == 666){
				tv_msg.setText(R.string.dev_low_battery_un_support_update);
			}else if(resultCode == 10001){
				tv_msg.setText(R.string.low_un_support_update);
			}else if(resultCode==10002){
                tv_msg.setText(R.string.updating_no_handle);
            }
            TextView ok = (TextView) v.findViewById(R.id.ok);
            ok.setText(R.string.dev_add_i_know);
            dialog2.setContentView(v);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    dialog2.dismiss();
					// Only code 2 leaves this screen; every other listed code just closes the
					// dialog.
					if(resultCode == 2){
						PlatModule.getModule().getDeviceList();
						startActivity(new Intent(DevSoftInfoActivity.this, MainActivityCM.class));
						DevSoftInfoActivity.this.finish();
					}
                }
            });
            dialog2.show();
        }else{
        	showToast(getString(R.string.update_fail)+","+resultCode);
        }
		// Runs for every code, so any failure report also closes a visible load dialog.
		if (null != mFileLoadDialog && mFileLoadDialog.isShowing()) {
			mFileLoadDialog.dismiss();
		}
    }
}
