/*
 * Builds the settings screen for one device. It finds the Device from the id in the launch intent
 * and asks the presenter for data. Presenter callbacks (the DevSettingContract.View methods) then
 * fill in row values and switch states. When showDevCapView is called, handlePart0 to handlePart5
 * decide which rows are visible from ownership, device type and DevCap flags, and hide a section
 * container when none of its direct children stay visible. Row taps open sub-screens or dialogs in
 * onClick, switch flips go to presenter setters in onCheckedChanged, and results from sub-screens
 * with request codes 101 to 104 update rows in onActivityResult.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.ResetSettingParam;
import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.domain.SubDeviceInfo;
import com.obravia.platform.device.ulife.request.UlifeDevRequest;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.activate.CDKActivateActivity;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumActivity;
import com.zaldefen.ulifeplus.ui.backplay.multiplayback.MultiPlaybackActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.LinkageLiveTimeActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrder4GActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceRecordActivity;
import com.zaldefen.ulifeplus.ui.setting.addsensor.AddSensorActivity;
import com.zaldefen.ulifeplus.ui.setting.audio.AudioNoticeActivity;
import com.zaldefen.ulifeplus.ui.setting.audio.IpcAudioSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.callmode.CallModeActivityCM;
import com.zaldefen.ulifeplus.ui.setting.cameraswitch.CameraSwitchActivity;
import com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig.OfflineConfigActivityCM;
import com.zaldefen.ulifeplus.ui.setting.cryalarm.CryAlarmActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevResetPlanSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.zaldefen.ulifeplus.ui.setting.dpcheck.DoublePlayCheckActivity;
import com.zaldefen.ulifeplus.ui.setting.intelligent.IntelligentActivity;
import com.zaldefen.ulifeplus.ui.setting.light.SettingLightActivityCM;
import com.zaldefen.ulifeplus.ui.setting.message.PushSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.mobile.PIRMobileDetectionActivity;
import com.zaldefen.ulifeplus.ui.setting.move.SettingMoveMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivityCM;
import com.zaldefen.ulifeplus.ui.setting.night.SettingNightActivityCM;
import com.zaldefen.ulifeplus.ui.setting.pair.PairActivity;
import com.zaldefen.ulifeplus.ui.setting.pir.SettingPirActivity;
import com.zaldefen.ulifeplus.ui.setting.record.RecordSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.SceneTaskListActivity;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;
import com.zaldefen.ulifeplus.ui.setting.sound.SettingSoundMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.soundlight.SoundLightActivity;
import com.zaldefen.ulifeplus.ui.setting.soundlight.WarnSoundLightActivity;
import com.zaldefen.ulifeplus.ui.setting.temp.TempSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.thirdaccess.ThirdAccess0Activity;
import com.zaldefen.ulifeplus.ui.setting.time.TimeSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.upload.UploadRecordActivity;
import com.zaldefen.ulifeplus.ui.setting.visualization.DevVisualizationActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.zaldefen.ulifeplus.views.guide.NewbieGuide;
import com.zaldefen.ulifeplus.views.guide.core.Controller;
import com.zaldefen.ulifeplus.views.guide.listener.OnLayoutInflatedListener;
import com.zaldefen.ulifeplus.views.guide.model.GuidePage;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the MVP view for DevSettingPresenter and as the one switch listener for all toggle
 * rows. initEventAndData registers this instance on each toggle, and onCheckedChanged tells them
 * apart by view id.
 */
