/*
 * Shows a device's detail and settings screen: name, firmware versions, type, ID, TF-card space,
 * Wi-Fi or cellular info, and rows for passwords, channels and device logs. initEventAndData wires
 * listeners and calls the presenter's requestData. The overridden show* and set* methods implement
 * DevInfoContract.View and fill or hide rows. A firmware update starts from the
 * application-version row once an update is flagged. showSetSoftUpdateSucc then moves between the
 * progress, success and failure dialogs by status code. Whether those dialogs appear depends on
 * the shared flag isFileLoadDialogShowEnable, which is set when the user confirms the update and
 * cleared when the progress dialog is dismissed.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.devparam.CurrentWifiInfoParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswContract;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.FileDownLoadDialog;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class DevInfoActivity extends BaseActivity<DevInfoPresenter> implements
        DevInfoContract.View,
        View.OnClickListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.devinfo_device_name)
    SettingItemView devinfoDeviceName;
    @BindView(R.id.devinfo_xt_soft)
    SettingItemView devinfoXtSoft;
    @BindView(R.id.devinfo_yy_soft)
    SettingItemView devinfoYySoft;
    @BindView(R.id.devinfo_device_type)
    SettingItemView devinfoDeviceType;
    @BindView(R.id.devinfo_device_id)
    SettingItemView devinfoDeviceId;
    @BindView(R.id.siv_used_space)
    SettingItemView sivUsedSpace;
    @BindView(R.id.siv_un_useed_space)
    SettingItemView sivUnUseedSpace;
    @BindView(R.id.devinfo_info_tf)
    TextView devinfoInfoTf;
    @BindView(R.id.devinfo_wifi_name)
    SettingItemView devinfoWifiName;
    @BindView(R.id.devinfo_update_password)
    SettingItemView devinfoUpdatePassword;
    private final int REQEUST_UPDATE = 100;
    @BindView(R.id.devinfo_ll_camera_info)
    LinearLayout devinfoLlCameraInfo;
    //----------------------device package ------------
    @BindView(R.id.siv_channel)
    SettingItemView sivChannel;

    @BindView(R.id.devinfo_siv_shan)
    SettingItemView devinfoSivShan;

    @BindView(R.id.devinfo_info_channel)
    TextView devinfoInfoChannel;

    @BindView(R.id.devinfo_device_log)
    SettingItemView devinfoDeviceLog;

    @BindView(R.id.devinfo_stream_password)
    TextView devinfoStreamPassword;

    @BindView(R.id.devinfo_device_pwd)
    SettingItemView devinfoDevicePwd;

    @BindView(R.id.devinfo_num)
    SettingItemView sivDevinfoNum;

    @BindView(R.id.devinfo_iccid)
    SettingItemView sivDevinfoIccid;

    @BindView(R.id.devinfo_imei)
    SettingItemView sivDevinfoImei;

    @BindView(R.id.devinfo_operator)
    SettingItemView sivDevinfoOperator;

    /**
     * A flicker frequency of zero means automatic mode in showFangShanView.
     */
    final int HZ_AUTO = 0;

    /**
     * Drives the preselected item in the frequency picker: 60 selects the first entry, and any
     * other value selects the second.
     */
    final int HZ_60 = 60;

    /**
     * Progress dialog for the firmware download, built lazily by createLoadDialog and reused for
     * every progress callback.
     */
    private FileDownLoadDialog mFileLoadDialog;

    /**
     * Index of the chosen device log level, 0 to 5, used as the checked item in the log dialog and
     * sent by its buttons.
     */
    int logLevel = 0;

    /**
     * Launches DevInfoActivityCM rather than this class directly, passing the device ID under the
     * extra key "EXTRA_DEVICE_ID".
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, DevInfoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    /**
     * 获取布局Layout
     *
     * @return layoutID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_info;
    }


    /**
     * The long-click copy handlers and the package-device row switches are set here once, while
     * the text values arrive later through the view callbacks.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(getString(R.string.devinfo_device_message));
        devinfoSivShan.setEnabled(false);
        devinfoSivShan.setVisibility(View.GONE);
        mPresenter.requestData();

        // Each long click copies whatever right-hand text the row holds at that moment and returns
        // true, so no normal click follows.
        devinfoYySoft.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String copyStr = devinfoYySoft.getRightText();
                showCopy(copyStr);
                return true;
            }
        });
        devinfoDeviceType.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String copyStr = devinfoDeviceType.getRightText();
                showCopy(copyStr);
                return true;
            }
        });
        devinfoDeviceId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String copyStr = devinfoDeviceId.getRightText();
                showCopy(copyStr);
                return true;
            }
        });


        // Only the device ID row gets the copy marker here; the ICCID and IMEI rows get it later
        // in show4gDeviceNum.
        devinfoDeviceId.canCopy();

        // Package devices hide the camera info block and reveal the device password, channel
        // header and channel rows, which start out hidden.
        if (mPresenter.device.isPackageDevice) {
            devinfoLlCameraInfo.setVisibility(View.GONE);
            devinfoDevicePwd.setVisibility(View.VISIBLE);
            devinfoInfoChannel.setVisibility(View.VISIBLE);
            sivChannel.setVisibility(View.VISIBLE);

        }
        // The update tag and click listener are first set from the cached Device's hasDevNewUpdate
        // flag, and showDevSoftUpdateView may overwrite them later. The call assumes DeviceManager
        // finds the ID.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        devinfoYySoft.isVersionTagVisible(device.hasDevNewUpdate ? View.VISIBLE : View.GONE);
        devinfoYySoft.setOnClickListener(device.hasDevNewUpdate ? this : null);
    }

    /**
     * Writes the text through the clipboard service's setText call, then shows a long toast of the
     * copied label followed by the text itself.
     */
    public void showCopy(String copyStr) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(copyStr);
        showToastLong(getString(R.string.copied) + copyStr);
    }

    @Override
    public void showDevNameView(String devName) {
        devinfoDeviceName.setLeftText(devName);
    }

    @Override
    public void showDevSoftVersionView(String xtVresion, String yyVersion) {
        devinfoXtSoft.setRightText(xtVresion);
        devinfoYySoft.setRightText(yyVersion);

    }

    /**
     * Holds the last value passed to showDevSoftUpdateView.
     */
    boolean hasSoftNewVersion;

    /**
     * Turning the flag off also removes the row's click listener, so tapping the version then does
     * nothing.
     */
    @Override
    public void showDevSoftUpdateView(boolean appNewVersion) {
        hasSoftNewVersion = appNewVersion;
        devinfoYySoft.isVersionTagVisible(appNewVersion ? View.VISIBLE : View.GONE);
        devinfoYySoft.setOnClickListener(appNewVersion ? this : null);
    }

    @Override
    public void showDevTypeView(String devType) {
        devinfoDeviceType.setRightText(devType);
    }


    /**
     * Mirrors devCap.hasSdCard and decides whether the TF status line and both space rows are
     * shown.
     */
    boolean isSupportTf = false;

    /**
     * An ethernetType of 1 or 5 hides the Wi-Fi name row, and every other type shows it.
     */
    @Override
    public void showDevIdView(String devId, DevCap devCap) {
        devinfoDeviceId.setRightText(devId);
        isSupportTf = devCap.hasSdCard;
        devinfoInfoTf.setVisibility(isSupportTf ? View.VISIBLE : View.GONE);
        sivUsedSpace.setVisibility(isSupportTf ? View.VISIBLE : View.GONE);
        sivUnUseedSpace.setVisibility(isSupportTf ? View.VISIBLE : View.GONE);
        devinfoWifiName.setVisibility(devCap.ethernetType == 1 || devCap.ethernetType == 5 ? View.GONE : View.VISIBLE);
    }

    /**
     * Auto mode shows the auto label and disables the row. Any other value, for example 50, is
     * shown as "50Hz" and enables the row.
     */
    @Override
    public void showFangShanView(int hz) {
        if (hz == HZ_AUTO) {
            devinfoSivShan.setRightText(getString(R.string.night_auto));
            devinfoSivShan.setEnabled(false);
        } else {
            devinfoSivShan.setRightText(hz + "Hz");
            devinfoSivShan.setEnabled(true);
        }
    }

    /**
     * Keeps the format prompt to a single toast per screen instance, however often a -2 status is
     * reported.
     */
    boolean isShowTFToast = false;

    /**
     * The sd value -2 and -1 select two different no-card messages. Any other value counts as a
     * card present, and only then are the two space strings written.
     */
    @Override
    public void showTfInfoView(int sd, String ratioUsedSpace, String ratioUnUseedSpace) {

        if (sd == -2) {
            devinfoInfoTf.setText(R.string.devinfo_not_TFcard2);
            if (!isShowTFToast) {
                showToast(R.string.devinfo_please_format);
                isShowTFToast = true;
            }
        } else if (sd == -1) {
            devinfoInfoTf.setText(R.string.devinfo_not_TFcard);
        } else {
            devinfoInfoTf.setText(R.string.devinfo_TF_card);
            sivUsedSpace.setRightText(ratioUsedSpace);
            sivUnUseedSpace.setRightText(ratioUnUseedSpace);
        }
    }

    @Override
    public void showDevWifiNameView(String wifiName) {
        devinfoWifiName.setRightText(wifiName);
    }

    @Override
    public void showGatewayVersionView(String version) {

    }


    /**
     * Refreshes the name on every return to the screen, so a rename made in
     * ModifyDevNameActivityCM shows up. It is skipped if no presenter exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.refreshDevName();
        }
    }

    /**
     * Builds the progress dialog only once. Both its dismiss listener and its cancel button clear
     * isFileLoadDialogShowEnable, so later progress callbacks update the dialog but no longer show
     * it again.
     */
    private void createLoadDialog() {

        if (mFileLoadDialog == null) {
            mFileLoadDialog = new FileDownLoadDialog(DevInfoActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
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

    /**
     * Builds the success dialog once. It cannot be cancelled by the back key or an outside touch,
     * so OK is the only way out, and OK opens MainActivityCM and finishes this screen.
     */
    private void createFileSuccDialog() {


        if (mFileSuccDialog == null) {

            mFileSuccDialog = new Dialog(DevInfoActivity.this, R.style.Dialog_FS);
            mFileSuccDialog.setCancelable(false);
            mFileSuccDialog.setCanceledOnTouchOutside(false);
            View view = View.inflate(DevInfoActivity.this, R.layout.dialog_n_nor, null);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            title.setVisibility(View.GONE);
            TextView content = (TextView) view.findViewById(R.id.tv_msg);
            content.setText(R.string.update_success);
            TextView ok = (TextView) view.findViewById(R.id.ok);
            ok.setText(R.string.yes);
            mFileSuccDialog.setContentView(view);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mFileSuccDialog.dismiss();
                    startActivity(new Intent(DevInfoActivity.this, MainActivityCM.class));
                    finish();
                }
            });

        }
    }

    // 下载升级更新
    private boolean isFileLoadDialogShowEnable = false;
    /**
     * Success dialog created by createFileSuccDialog and also dismissed when a failure is
     * reported.
     */
    private Dialog mFileSuccDialog;

    /**
     * Status codes: 6 is success; 0, 3 and 4 are progress; 1, 2 and 5 go to the failure dialog;
     * any other status is ignored. Dialogs are shown only while isFileLoadDialogShowEnable is
     * true.
     */
    @Override
    public void showSetSoftUpdateSucc(int progress, int status) {
        switch (status) {
            // The progress dialog is dismissed before the success dialog is built. Because that
            // dismiss clears the show flag through the listener, the success dialog is shown only
            // when no progress dialog had been created.
            case 6:
                if (mFileLoadDialog != null) {
                    mFileLoadDialog.dismiss();
                }
                createFileSuccDialog();
                if (isFileLoadDialogShowEnable)
                    mFileSuccDialog.show();
                break;
            // Progress is drawn against a fixed maximum of 100. For example, progress 40 fills the
            // bar to 40 of 100.
            case 0:
            case 3:
            case 4:
                createLoadDialog();
                mFileLoadDialog.update(progress, 100);
                if (isFileLoadDialogShowEnable)
                    mFileLoadDialog.show();

                break;
            // Both update dialogs are closed before the failure dialog opens, so only one update
            // dialog stays visible.
            case 1:
            case 2:
            case 5:
                if (mFileLoadDialog != null) {
                    mFileLoadDialog.dismiss();
                }
                if (mFileSuccDialog != null) {
                    mFileSuccDialog.dismiss();
                }
                showSetSoftUpdateFailed(status);
                break;

        }


    }

    /**
     * A fresh non-cancellable dialog is built on every call, so repeated failures can stack
     * dialogs.
     */
    @Override
    public void showSetSoftUpdateFailed(int errorCode) {

        final Dialog dialog = new Dialog(DevInfoActivity.this, R.style.Dialog_FS);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(DevInfoActivity.this, R.layout.dialog_n_nor, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        TextView content = (TextView) view.findViewById(R.id.tv_msg);
        // Codes 1, 2, 5 and 10001 have their own messages. Any other code is formatted into the
        // generic failure text, so 7 becomes that text with "7" filled in. Code 2 uses the upgrade
        // success text.
        switch (errorCode) {
            case 1:
                content.setText(R.string.upgrade_failed_);
                break;
            case 2:
                content.setText(R.string.upgrade_success);
                break;
            case 5:
                content.setText(R.string.upgrade_check_error);
                break;
            case 10001:
                content.setText(R.string.low_un_support_update);
                break;
            default:
                content.setText(String.format(getString(R.string.upgrade_failed), errorCode + ""));
                break;
        }
        TextView ok = (TextView) view.findViewById(R.id.ok);
        ok.setText(R.string.dev_add_i_know);
        dialog.setContentView(view);
        // OK always closes the dialog. Only code 2 then goes on to leave the screen.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // For code 2, PlatModule's getDeviceList is called, then MainActivityCM is opened
                // and this screen finishes.
                if (errorCode == 2) {
                    PlatModule.getModule().getDeviceList();
                    startActivity(new Intent(DevInfoActivity.this, MainActivityCM.class));
                    finish();

                }
            }
        });

        // The failure dialog is shown first, and then any open progress or success dialog is
        // closed.
        dialog.show();
        if (mFileLoadDialog != null && mFileLoadDialog.isShowing()) {
            mFileLoadDialog.dismiss();
        }
        if (mFileSuccDialog != null) {
            mFileSuccDialog.dismiss();
        }
    }

    /**
     * The application-version row is not in this list. It reaches its case only through the
     * setOnClickListener(this) calls made when an update is flagged.
     */
    @OnClick({R.id.devinfo_device_name, R.id.devinfo_update_password, R.id.devinfo_siv_shan, R.id.devinfo_device_type, R.id.devinfo_device_log, R.id.devinfo_device_pwd, R.id.siv_channel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.devinfo_update_password:
                StreamPswActivity.startActivity(DevInfoActivity.this, StreamPswContract.TYPE_MODIFY_PSW, mPresenter.mDeviceId);
                break;
            case R.id.devinfo_device_pwd:
                StreamPswActivity.startActivity(DevInfoActivity.this, StreamPswContract.TYPE_INPUT_PSW, mPresenter.mDeviceId);
                break;
            case R.id.devinfo_device_name:
                ModifyDevNameActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            // Only devices whose isOwn flag is set can start an update. The dialog is built only
            // when the field is null, so repeated taps do not stack dialogs. It needs
            // mPresenter.newVerResult to be set, since its version is appended to the label.
            case R.id.devinfo_yy_soft:
                if (!mPresenter.device.isOwn) {
                    return;
                }
                // Update-now, next-time and cancel all reset the field to null, so the next tap
                // builds a new dialog with the current version.
                if (this.updateConfirmDialog == null) {
                    this.updateConfirmDialog = new Dialog(DevInfoActivity.this, R.style.loading_dialog);
                    updateConfirmDialog.setContentView(R.layout.activity_update);
                    ((TextView) updateConfirmDialog.findViewById(R.id.tv_versionName)).append(mPresenter.newVerResult.version);
                    // Confirming sets isFileLoadDialogShowEnable before calling
                    // updateSoftNewVersion, so the progress and success callbacks that follow are
                    // allowed to show their dialogs.
                    updateConfirmDialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateConfirmDialog.dismiss();
                            updateConfirmDialog = null;
                            isFileLoadDialogShowEnable = true;
                            mPresenter.updateSoftNewVersion();

                        }
                    });

                    updateConfirmDialog.findViewById(R.id.btn_nextTime).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateConfirmDialog.dismiss();
                            updateConfirmDialog = null;
                        }
                    });

                    // Cancelling by the back key or an outside touch also clears the field;
                    // without this the next tap would find a stale dialog and show nothing.
                    updateConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            updateConfirmDialog = null;
                        }
                    });

                    updateConfirmDialog.show();
                }


                break;
            case R.id.devinfo_siv_shan://频闪
                // A current frequency of 60 preselects the "60HZ" entry at index 0. Either 50 or
                // auto (0) preselects "50HZ" at index 1.
                int defCheckItem = mPresenter.curHz == HZ_60 ? 0 : 1;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // 2. 设置一系列的配置信息
                builder.setSingleChoiceItems(new String[]{"60HZ", "50HZ"}, defCheckItem, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Tapping the entry that is already selected only closes the picker and
                        // sends no request. Index 0 sends 60, and index 1 sends 50.
                        if (defCheckItem != which) {
                            if (which == 0) {
                                mPresenter.requestHz(HZ_60);
                            } else {
                                mPresenter.requestHz(50);
                            }
                        }
                    }
                });
                // 3. 创建一个AlertDialog对象
                AlertDialog alertDialog = builder.create();
                // 4. 显示
                alertDialog.show();
                break;
            case R.id.siv_channel:
                //组件
                ChannelSettingActivity.startActivity(DevInfoActivity.this, mPresenter.mDeviceId);
                break;

            case R.id.devinfo_device_type:
                // Taps less than 300 ms apart raise clickCount, and a slower tap resets it to 0.
                // Because clickTime starts at 0, the first tap resets the count, so the tenth
                // quick tap reaches 9 and reveals the log row.
                if (System.currentTimeMillis() - clickTime < 300) {
                    clickCount++;
                } else {
                    clickCount = 0;
                }
                clickTime = System.currentTimeMillis();
                // The toast and reveal happen only while the row is hidden, so further quick taps
                // do nothing more.
                if (clickCount > 8) {
                    if (devinfoDeviceLog.getVisibility() != View.VISIBLE) {
                        showToast(R.string.device_log_open);
                        devinfoDeviceLog.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.devinfo_device_log:
                // 1. 创建对话框构造器
                builder = new AlertDialog.Builder(this);
                // 2. 设置一系列的配置信息
                builder.setTitle(R.string.log_level);
                // Picking a level updates logLevel and the row text at once through
                // setDevLogLevel, but nothing is sent to the device until a button is pressed.
                builder.setSingleChoiceItems(new String[]{"0", "1", "2", "3", "4", "5"}, logLevel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setDevLogLevel(which);
                            }
                        });
                // Sends the chosen level with 0 as the second argument; the set-and-upload button
                // below sends 1.
                builder.setPositiveButton(R.string.log_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.setDeviceLogParam(logLevel, 0);
                    }
                });
                builder.setNeutralButton(R.string.log_setting_and_upload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.setDeviceLogParam(logLevel, 1);
                    }
                });
                builder.setNegativeButton(R.string.log_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // 3. 创建一个AlertDialog对象
                alertDialog = builder.create();
                // 4. 显示
                alertDialog.show();
                break;
        }
    }

    /**
     * Open update confirmation dialog, or null when none is showing.
     */
    Dialog updateConfirmDialog;

    /**
     * Number of consecutive quick taps on the device type row, used to reveal the log row.
     */
    int clickCount;
    /**
     * Time in milliseconds of the previous tap on the device type row.
     */
    long clickTime;


    /**
     * Stores the level and shows it as text, so the next log dialog opens with this level checked.
     */
    @Override
    public void setDevLogLevel(int logLevel) {
        this.logLevel = logLevel;
        devinfoDeviceLog.setRightText("" + logLevel);
    }

    /**
     * The phone number row appears whenever a number is present, independently of the cellular
     * block below.
     */
    @Override
    public void show4gDeviceNum(CurrentWifiInfoParam ccurrentWifiInfoParam) {
        if (!TextUtils.isEmpty(ccurrentWifiInfoParam.number)) {
            sivDevinfoNum.setVisibility(View.VISIBLE);
            sivDevinfoNum.setRightText(ccurrentWifiInfoParam.number);
        }
        // ICCID, IMEI and operator rows appear only when the ICCID is non-empty, is not exactly
        // "test", and the device's ethernetType is 5.
        if (!TextUtils.isEmpty(ccurrentWifiInfoParam.iccid)
                && !TextUtils.equals("test", ccurrentWifiInfoParam.iccid)
                && mPresenter.device.getDevCap().ethernetType == 5) {

            sivDevinfoIccid.setVisibility(View.VISIBLE);
            sivDevinfoImei.setVisibility(View.VISIBLE);
            sivDevinfoOperator.setVisibility(View.VISIBLE);
            sivDevinfoIccid.setRightText(ccurrentWifiInfoParam.iccid);
            sivDevinfoImei.setRightText(ccurrentWifiInfoParam.imei);
            // Centre values 0, 1 and 2 each map to their own operator string. Any other value
            // leaves the operator row text empty.
            int center = ccurrentWifiInfoParam.center;
            String centerStr = "";
            if (center == 0) {
                centerStr = getString(R.string.zgyd);
            }
            if (center == 1) {
                centerStr = getString(R.string.zglt);
            }
            if (center == 2) {
                centerStr = getString(R.string.zgdx);
            }
            sivDevinfoOperator.setRightText(centerStr);

            sivDevinfoIccid.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String copyStr = sivDevinfoIccid.getRightText();
                    showCopy(copyStr);
                    return true;
                }
            });
            sivDevinfoIccid.canCopy();

            sivDevinfoImei.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String copyStr = sivDevinfoImei.getRightText();
                    showCopy(copyStr);
                    return true;
                }
            });
            sivDevinfoImei.canCopy();
        }


    }

    /**
     * All pending callbacks and messages on the base class's mHandler are removed, so none of them
     * run against this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