public class DevSettingActivity extends BaseActivity<DevSettingPresenter>
        implements DevSettingContract.View, ItemViewForSetting.OnCheckedChangeListener {
    /**
     * There are five section containers, mLlPart0 to mLlPart4. Each handlePartN first sets its
     * rows and then hides its container when isHasChildVisible finds no visible direct child, so a
     * container's visibility depends on the rows set before it in the same call.
     */
    @BindView(R.id.ll_part_0)
    LinearLayout mLlPart0;
    @BindView(R.id.ll_part_1)
    LinearLayout mLlPart1;
    /**
     * Shown only when devCap.devResetType is above zero (handlePart1), and hidden outright for
     * devices the app does not support. Tapping it asks for confirmation and then sends an
     * immediate reset request.
     */
    @BindView(R.id.btn_reset_dev)
    Button mBtnResetDev;
    @BindView(R.id.ll_part_2)
    LinearLayout mLlPart2;
    @BindView(R.id.ll_part_3)
    LinearLayout mLlPart3;
    @BindView(R.id.ll_part_4)
    LinearLayout mLlPart4;
    /**
     * initEventAndData relabels this for non-owners and hides it when useStatus is 1.
     */
    @BindView(R.id.btn_delete_dev)
    Button mBtnDeleteDev;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.item_cam_switch)
    ItemViewForSetting mItemCamSwitch;
    @BindView(R.id.item_cam_mic)
    ItemViewForSetting mItemCamMic;
    @BindView(R.id.item_tf)
    ItemViewForSetting mItemTf;
    @BindView(R.id.item_indicator)
    ItemViewForSetting mItemIndicator;
    @BindView(R.id.item_rotate_180)
    ItemViewForSetting mItemRotate180;
    @BindView(R.id.item_wifi)
    ItemViewForSetting mItemWifi;
    @BindView(R.id.item_receiver)
    ItemViewForSetting mItemReceiver;
    @BindView(R.id.item_rotate)
    ItemViewForSetting mItemRotate;
    @BindView(R.id.img_dev_type)
    ImageView mImgDevType;
    /**
     * handlePart0 sets this from Device.hasDevNewUpdate.
     */
    @BindView(R.id.view_version_tag)
    View mVersionTag;
    @BindView(R.id.item_msg)
    ItemViewForSetting mItemMsg;
    @BindView(R.id.item_cloud)
    ItemViewForSetting mItemCloud;
    @BindView(R.id.item_4g)
    ItemViewForSetting mItem4G;
    @BindView(R.id.item_clock)
    ItemViewForSetting mItemClock;
    @BindView(R.id.item_dck)
    ItemViewForSetting mItemCDK;
    @BindView(R.id.item_wide_dynamic)
    ItemViewForSetting mItemWideDynamic;
    @BindView(R.id.item_playback)
    ItemViewForSetting mItemPlayback;
    @BindView(R.id.item_ai)
    ItemViewForSetting mItemAi;
    @BindView(R.id.devinfo_door_station_update)
    ItemViewForSetting mDoorStationUpdate;
    @BindView(R.id.devinfo_firmware_update)
    ItemViewForSetting mFirmwareUpdate;
    @BindView(R.id.devinfo_door_bell_update)
    ItemViewForSetting mDoorbellUpdate;
    @BindView(R.id.item_remote_recording)
    ItemViewForSetting mItemRemoteRecording;
    @BindView(R.id.item_pir_setting)
    ItemViewForSetting mItemPirSetting;
    @BindView(R.id.item_scene_task)
    ItemViewForSetting mItemSceneTask;
    @BindView(R.id.item_state_led_notice)
    ItemViewForSetting mItemStateLedNotice;
    @BindView(R.id.item_ring_notice)
    ItemViewForSetting mItemRingNotice;
    @BindView(R.id.item_bell_len_notice)
    ItemViewForSetting mItemBellLedNotice;
    @BindView(R.id.item_elc)
    ItemViewForSetting mItemElc;
    @BindView(R.id.tv_dev_name)
    TextView mTvDevName;
    @BindView(R.id.tv_dev_id)
    TextView mTvDevId;
    @BindView(R.id.item_night)
    ItemViewForSetting mItemNight;
    @BindView(R.id.item_linkage_live)
    ItemViewForSetting mItemLinkage;
    @BindView(R.id.item_cellulardata)
    ItemViewForSetting mItemCellulardata;
    @BindView(R.id.item_volume)
    ItemViewForSetting mItemVolume;
    @BindView(R.id.item_camera_setting)
    ItemViewForSetting mItemCameraSetting;
    @BindView(R.id.item_double)
    ItemViewForSetting mItemDoubleCheck;
    /**
     * initEventAndData hides this unless the device supports TF and is owned. handlePart0 later
     * sets it again from devCap.hasSdCard and sdCardStatus, so whichever call runs last decides.
     */
    @BindView(R.id.btn_format_sd)
    Button btnFormatSd;
    @BindView(R.id.item_tf_record_time)
    ItemViewForSetting mItemTfRecordTime;
    @BindView(R.id.item_msg2)
    ItemViewForSetting mItemMsg2;
    @BindView(R.id.item_bell_remove_alarm)
    ItemViewForSetting mItemRemoveAlarm;
    @BindView(R.id.item_album)
    ItemViewForSetting mItemAlbum;
    @BindView(R.id.item_dev_gesture)
    ItemViewForSetting mGesture;
    @BindView(R.id.item_voice_detection)
    ItemViewForSetting mItemVoiceDetection;
    @BindView(R.id.item_motion)
    ItemViewForSetting mItemMotion;
    @BindView(R.id.item_light)
    ItemViewForSetting mItemLight;
    @BindView(R.id.item_play_music)
    ItemViewForSetting mItemPlayMusic;
    @BindView(R.id.item_temp)
    ItemViewForSetting mItemTemp;
    @BindView(R.id.item_ts_volume)
    ItemViewForSetting mItemTsVolume;
    @BindView(R.id.item_cj_volume)
    ItemViewForSetting mItemCjVolume;
    @BindView(R.id.item_sound_light)
    ItemViewForSetting mItemSoundLight;
    @BindView(R.id.item_intelligent_detection)
    ItemViewForSetting mItemIntelligentDetection;
    @BindView(R.id.item_warn_sound_light)
    ItemViewForSetting mItemWarnSoundLight;
    @BindView(R.id.item_cry)
    ItemViewForSetting mItemCry;
    @BindView(R.id.item_time_photo)
    ItemViewForSetting mItemPhoto;
    @BindView(R.id.item_human_tracking)
    ItemViewForSetting mItemHumanTracking;
    @BindView(R.id.item_talk_mode)
    ItemViewForSetting mItemTalkMode;
    @BindView(R.id.item_setsmd)
    ItemViewForSetting mItemSetsmd;
    @BindView(R.id.item_objsmd)
    ItemViewForSetting mItemObjsmd;
    @BindView(R.id.item_share)
    ItemViewForSetting mItemShare;
    @BindView(R.id.item_mobile)
    ItemViewForSetting mItemMobile;
    @BindView(R.id.item_access)
    ItemViewForSetting mItemAccess;
    @BindView(R.id.item_call_out)
    ItemViewForSetting mCall;
    @BindView(R.id.item_luminance)
    ItemViewForSetting mLuminance;
    @BindView(R.id.item_voice)
    ItemViewForSetting mVice;
    @BindView(R.id.item_upload)
    ItemViewForSetting mUpload;
    @BindView(R.id.item_dev_reset)
    ItemViewForSetting mItemDevReset;
    @BindView(R.id.item_add_sensor)
    ItemViewForSetting mItemAddSensor;
    /**
     * Resolved once in getIntentExtras. If it is null, initEventAndData finishes the activity
     * early. Most other methods then use it without a null check.
     */
    private Device mDevice;
    /**
     * Holds the menu info last passed to setCloudInfo.
     */
    CloudSetMenuInfo mCloudSetMenuInfo;
    /**
     * Capability object from the latest showDevCapView call. The item_mobile tap reads intPir from
     * this field, while the night-setting paths read mPresenter.devCap instead.
     */
    DevCap devCap;

    /**
     * Starts DevSettingActivityCM rather than this class. It puts the device id under
     * EXTRA_DEVICE_ID, the key getIntentExtras reads back.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, DevSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Looks up the Device by the passed id. A missing or unknown id leaves mDevice null, which
     * initEventAndData handles by finishing.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        mDevice = DeviceManager.getInstance().findDeviceById(intent.getStringExtra("EXTRA_DEVICE_ID"));
    }

    /**
     * Sets up the screen once the layout is bound. It wires the switches, bails out if there is no
     * device, sets labels and one-off visibility from Device fields, starts the presenter's data
     * request, and restores the locally stored cellular-data switch.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.string_setting);
        // Listeners are attached before the null check, so they are in place even when the screen
        // then finishes straight away.
        mItemCamSwitch.setOnCheckedChangeListener(this);
        mItemCamMic.setOnCheckedChangeListener(this);
        mItemIndicator.setOnCheckedChangeListener(this);
        mItemRotate180.setOnCheckedChangeListener(this);
        mItemTf.setOnCheckedChangeListener(this);
        mItemCellulardata.setOnCheckedChangeListener(this);
        mItemSetsmd.setOnCheckedChangeListener(this);
        mItemObjsmd.setOnCheckedChangeListener(this);
        mItemHumanTracking.setOnCheckedChangeListener(this);
        mItemBellLedNotice.setOnCheckedChangeListener(this);
        mItemStateLedNotice.setOnCheckedChangeListener(this);
        mItemDoubleCheck.setOnCheckedChangeListener(this);
        mItemMsg.setOnCheckedChangeListener(this);
        mGesture.setOnCheckedChangeListener(this);
        mItemWideDynamic.setOnCheckedChangeListener(this);
        mItemRemoveAlarm.setOnCheckedChangeListener(this);


        // With no device, nothing below can run, because almost every line reads mDevice.
        if (mDevice == null) {
            showToast(R.string.device_no_found);
            finish();
            return;
        }
        showDevType();
        // The type 9 relabel runs first and the 5200 check second. A hardware type containing 5200
        // therefore shows the software-version label whatever its deviceType.
        if (9 == mDevice.deviceType) {
            mDoorbellUpdate.setLeftText(R.string.devinfo_firmware_update);
        }
        if (mDevice.deviceHdType.contains("5200")) {
            mDoorbellUpdate.setLeftText(R.string.soft_version);
        }
        // Data comes back asynchronously through the View callbacks, such as showDevCapView and
        // the various set and show methods.
        mPresenter.requestData();

        // The key is per device (prefix plus device id) and defaults to false. Only
        // onCheckedChanged writes this value, and it never reaches the presenter.
        boolean cellularData = SharedPreferencesUtil.getBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false);
        mItemCellulardata.setChecked(cellularData);
        // Only for devices without cloud support. The remaining-days string is parsed as an int:
        // "30" shows 30 followed by the day label, "-1" shows the out-of-date label, and 0 still
        // counts as not expired.
        if (!(mDevice.isSuportCloud) && !TextUtils.isEmpty(mDevice.getDay())) {
            int day = Integer.parseInt(mDevice.getDay());
            String dateLife;
            if (day < 0) {
                dateLife = mActivity.getString(R.string.out_of_date);
            } else {
                dateLife = day + mActivity.getString(R.string.day);
            }
            mItem4G.setRightText(dateLife);
        }

        // The share guide is attempted only for owned devices of a type the app supports.
        // showShareGuide checks ownership again itself.
        if (Utils.isAppSupportDevice(mDevice.matchType)) {
            if (mDevice.isOwn) {
                showShareGuide();
            }
        }
        if (!mDevice.isOwn) {
            mBtnDeleteDev.setText(getString(R.string.string_delete_share));
        }
        // Devices with useStatus 1 offer no delete or unshare button at all.
        if (mDevice.useStatus == 1) {
            mBtnDeleteDev.setVisibility(View.GONE);
        }
        if (!mDevice.isSupportTF || !mDevice.isOwn) {
            btnFormatSd.setVisibility(View.GONE);
        }
        // Type 13 devices also request DP parameters from the presenter.
        if (13 == mDevice.deviceType) {
            mPresenter.getDPParam();
        }

    }

    /**
     * Re-reads deviceName on every resume, so the name row shows mDevice's current value after the
     * user returns from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDevice != null) {
            mTvDevName.setText(mDevice.deviceName);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus handler for device parameter events. A null event is ignored.
     */
    @Subscribe
    public void onSubscribe(DevParam devParam) {
        if (devParam == null) {
            return;
        }
        String cmdType = devParam.CMDType;
        // Only the "cap41" command type is handled; every other CMDType is dropped.
        switch (cmdType) {
            case "cap41":
                // The cast assumes any DevParam carrying "cap41" is a ResetSettingParam.
                // resetSetting then redraws the reset-plan row.
                ResetSettingParam resetSettingParam = (ResetSettingParam) devParam;
                resetSetting(resetSettingParam);
                break;
        }
    }

    /**
     * One handler for every clickable row and button, bound by ButterKnife through the id list
     * above. It either opens a sub-screen for mPresenter.mDeviceId or shows a dialog whose choice
     * is sent to the presenter.
     */
    @OnClick({R.id.back_img, R.id.btn_delete_dev, R.id.item_dck, R.id.item_4g, R.id.item_camera_setting, R.id.item_clock, R.id.item_receiver, R.id.item_playback, R.id.item_cloud, R.id.item_rotate, R.id.item_linkage_live, R.id.item_night, R.id.rl_device, R.id.item_indicator, R.id.item_wifi, R.id.item_msg2
            , R.id.devinfo_firmware_update, R.id.devinfo_door_station_update, R.id.devinfo_door_bell_update, R.id.btn_reset_dev
            , R.id.item_pir_setting, R.id.item_remote_recording, R.id.item_double,R.id.btn_format_sd,R.id.item_tf_record_time
            ,R.id.item_album,R.id.item_voice_detection,R.id.item_motion,R.id.item_light,R.id.item_play_music,R.id.item_temp
            ,R.id.item_volume,R.id.item_sound_light,R.id.item_intelligent_detection,R.id.item_scene_task,R.id.item_warn_sound_light,R.id.item_cry,R.id.item_time_photo
            ,R.id.item_talk_mode,R.id.item_share,R.id.item_mobile,R.id.item_access,R.id.item_call_out,
            R.id.item_luminance,R.id.item_voice, R.id.item_upload,R.id.item_add_sensor,R.id.item_ai,R.id.item_dev_reset,
            R.id.item_ring_notice,R.id.item_dev_gesture
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.item_dck:
                // Cloud devices open activation with the device id. All others pass the SIM ICCID,
                // so the same screen serves both kinds of service.
                if (mDevice.isSuportCloud) {
                    CDKActivateActivity.startActivity(mActivity, mPresenter.mDeviceId);//云服务进入
                } else {
                    CDKActivateActivity.startActivity(mActivity, mDevice.getIccId());//4G服务进入
                }
                break;
            case R.id.btn_delete_dev:
                // Looks the device up again by id instead of using mDevice, and does nothing if it
                // is no longer known.
                Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
                if (device == null) {
                    return;
                }
                // The message is chosen in order: default, then cloud-and-owned, then type 13
                // overriding both. An owned cloud device of type 13 therefore gets the
                // photo-deletion text.
                int strId = R.string.sure_delete_device;
                if (device.isSuportCloud && device.isOwn)
                    strId = R.string.sure_delete_cloud_device;
                if (device.deviceType == 13) {
                    strId = R.string.string_delete_photo;
                }
                final int resId = strId;
                final Dialog mDialog = new Dialog(this, R.style.DialogNoBackground);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_delete_dev, null, false);
                mDialog.setContentView(dialogView);
                ((TextView) dialogView.findViewById(R.id.dialog_msg)).setText(resId);
                // Only the yes button unbinds. Cancel just dismisses, and nothing else closes the
                // dialog.
                dialogView.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        mPresenter.unbindDev();
                    }
                });
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
                break;
            case R.id.item_4g:
                PackageOrder4GActivity.startActivity(this, mPresenter.mDeviceId);// 4G服务进入
                break;
            case R.id.item_camera_setting:
                CameraSwitchActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_night:
                // Defaults to setting type 1 and switches to 2 only when the presenter's
                // capability reports nightVisonType 2.
                int nightSettingType = 1;
                if (mPresenter.devCap != null && mPresenter.devCap.nightVisonType == 2) {
                    nightSettingType = 2;
                }
                SettingNightActivityCM.startActivity(DevSettingActivity.this, mPresenter.mDeviceId, nightSettingType);
                break;
            case R.id.item_rotate:
                // The chooser preselects mPresenter.mirror as an index into the mirror_mode array.
                // The tapped index is stored and sent as the mirror value unchanged.
                String[] mirrorArray = getResources().getStringArray(R.array.mirror_mode);
                AlertDialog.Builder builder_ = new AlertDialog.Builder(DevSettingActivity.this);
                builder_.setSingleChoiceItems(mirrorArray, mPresenter.mirror, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row label is updated before the request goes out, so the UI shows
                        // the new mode even before the device answers.
                        mirrorView(which);
                        mPresenter.mirror(which);
                        dialog.dismiss();
                    }
                });
                AlertDialog succUploadDialog = builder_.create();
                succUploadDialog.show();
                succUploadDialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.item_wifi:
                OfflineConfigActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_receiver:
                // Opens pairing without passing a device id.
                readyGo(PairActivity.class);
                break;
            case R.id.item_dev_reset:
                DevResetPlanSettingActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.devinfo_door_station_update:
                // The door-station and doorbell rows open DevSoftInfoActivity with 2 and 3
                // respectively. The firmware row below reuses 3 for type 9 devices.
                DevSoftInfoActivity.startActivity(this, mPresenter.mDeviceId, 2, 0);
                break;
            case R.id.devinfo_door_bell_update:
                DevSoftInfoActivity.startActivity(this, mPresenter.mDeviceId, 3, 0);
                break;
            case R.id.devinfo_firmware_update:
                if (mDevice.deviceType == 9) {//门铃升级固件
                    DevSoftInfoActivity.startActivity(this, mPresenter.mDeviceId, 3, 0);
                } else {
                    DevInfoActivityCM.startActivity(this, mPresenter.mDeviceId);
                }
                break;
            case R.id.item_cloud:
                PackageOrderActivityCM.startActivity(DevSettingActivity.this, mPresenter.mDeviceId);
                break;
            case R.id.item_clock:
                TimeSettingActivityCM.startSettingActivity(this, mPresenter.mDeviceId);
                break;
            // Type 13 devices open renaming. Other devices open the info screen only when the app
            // supports their match type; for the rest the tap does nothing.
            case R.id.rl_device:
                if (mDevice.deviceType == 13) {
                    ModifyDevNameActivityCM.startActivity(this, mPresenter.mDeviceId);
                } else {
                    if (Utils.isAppSupportDevice(mDevice.matchType))
                        DevInfoActivityCM.startActivity(DevSettingActivity.this, mPresenter.mDeviceId);
                }
                break;
            case R.id.item_playback:
                MultiPlaybackActivity.startActivity(DevSettingActivity.this, mPresenter.mDeviceId);
                break;
            case R.id.item_linkage_live:
                LinkageLiveTimeActivity.startActivity(DevSettingActivity.this, mPresenter.mDeviceId, "LINKAGE_LIVE");
                break;
            case R.id.item_album:
                AlbumActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_ai:
                FaceRecordActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_pir_setting:
                SettingPirActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_remote_recording:
                RecordSettingActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_double:
                Device deviceEx = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
                // The self-check command and the check screen go out only when the device is
                // online and has a connection. Otherwise the tap is silently ignored.
                if (deviceEx != null && deviceEx.isPlatDevOnline() && deviceEx.getConnection() != null) {
                    //等待结果
                    deviceEx.getConnection().setPtzSelfCheck(0, 252);
                    DoublePlayCheckActivity.startActivity(mActivity,deviceEx.deviceUid);
                }
                break;
            case R.id.btn_reset_dev:
                // Offline devices get a toast and no dialog.
                if (!mDevice.isPlatDevOnline()) {
                    showToast(R.string.dev_off_line);
                    break;
                }
                DialogUtil.showConfirmDialog(this, getString(R.string.reset_dev_confirm), null,
                        getString(R.string.reset_dev), new DialogUtil.DialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                // the reset request is sent off the UI thread
                                ThreadManager.getLongPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // doTaskHTTP blocks this pool thread. A result of 0 counts
                                        // as success and any other value as failure.
                                        final int responseCode = Utils.doTaskHTTP(
                                                new UlifeDevRequest(mDevice.deviceUid, 0, 4400).toJSON());
                                        // isFinishing is checked before posting and again on the
                                        // UI thread, because the activity can close while the
                                        // request runs or while the runnable waits in the queue.
                                        if (isFinishing()) {
                                            return;
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                if (responseCode == 0) {
                                                    showToast(R.string.reset_dev_success);
                                                } else {
                                                    showToast(R.string.reset_dev_failed);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });
                break;
            case R.id.item_msg2:
                PushSettingActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.btn_format_sd:
                // The first listener asks the presenter to format the TF card. The second listener
                // is empty, so that choice adds nothing beyond what Utils.showDialog itself does.
                Utils.showDialog(this, getString(R.string.notice), getString(R.string.confirm_format_tf_card), getString(R.string.cancel), getString(R.string.dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.requestFormatTfCard();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                break;
            case R.id.item_tf_record_time:
                // Labels are built to match the presenter's value plus "s". The chosen index is
                // mapped back to seconds below.
                final String[] type = new String[]{"6s", "9s", "12s", "15s"};
                int flag = -1;
                // Finds the preselected entry. For example, a tfRecordTime of 12 gives "12s",
                // which matches index 2. A value not in the list leaves flag at -1, so nothing is
                // preselected.
                for (int i = 0; i < 4; i++) {
                    if (TextUtils.equals(type[i], mPresenter.tfRecordTime + "s")) {
                        flag = i;
                    }
                }
                AlertDialog.Builder tfRecordTimeBuilder = new AlertDialog.Builder(this);
                tfRecordTimeBuilder.setSingleChoiceItems(type, flag, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int tfRecordTime = 0;
                        // Maps the index to seconds: 0 is 6, 1 is 9, 2 is 12, 3 is 15. The dialog
                        // has only these four items.
                        switch (which) {
                            case 0:
                                tfRecordTime = 6;
                                break;
                            case 1:
                                tfRecordTime = 9;
                                break;
                            case 2:
                                tfRecordTime = 12;
                                break;
                            case 3:
                                tfRecordTime = 15;
                                break;
                        }
                        // The label is updated locally first, then the new time goes to the
                        // presenter.
                        tfRecordTimeView(tfRecordTime);
                        mPresenter.tfRecordTime(tfRecordTime);
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = tfRecordTimeBuilder.create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);

                break;
            case R.id.item_voice_detection://声音移动侦测
                SettingSoundMotionActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_motion:
                SettingMoveMotionActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_light://关灯时长
                SettingLightActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_play_music:
                SoothingMusicActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_temp:
                TempSettingActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_volume://音量调节
                IpcAudioSettingActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_ring_notice://音量调节
                AudioNoticeActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_sound_light:
                SoundLightActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_intelligent_detection:
                IntelligentActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_scene_task:
                SceneTaskListActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_warn_sound_light:
                WarnSoundLightActivity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_cry:
                CryAlarmActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_time_photo:
                LinkageLiveTimeActivity.startActivity(this, mPresenter.mDeviceId, "TIME_PHOTO");
                break;
            case R.id.item_access:
                ThirdAccess0Activity.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_mobile:
                // Reads intPir from the field set by showDevCapView. handlePart2 shows this row
                // only when that capability is non-null with a non-zero intPir.
                PIRMobileDetectionActivity.startActivity(this, devCap.intPir, mPresenter.mDeviceId);
                break;
            case R.id.item_share:
                ShareActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.item_talk_mode:
                // Request code 101 brings control back to onActivityResult, which calls
                // handleCallMode to refresh this row.
                CallModeActivityCM.startActivity(this, mDevice.deviceUid, 101, mDevice.isOpenFullDuplex());
                break;
            case R.id.item_call_out://手机可视呼出化设置
                // The same visualization screen serves three rows, picked by the mode string: "1"
                // for call-out, "3" for brightness and "2" for sound.
                DevVisualizationActivity.startActivity(this,mPresenter.mDeviceId,"1");
                break;
            case R.id.item_luminance://手机可视亮度设置
                DevVisualizationActivity.startActivity(this,mPresenter.mDeviceId,"3");
                break;
            case R.id.item_upload://手机可视录制上传设置
                UploadRecordActivity.startActivity(this,mPresenter.mDeviceId);
                break;
            case R.id.item_voice://手机可视声音设置
                DevVisualizationActivity.startActivity(this,mPresenter.mDeviceId,"2");
                break;
            case R.id.item_add_sensor:
                AddSensorActivity.startActivity(this,mPresenter.mDeviceId);
                break;
        }
    }

    /**
     * Shows the seconds value with an "s" suffix; 12 becomes "12s".
     */
    @Override
    public void tfRecordTimeView(int tfRecordTime) {
        mItemTfRecordTime.setRightText(tfRecordTime + "s");
    }

    /**
     * Applies results from sub-screens by request code. Code 101 needs no data. Codes 102 to 104
     * are skipped when the result carries no intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            handleCallMode();
        } else if (requestCode == 102 && data != null) {
            boolean nightSw = data.getBooleanExtra("NightSwitch", false);
            boolean nightAuto = data.getBooleanExtra("NightAuto", false);
            showNightSettingView(nightSw, nightAuto);
        } else if (requestCode == 103 && data != null) {
            // -1 is the default when no volume extra was returned, and in that case the row is
            // left unchanged.
            int volume = data.getIntExtra("volume", -1);
            if (volume != -1) {
                doorbellBellVolume(volume);
            }
        } else if (requestCode == 104 && data != null) {
            int volume = data.getIntExtra("volume", -1);
            if (volume != -1) {
                ipcVolumeSettingView(volume);
            }
        }
    }

    /**
     * Shows the talk-mode row only when getTalkTypeSupported is 2, labelled telephone or talk-back
     * from isOpenFullDuplex. It returns whether the row was shown. handlePart3 hides the row, so
     * this is the only path that makes it visible.
     */
    protected boolean handleCallMode() {
        if (mDevice.getTalkTypeSupported() == 2) {
            boolean telephoneMode = mDevice.isOpenFullDuplex();
            mItemTalkMode.setRightText(telephoneMode ? R.string.telephone_mode : R.string.talk_back_mode);
            mItemTalkMode.setVisibility(View.VISIBLE);
            return true;
        } else {
            mItemTalkMode.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public void cameraSwitchView(boolean cameraSwitchView) {
        mItemCamSwitch.setChecked(cameraSwitchView);
    }

    @Override
    public void micView(boolean micView) {
        mItemCamMic.setChecked(micView);
    }


    @Override
    public void tfRecordView(boolean tfRecordView) {
        mItemTf.setChecked(tfRecordView);
    }

    @Override
    public void pirView(boolean pirView) {
    }

    @Override
    public void netView(boolean netView) {

    }

    @Override
    public void ledView(boolean ledView) {
        mItemIndicator.setChecked(ledView);
    }

    @Override
    public void gestureView(boolean flag) {
        mGesture.setChecked(flag);
    }

    /**
     * Sets the rotate row's label from the mirror_mode array and checks the 180 switch only for
     * mode 3. This matches onCheckedChanged, which sends 3 for on and 0 for off.
     */
    @Override
    public void mirrorView(int mirror) {
        // An index outside the array throws here and is caught. The label then stays as it was,
        // but the 180 switch below is still updated.
        try {
            String[] mirrorArray = getResources().getStringArray(R.array.mirror_mode);
            mItemRotate.setRightText(mirrorArray[mirror]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mItemRotate180.setChecked(mirror == 3);
    }

    /**
     * Type 6 devices show only the doorbell volume. Other types show the station volume and the
     * doorbell volume separated by a comma.
     */
    @Override
    public void doorbellBellVolume(int station, int doorbell) {
        if (mDevice.deviceType == 6) {
            mItemRingNotice.setRightText(getString(R.string.doorbell) + doorbell);
        } else {
            mItemRingNotice.setRightText(getString(R.string.state) + station + "," + getString(R.string.doorbell) + doorbell);
        }
    }

    @Override
    public void showPushStatus(boolean msgSwitch) {
        mItemMsg.setChecked(msgSwitch);
    }

    @Override
    public void showHumanTrackAlarm(boolean isHumanStatus) {
        mItemHumanTracking.setChecked(isHumanStatus);
    }

    @Override
    public void batteryInfoView(int battery) {
        mItemElc.setRightText(battery + "%");
    }

    @Override
    public void doorbellLowPowerView(int lowPower) {

    }

    @Override
    public void doorbellLedView(int doorbellLedView) {
        mItemBellLedNotice.setChecked(doorbellLedView == 1);
    }

    @Override
    public void doorbellRemoveAlarmView(int doorbellRemoveAlarm) {
        mItemRemoveAlarm.setChecked(doorbellRemoveAlarm == 1);
    }

    /**
     * Single-value form, which onActivityResult uses for code 103. It always shows the doorbell
     * label.
     */
    @Override
    public void doorbellBellVolume(int gangVolume) {
        mItemRingNotice.setRightText(getString(R.string.doorbell) + gangVolume);
    }

    @Override
    public void ipcVolumeSettingView(int volume) {
        mItemVolume.setRightText("" + volume);
    }

    /**
     * Sets three doorbell switches from sub-device info, each checked only when its value is
     * exactly 1. A null info object changes nothing.
     */
    @Override
    public void showSubDeviceInfo(SubDeviceInfo subDeviceInfo) {
        if (subDeviceInfo != null) {
            mItemBellLedNotice.setChecked(subDeviceInfo.doorbellLed == 1);
            mItemRemoveAlarm.setChecked(subDeviceInfo.doorbellRemoveAlarm == 1);
            mItemWideDynamic.setChecked(subDeviceInfo.doorbellBandwidth == 1);
        }
    }

    /**
     * Looks only at direct children and counts only View.VISIBLE. An INVISIBLE or GONE child, or
     * an empty group, gives false.
     */
    public boolean isHasChildVisible(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (viewGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }

        }
        return false;
    }


    /**
     * Sets the visibility of the first section's rows and related buttons. Most rows need
     * ownership; update rows are chosen by deviceType; type 13 swaps the share, message and album
     * rows for linkage and timed-photo rows.
     */
    protected void handlePart0(final Device device, DevCap devCap) {
        mVersionTag.setVisibility(device.hasDevNewUpdate ? View.VISIBLE : View.GONE);
        mFirmwareUpdate.setVisibility(device.isOwn && 1 == device.deviceType ? View.VISIBLE : View.GONE);
        mDoorStationUpdate.setVisibility(device.isOwn && 8 == device.deviceType ? View.VISIBLE : View.GONE);
        mDoorbellUpdate.setVisibility(mDevice.isOwn && (8 == device.deviceType || 6 == device.deviceType || 9 == device.deviceType) ? View.VISIBLE : View.GONE);
        mItemCloud.setVisibility(device.isOwn && device.isSuportCloud ? View.VISIBLE : View.GONE);
        mItem4G.setVisibility(device.isOwn && !device.isSuportCloud && device.deviceType != 13 ? View.VISIBLE : View.GONE);
        // CDK is offered for owned cloud devices, or for owned devices whose ethernetType is 5
        // when devCap is present.
        mItemCDK.setVisibility(device.isOwn && (device.isSuportCloud || devCap != null && devCap.ethernetType == 5) ? View.VISIBLE : View.GONE);
        mItemShare.setVisibility(device.isOwn && device.deviceType != 13 ? View.VISIBLE : View.GONE);
        mItemLinkage.setVisibility(device.isOwn && device.deviceType == 13 ? View.VISIBLE : View.GONE);
        mItemPhoto.setVisibility(device.isOwn && device.deviceType == 13 ? View.VISIBLE : View.GONE);
        mItemAlbum.setVisibility(device.deviceType != 13 ? View.VISIBLE : View.GONE);

        // This second assignment replaces the one above, so the final visibility of the firmware
        // row depends on owning a type 11 device.
        mFirmwareUpdate.setVisibility(mDevice.isOwn && (11 == device.deviceType) ? View.VISIBLE : View.GONE);
        boolean hasPushInterval = devCap != null && devCap.isSupportPushInterval > 0;
        // The two message rows exclude each other: a device with a push-interval capability gets
        // the row that opens PushSettingActivity, and others get the plain switch.
        mItemMsg.setVisibility(device.isOwn && !hasPushInterval && device.deviceType != 13 ? View.VISIBLE : View.GONE);
        mItemMsg2.setVisibility(device.isOwn && hasPushInterval && device.deviceType != 13 ? View.VISIBLE : View.GONE);
        mUpload.setVisibility(View.GONE);
        // Runs after every row in this section has been set, so the check sees final states.
        mLlPart0.setVisibility(isHasChildVisible(mLlPart0) ? View.VISIBLE : View.GONE);
        // Overrides the earlier decision in initEventAndData. The button needs a capability object
        // with hasSdCard, ownership, and an sdCardStatus other than -1.
        btnFormatSd.setVisibility(devCap == null || !devCap.hasSdCard || !mDevice.isOwn || mDevice.sdCardStatus == -1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Set on the first global layout callback, so the guide is built at most once per activity
     * instance even though the listener is never removed.
     */
    boolean isShowGuide = false;

    /**
     * Waits for layout so the share row has real on-screen coordinates, then shows a one-page
     * guide whose tip image is placed level with that row.
     */
    public void showShareGuide() {
        if (mDevice.isOwn) {
            mItemShare.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!isShowGuide) {
                        isShowGuide = true;
                        final Rect root = new Rect();
                        // The global rect is only valid after layout, which is why this runs
                        // inside the layout callback rather than directly.
                        mItemShare.getGlobalVisibleRect(root);
                        NewbieGuide.with(DevSettingActivity.this)
                                .setLabel("share")
                                .addGuidePage(GuidePage.newInstance()
                                        .setEverywhereCancelable(true)
                                        .setLayoutRes(R.layout.layout_item_guide, R.id.btn_know)
                                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                            @Override
                                            public void onLayoutInflated(View view, final Controller controller) {
                                                ImageView layout = view.findViewById(R.id.iv_item_tip);
                                                layout.setImageResource(R.drawable.pic_gongx);
                                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                                // Global coordinates include the status bar, so its
                                                // height is subtracted. For example, a row top of
                                                // 900 with a 72-pixel status bar gives a top margin
                                                // of 828.
                                                layoutParams.topMargin = root.top - StatusBarUtil.getStatusBarHeight(UlifeplusApp.app);
                                                layout.setLayoutParams(layoutParams);
                                                layout.invalidate();
                                            }
                                        })).show();

                    }
                }
            });
        }
    }

    /**
     * Sets the second section's rows from devCap flags, most of them also requiring ownership. The
     * playback row depends only on isPackageDevice, and the battery row only on the capability.
     */
    protected void handlePart1(Device device, DevCap devCap) {
        boolean devReset = devCap != null && devCap.devResetType > 0;
        mItemDevReset.setVisibility(devReset ? View.VISIBLE : View.GONE);
        mBtnResetDev.setVisibility(devReset ? View.VISIBLE : View.GONE);
        boolean hasMirror180 = false;
        // mirrorMode 1 offers a simple 180-degree switch, while mirrorMode 2 (below) offers the
        // multi-choice rotate dialog. No value shows both.
        hasMirror180 = devCap != null && devCap.mirrorMode == 1;
        mItemRotate180.setVisibility(device.isOwn && hasMirror180 ? View.VISIBLE : View.GONE);
        boolean hasRotate = false;
        hasRotate = devCap != null && devCap.mirrorMode == 2;// 分上下左右
        mItemRotate.setVisibility(device.isOwn && hasRotate ? View.VISIBLE : View.GONE);
        boolean hasLed = devCap != null && devCap.isSupportLedSw;// 指示灯
        mItemIndicator.setVisibility(device.isOwn && hasLed ? View.VISIBLE : View.GONE);
        mItemStateLedNotice.setVisibility(View.GONE);
        boolean doorbellLedView = devCap != null && devCap.isSupDoorbellLed;
        mItemBellLedNotice.setVisibility(device.isOwn && doorbellLedView ? View.VISIBLE : View.GONE);
        boolean hasCamMic = devCap != null && devCap.isSupportMicSw;// 麦克风
        mItemCamMic.setVisibility(device.isOwn && hasCamMic ? View.VISIBLE : View.GONE);

        boolean volume = devCap != null && devCap.isSupportSpeakerVolume == 1;// 音量调节
        mItemVolume.setVisibility(device.isOwn && volume ? View.VISIBLE : View.GONE);
        mItemTsVolume.setVisibility(View.GONE);
        mItemCjVolume.setVisibility(View.GONE);
        boolean isSupportDoorbellRing = devCap != null && devCap.isSupportDoorbellRing;// 门铃音量
        mItemRingNotice.setVisibility(device.isOwn && isSupportDoorbellRing ? View.VISIBLE : View.GONE);
        // When shown, the night row also gets its left label set here.
        if (device.isOwn && devCap != null && devCap.hasNightVison) {
            mItemNight.setVisibility(View.VISIBLE);
            mItemNight.setLeftText(R.string.setting_night);
        } else {
            mItemNight.setVisibility(View.GONE);
        }
        boolean mHasLightFlag = devCap != null && devCap.hasLightFlag;
        mItemLight.setVisibility(device.isOwn && mHasLightFlag ? View.VISIBLE : View.GONE);

        //TF卡
        boolean hasRecordAlarmType = devCap != null && devCap.recordAlarmAllType > 0;
        mItemTf.setVisibility(device.isOwn && hasRecordAlarmType ? View.VISIBLE : View.GONE);

        boolean supportRecord = devCap != null && devCap.isSupportRecord;
        mItemTfRecordTime.setVisibility(device.isOwn && supportRecord ? View.VISIBLE : View.GONE);
        boolean doorbellBandwidth = devCap != null && (devCap.doorbellBandwidth == 1);// 宽动态
        mItemWideDynamic.setVisibility(device.isOwn && doorbellBandwidth ? View.VISIBLE : View.GONE);

        mItemElc.setVisibility(devCap != null && devCap.isSupportBatteryLevel ? View.VISIBLE : View.GONE);
        mItemPlayback.setVisibility(mDevice.isPackageDevice ? View.VISIBLE : View.GONE);
        mItemCameraSetting.setVisibility(device.isOwn && devCap != null && devCap.isSupportCameraSetting ? View.VISIBLE : View.GONE);

        final boolean hasCamSwtich = devCap != null && devCap.isSupportCamSw;// 开关
        // devCap cannot be null when it is dereferenced here, because hasCamSwtich already
        // required it. Devices that have the separate camera-setting screen do not also get the
        // plain switch.
        mItemCamSwitch.setVisibility(device.isOwn && hasCamSwtich && !devCap.isSupportCameraSetting ? View.VISIBLE : View.GONE);


        // Runs after all rows of the section are set, so the collapse sees the final visibility.
        mLlPart1.setVisibility(isHasChildVisible(mLlPart1) ? View.VISIBLE : View.GONE);

    }

    /**
     * Sets the third section's detection and alarm rows from devCap flags. The AI and PIR rows are
     * always hidden here, and remote recording depends only on isPackageDevice.
     */
    protected void handlePart2(Device device, DevCap devCap) {

        mItemAi.setVisibility(View.GONE);
        mItemPirSetting.setVisibility(View.GONE);
        boolean hasTemp = devCap != null && devCap.hasTemp;
        mItemTemp.setVisibility(device.isOwn && hasTemp ? View.VISIBLE : View.GONE);
        boolean isSoundLight = devCap != null && devCap.isSupportSoundLight;//声光警笛闪烁
        mItemSoundLight.setVisibility(device.isOwn && isSoundLight ? View.VISIBLE : View.GONE);
        boolean isCry = devCap != null && devCap.isSupportCryAlarm;//哭声检测
        mItemCry.setVisibility(device.isOwn && isCry ? View.VISIBLE : View.GONE);

        boolean isMotionDetection = devCap != null && devCap.hasMotionDetection;//移动侦测
        mItemMotion.setVisibility(device.isOwn && isMotionDetection ? View.VISIBLE : View.GONE);
        boolean isVoiceDetection = devCap != null && devCap.hasVoiceDetection;// 声音检测
        mItemVoiceDetection.setVisibility(device.isOwn && isVoiceDetection ? View.VISIBLE : View.GONE);
        // smartMotionDetection 2 shows the intelligent-detection screen row, while 1 (below) shows
        // the smart-motion switch instead.
        boolean isIntelligent = devCap != null && devCap.smartMotionDetection == 2;
        mItemIntelligentDetection.setVisibility(device.isOwn && isIntelligent ? View.VISIBLE : View.GONE);
        boolean isWarnSound = devCap != null && devCap.isSupportWarnSoundLight;//预警语音提示
        mItemWarnSoundLight.setVisibility(device.isOwn && isWarnSound ? View.VISIBLE : View.GONE);
        boolean isSetsmd = devCap != null && devCap.smartMotionDetection == 1;//人体移动侦测
        mItemSetsmd.setVisibility(device.isOwn && isSetsmd ? View.VISIBLE : View.GONE);
        boolean isObjsmd = devCap != null && devCap.smartObjMotionDetection == 1;//物体移动侦测
        mItemObjsmd.setVisibility(device.isOwn && isObjsmd ? View.VISIBLE : View.GONE);
        boolean isHuman = devCap != null && devCap.humanMotionDetection == 1;//人体移动侦测
        mItemHumanTracking.setVisibility(device.isOwn && isHuman ? View.VISIBLE : View.GONE);
        boolean isMobile = devCap != null && devCap.intPir != 0;
        mItemMobile.setVisibility(device.isOwn && isMobile ? View.VISIBLE : View.GONE);
        boolean isRemove = devCap != null && devCap.isSupDoorbellRemoveAlarm;// 防拆卸
        mItemRemoveAlarm.setVisibility(device.isOwn && isRemove ? View.VISIBLE : View.GONE);
        mItemRemoteRecording.setVisibility(mDevice.isPackageDevice ? View.VISIBLE : View.GONE);
        mLlPart2.setVisibility(isHasChildVisible(mLlPart2) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the third-party access, sensor, scene-task, talk-mode and lullaby rows, then collapses
     * the section if it ends up empty.
     */
    protected void handlePart3(Device device, DevCap devCap) {
        boolean hasSkill = devCap != null && (devCap.isSupportAlexaSkills || devCap.isSupportEhco || devCap.isSupportShow || devCap.isSupportGoogleHome);
        mItemAccess.setVisibility(device.isOwn && hasSkill ? View.VISIBLE : View.GONE);
        boolean isTask = devCap != null && devCap.isSupportIotSensor;//任务-设置传感器
        // The sensor row appears at once. The scene-task row stays as it was until the presenter
        // reports through setScenceTaskVisible, and it is forced hidden when the device is not
        // owned or lacks IoT sensors.
        if (device.isOwn && isTask) {
            mItemAddSensor.setVisibility(View.VISIBLE);
            mPresenter.getScenceTaskCap();
        } else {
            mItemAddSensor.setVisibility(View.GONE);
            mItemSceneTask.setVisibility(View.GONE);
        }
        // Always hidden here. Only handleCallMode, run after code 101 returns, can show it again.
        mItemTalkMode.setVisibility(View.GONE);

        boolean isSupportLullaby = devCap != null && devCap.isSupportLullaby;// 安抚音乐
        mItemPlayMusic.setVisibility(device.isOwn && isSupportLullaby ? View.VISIBLE : View.GONE);
        mLlPart3.setVisibility(isHasChildVisible(mLlPart3) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the clock, Wi-Fi, receiver, dual-PTZ check and cellular-data rows, then collapses the
     * fourth section if empty.
     */
    protected void handlePart4(Device device, DevCap devCap) {
        boolean isTimeZone = devCap != null && devCap.isSupportTimeZone;
        mItemClock.setVisibility(device.isOwn && isTimeZone ? View.VISIBLE : View.GONE);

        // Wi-Fi setup is offered for ethernetType 0, 2, 3, 4 and 6. Any other value hides it; 5
        // instead counts toward the CDK row in handlePart0.
        boolean hasOneWifi = devCap != null && (devCap.ethernetType == 0
                || devCap.ethernetType == 2
                || devCap.ethernetType == 3
                || devCap.ethernetType == 4
                || devCap.ethernetType == 6);
        mItemWifi.setVisibility(device.isOwn && hasOneWifi && device.deviceType != 13 ? View.VISIBLE : View.GONE);
        mItemReceiver.setVisibility(device.isOwn && device.deviceType == 6 ? View.VISIBLE : View.GONE);
        // Runs after the type 6 rule, so a 5200 hardware type never shows the receiver row.
        if (mDevice.deviceHdType.contains("5200")) {
            mItemReceiver.setVisibility(View.GONE);
        }
        boolean hasPreset = devCap != null && devCap.hasPreset;//双云台预置位管理
        // A dual device is either type 11 or one with subScreen 2. It must also be owned and
        // report presets for the check row to show.
        boolean isDoubleDevice = mDevice.deviceType == 11 || mDevice.subScreen == 2;
        mItemDoubleCheck.setVisibility(devCap != null && device.isOwn && hasPreset && isDoubleDevice ? View.VISIBLE : View.GONE);

        // Cellular-data is the one row here that ignores ownership; only type 13 hides it.
        mItemCellulardata.setVisibility(device.deviceType != 13 ? View.VISIBLE : View.GONE);
        mLlPart4.setVisibility(isHasChildVisible(mLlPart4) ? View.VISIBLE : View.GONE);
    }

    /**
     * Rows that exist only for owned type 15 devices, each gated by its own non-zero capability
     * value. This part has no container of its own to collapse.
     */
    private void handlePart5(Device device, DevCap devCap) {

        mCall.setVisibility(device.isOwn && device.deviceType == 15 && devCap != null && devCap.videoCall != 0 ? View.VISIBLE : View.GONE);
        mVice.setVisibility(device.isOwn && device.deviceType == 15 && devCap != null && devCap.vice != 0 ? View.VISIBLE : View.GONE);
        mLuminance.setVisibility(device.isOwn && device.deviceType == 15 && devCap != null && devCap.luminance != 0 ? View.VISIBLE : View.GONE);
        mGesture.setVisibility(device.isOwn && device.deviceType == 15 && devCap != null && devCap.gesture != 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Stores the capability, then runs every handlePartN in order for devices the app supports.
     * For other devices it hides all five sections plus the playback, remote-recording and reset
     * controls.
     */
    @Override
    public void showDevCapView(Device device, DevCap devCap) {
        this.devCap = devCap;
        if (Utils.isAppSupportDevice(mDevice.matchType)) {
            handlePart0(device, devCap);
            handlePart1(device, devCap);
            handlePart2(device, devCap);
            handlePart3(device, devCap);
            handlePart4(device, devCap);
            handlePart5(device, devCap);
        } else {
            mLlPart0.setVisibility(View.GONE);
            mLlPart1.setVisibility(View.GONE);
            mLlPart2.setVisibility(View.GONE);
            mLlPart3.setVisibility(View.GONE);
            mLlPart4.setVisibility(View.GONE);
            mItemPlayback.setVisibility(View.GONE);
            mItemRemoteRecording.setVisibility(View.GONE);
            mBtnResetDev.setVisibility(View.GONE);
        }
    }

    public void showDevCapView_(Device device, DevCap devCap) {
    }

    /**
     * Presenter callback following getScenceTaskCap; it shows or hides the scene-task row.
     */
    @Override
    public void setScenceTaskVisible(boolean result) {
        if (result) {
            mItemSceneTask.setVisibility(View.VISIBLE);
        } else {
            mItemSceneTask.setVisibility(View.GONE);
        }
    }

    /**
     * The three update-row setters do nothing for non-owned devices or when mDevice is null.
     * Otherwise they show the version text and turn the row's tag on or off from isCanUpdate.
     */
    @Override
    public void showIpcUpdateView(String vRouterVer, boolean isCanUpdate) {
        if (mDevice == null || !mDevice.isOwn) {
            return;
        }
        mFirmwareUpdate.setRightText(vRouterVer);
        mFirmwareUpdate.isTagVisible(isCanUpdate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDoorStateUpdateView(String vRouterVer, boolean isCanUpdate) {
        if (mDevice == null || !mDevice.isOwn) {
            return;
        }
        mDoorStationUpdate.setRightText(vRouterVer);
        mDoorStationUpdate.isTagVisible(isCanUpdate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDoorbellUpdateView(String vRouterVer, boolean isCanUpdate) {
        if (mDevice == null || !mDevice.isOwn) {
            return;
        }
        mDoorbellUpdate.setRightText(vRouterVer);
        mDoorbellUpdate.isTagVisible(isCanUpdate ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty or null version leaves the firmware row's text unchanged.
     */
    @Override
    public void showDevSoftVersionView(String yySoft) {
        if (!TextUtils.isEmpty(yySoft)) {
            mFirmwareUpdate.setRightText(yySoft);
        }
    }

    /**
     * An enable value of 0 shows the not-enabled label. Otherwise the row shows the time on one
     * line and the repeat days on the next, right-aligned to fit two lines.
     */
    @Override
    public void resetSetting(ResetSettingParam param) {
        if (param.enable == 0) {
            mItemDevReset.setRightText(R.string.not_turn_on);
        } else {
            String time = DateUtils.getTimeHHMM(param.time);
            mItemDevReset.setRightText(time + "\n" + Utils.getWeeksByScheduleRepeat(param.repeat));
            mItemDevReset.setRightGravity(Gravity.RIGHT);
        }
    }

    /**
     * Sets the type icon and shows the hardware type string in the id field. It does nothing when
     * mDevice is null.
     */
    public void showDevType() {
        if (mDevice != null) {
            new DeviceIcon().setDevIcon(this, mImgDevType, mDevice);
            mTvDevId.setText(mDevice.deviceHdType);
        }
    }

    @Override
    public void setCloudInfo(String dateLife, CloudSetMenuInfo cloudSetMenuInfo) {
        mItemCloud.setRightText(dateLife);
        mCloudSetMenuInfo = cloudSetMenuInfo;
    }

    @Override
    public void setDeviceIcon(int iconId) {
    }

    @Override
    public void showDevParamInfo(DevParamInfo devParamInfo) {

    }

    /**
     * Switch-on takes priority over auto, and auto over off. Devices with nightVisonType 2 use a
     * second set of labels for the same three states.
     */
    @Override
    public void showNightSettingView(boolean nightSwitch, boolean nightAuto) {
        boolean isHard = mPresenter.devCap != null && mPresenter.devCap.nightVisonType == 2;
        if (nightSwitch) {
            mItemNight.setRightText(isHard ? R.string.night_quan_cai : R.string.kai_qi);
        } else if (nightAuto) {
            mItemNight.setRightText(isHard ? R.string.night_auto_ : R.string.night_auto);
        } else {
            mItemNight.setRightText(isHard ? R.string.night_normal : R.string.guan_bi);
        }
    }

    @Override
    public void showSmdAlarm(boolean isAlarm) {
        mItemSetsmd.setChecked(isAlarm);
    }

    @Override
    public void showSmdObjAlarm(boolean isAlarm) {
        mItemObjsmd.setChecked(isAlarm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_setting_new;
    }

    /**
     * Forwards each switch flip to the matching presenter setter by view id. Cellular data is the
     * exception: it is only stored in SharedPreferences.
     */
    @Override
    public void onCheckedChanged(ItemViewForSetting v, boolean isChecked) {
        switch (v.getId()) {
            case R.id.item_cam_switch:
                //摄像头打开/关闭
                mPresenter.cameraSwitch(isChecked);
                break;
            case R.id.item_cam_mic:
                //麦克风
                mPresenter.mic(isChecked);
                break;
            case R.id.item_tf:
                //tf情况下的录像
                mPresenter.tfRecord(isChecked);
                break;
            case R.id.item_indicator:
                mPresenter.led(isChecked);
                break;
            case R.id.item_state_led_notice:
                mPresenter.setDoorbellLedRemind(isChecked);
                break;
            case R.id.item_bell_len_notice:
                mPresenter.setDoorbellLed(isChecked);
                break;
            case R.id.item_rotate_180:
                // The 180 switch sends mirror mode 3 when on and 0 when off, the same values
                // mirrorView reads.
                mPresenter.mirror(isChecked ? 3 : 0);
                break;
            case R.id.item_cellulardata:
                SharedPreferencesUtil.putBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, isChecked);
                break;
            case R.id.item_setsmd:
                mPresenter.setSmdAlarm(isChecked);
                break;
            case R.id.item_objsmd:
                mPresenter.setSmdObjAlarm(isChecked);
                break;
            case R.id.item_human_tracking:
                mPresenter.setHumanTracking(isChecked);
                break;
            case R.id.item_msg:
                mPresenter.msgSwitch(isChecked);
                break;
            case R.id.item_bell_remove_alarm:
                mPresenter.setRemoveAlarm(isChecked);
                break;
            case R.id.item_dev_gesture:
                mPresenter.setGestureParam(isChecked);
                break;
            case R.id.item_wide_dynamic:
                // The first argument is fixed at 0; the switch state is sent as 1 for on and 0 for
                // off.
                mPresenter.setDoorbellBandwidth(0, isChecked ? 1 : 0);
                break;
        }
    }
}
