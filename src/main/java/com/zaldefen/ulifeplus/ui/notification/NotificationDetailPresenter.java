/*
 * Presenter for a screen that shows one push alarm message and then sends the user on to the right
 * page. analyticData puts the message into the view and makes sure the user is logged in and the
 * message's device is in the device list. It then marks the message read and, for alarm type 22
 * opened with type 11, wakes the screen, drops the keyguard, vibrates and loops the ringtone until
 * release runs. Platform results come back through OnPlatformEvent, which chains base-address
 * lookup, auto-login, device-list fetch and cloud-service lookup. mPushMessage and mMsgDeviceUid
 * are set by analyticData and checkDeviceIsExist and later read by jumpToOtherPage; currentDevice
 * and isGetCloud carry a cloud query from jumpToOtherPage to its result.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.domain.AlarmMsgInfo;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellPlayActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayScreen2Activity;
import com.zaldefen.ulifeplus.ui.tryout.TryOutPayActivityCM;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class NotificationDetailPresenter extends BasePresenter<NotificationDetailContract.View>
        implements NotificationDetailContract.Presenter, Runnable {
    private final String TAG = "NotificationDetailPresenter";

    /**
     * Device whose cloud status is being queried; set just before getCloudstoreService and read
     * when the result arrives and by goOther.
     */
    Device currentDevice;
    /**
     * The media player, keyguard lock, wake lock and vibrator are alarm resources held between
     * handleAlarmType and release, which clears each back to null.
     */
    MediaPlayer mMediaPlayer;
    KeyguardManager.KeyguardLock mKeyguardLock;
    PowerManager.WakeLock mWakeLock;
    Vibrator mVibrator;
    private PushMessage mPushMessage;
    /**
     * Set only by checkDeviceIsExist(PushMessage) once the device is found; while it is empty,
     * jumpToOtherPage shows a not-detected toast instead of navigating.
     */
    private String mMsgDeviceUid;
    /**
     * True only while this presenter waits for its own cloud-service request, so OnPlatformEvent
     * handles that result once and ignores others.
     */
    public boolean isGetCloud = false;
    /**
     * Schedules this presenter as a Runnable that ends the alarm 10 seconds after it starts.
     */
    Handler mHandler = new Handler();


    @Override
    public boolean checkUserIsOnline() {
        // Logged in means the app currently holds a non-null userInfo.
        UserInfo mUserInfo = ((UlifeplusApp) UlifeplusApp.app).userInfo;
        if (null != mUserInfo) return true;
        return false;
    }

    @Override
    public boolean checkDeviceIsExist(String pushMsgDeviceUid) {
        // Linear scan by deviceUid; a null or empty list gives false, and a null uid throws
        // NullPointerException once the list has entries.
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        if (null != deviceList && deviceList.size() > 0) {
            for (Device device : deviceList) {
                if (pushMsgDeviceUid.equals(device.deviceUid)) return true;
            }
        }
        return false;
    }

    @Override
    public void analyticData(int type, PushMessage pushMessage) {
        dbg.D(TAG, "analyticData >>> 111");
        // State from any earlier message is cleared first, so a null message leaves nothing stale
        // and jumpToOtherPage then has no device uid.
        mPushMessage = null;
        mMsgDeviceUid = null;
        if (null == pushMessage) return;
        showLoading(false);
        mPushMessage = pushMessage;

        // Prefers the name in the local device list and falls back to the name carried in the
        // message.
        Device device = DeviceManager.getInstance().findDeviceById(pushMessage.uid);
        String deviceName;
        if (null == device) {
            deviceName = pushMessage.name;
        } else {
            deviceName = device.deviceName;
        }
        String alarmType;
        // Type 1008 shows a number taken from msgext through the remaining_flow format string;
        // every other type is mapped to text by ParseUtil.
        if (pushMessage.alarmType == 1008) {
            int i = Utils.getResidualFlow(pushMessage.msgext);
            alarmType = String.format(mActivity.getString(R.string.remaining_flow),i);
        }else {
            alarmType = ParseUtil.parsePushMessageAlarmType(mActivity, pushMessage.alarmType);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // tsDisplay is in milliseconds and is shown in the phone's local time zone.
        String time = format.format(new Date(pushMessage.tsDisplay));
        String comeForm = String.format(mActivity.getString(R.string.come_from), deviceName);
        mView.setDataToView(alarmType, time, comeForm);
        mView.setHumitureValue(pushMessage.humitureValue, pushMessage.alarmType);
        // When logged in, a missing device triggers a device-list fetch whose result runs
        // checkDeviceIsExist(mPushMessage) in OnPlatformEvent; a known device is checked at once.
        // When logged out, the HTTP protocol logs in straight away, while other protocols fetch
        // the base address first and log in from its result.
        if (checkUserIsOnline()) {
            dbg.D(TAG, "analyticData >>> 222");
            if (!checkDeviceIsExist(pushMessage.uid)) {
                // 设备列表中没有该设备时，需要拉取一次设备列表
                mPlatModule.getDeviceList();
            } else {
                dbg.D(TAG, "analyticData >>> 333");
                checkDeviceIsExist(mPushMessage);
            }
            setReadPushMessage(mPushMessage);
        } else {
            if (ConfigManager.transportProtocol == ConfigManager.PROTOCOL_HTTP) {
                autoLogin();
            } else {
                mPlatModule.appGetBSAddress();
            }
        }
        // Alarm handling runs whatever the login state, after the view has been filled.
        handleAlarmType(type, pushMessage.alarmType);
    }

    /**
     * Only alarm type 22 opened with type 11 starts the alarm; every other pair calls release.
     * Removing the pending callback first lets a repeated call restart the 10-second timer instead
     * of queuing a second one.
     */
    private void handleAlarmType(int type, int alarmType) {
        // 处理报警消息不同的事件
        mHandler.removeCallbacks(this);
        if ((22 == alarmType)) {
            if (11 == type) {
                // The wake lock and keyguard lock are created here and cleared together by
                // release, so a null keyguard lock is taken as the sign that neither exists yet.
                if (null == mKeyguardLock) {
                    PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
                    // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken; it is
                    // acquired without a timeout and held until release.
                    mWakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
                }
                // 点亮屏幕
                if (!mWakeLock.isHeld()) {
                    mWakeLock.acquire();
                }
                // 解锁
                if (null == mKeyguardLock) {
                    KeyguardManager km = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
                    mKeyguardLock = km.newKeyguardLock("unLock");
                }
                mKeyguardLock.disableKeyguard();
                // 拿到振动设备的控制器对象
                long[] pattern = {1000, 1000, 1000, 1000}; // OFF/ON/OFF/ON...
                if (null == mVibrator) {
                    mVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                    mVibrator.vibrate(pattern, 0);
                } else {
                    if (!mVibrator.hasVibrator()) {
                        mVibrator.vibrate(pattern, 0);
                    }
                }
                try {
                    // The player is built once on the default ringtone, on the ring stream and
                    // looping; prepare and start run only when it is not already playing, so a
                    // repeated call does not restart the sound.
                    if (null == mMediaPlayer) {
                        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                        mMediaPlayer = new MediaPlayer();
                        mMediaPlayer.setDataSource(mActivity, uri);
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                        mMediaPlayer.setLooping(true);
                    }
                    if (!mMediaPlayer.isPlaying()) {
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After 10000 ms run() calls release, ending sound, vibration and the screen
                // locks.
                mHandler.postDelayed(this, 10000);
            } else {
                release();
            }
        } else {
            release();
        }
    }


    /**
     * 处理完报警事件的后续处理
     */
    public void release() {
        if (null != mKeyguardLock) {
            try {
                mKeyguardLock.reenableKeyguard();
                mKeyguardLock = null;
            } catch (Exception e) {
                e.printStackTrace();
                mKeyguardLock = null;
            }
        }
        if (null != mWakeLock) {
            try {
                mWakeLock.release();
                mWakeLock = null;
            } catch (Exception e) {
                e.printStackTrace();
                mWakeLock = null;
            }
        }
        if (null != mVibrator) {
            try {
                mVibrator.cancel();
                mVibrator = null;
            } catch (Exception e) {
                e.printStackTrace();
                mVibrator = null;
            }
        }
        try {
            if (null != mMediaPlayer) {
                // The player is stopped only while playing, then released to free it.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer = null;
        }
    }

    @Override
    public void run() {
        release();
        if (null != mActivity) {
            mActivity.isFinishing();
        }
    }

    @Override
    public void jumpToOtherPage(boolean isSetCustomizationPage) {
        if (TextUtils.isEmpty(mMsgDeviceUid)) {
            showToast(mActivity.getString(R.string.this_device_is_not_detected) + mPushMessage.name);
        } else {
            Device device = DeviceManager.getInstance().findDeviceById(mMsgDeviceUid);
            // The device may have left the list after its uid was recorded, so an error toast is
            // shown and the screen stays.
            if (null == device) {
                ToastUtil.showToast(mActivity, mActivity.getString(R.string.error_code_10093), Toast.LENGTH_SHORT);
                return;
            }
            // For 1005 the status is read from msgext: non-zero opens the main page with the pay
            // page on top of it, zero opens the main page only; 1006 always opens both.
            if (mPushMessage.alarmType == 1005) {
                String mod = mPushMessage.msgext;
                int status = Utils.getDeviceUseStatus(mod);
                if (status != 0) {
                    readyGo(MainActivityCM.class);
                    TryOutPayActivityCM.startActivity(mActivity, device.deviceUid);
                    mActivity.finish();
                } else readyGoFinish(MainActivityCM.class);
                return;
            }
            if (mPushMessage.alarmType == 1006){
                readyGo(MainActivityCM.class);
                TryOutPayActivityCM.startActivity(mActivity, device.deviceUid);
                mActivity.finish();
                return;
            }
            int alarmType = mPushMessage.alarmType;

            // A useStatus of 2 goes to the main page whatever the alarm type.
            if (device.useStatus == 2) {
                // 直接跳转到主页面
                readyGoFinish(MainActivityCM.class);
                return;
            }
            if (mPushMessage.alarmType == 20) {
                readyGoFinish(MainActivityCM.class);
                return ;
            }

            long nowTime = System.currentTimeMillis() ;
            // 跳转到不同界面的前奏动作
            if(isSetCustomizationPage){
                mView.gotoCustomizationPage(device);
                mActivity.finish();
                return;
            }
            // Type 22 opens live view; so does a message shown within 60 s, e.g. tsDisplay 1000000
            // and now 1050000 is under 1060000. A tsDisplay of 0 is left out. Devices with
            // subScreen 2 or deviceType 11 use PlayScreen2Activity.
            if (22 == mPushMessage.alarmType) {
                if (device.subScreen == 2 || device.deviceType == 11) {
                    PlayScreen2Activity.startActivity(mActivity, device.deviceUid, 0);
                } else {
                    PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                }
                mActivity.finish();
            } else if(nowTime < (mPushMessage.tsDisplay + 60 * 1000) && mPushMessage.tsDisplay != 0){
                if (device.subScreen == 2 || device.deviceType == 11) {
                    PlayScreen2Activity.startActivity(mActivity, device.deviceUid, 0);
                } else {
                    PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                }
                mActivity.finish();
            }else if (!device.isSuportCloud && !device.isSupportTF) {
                if (device.subScreen == 2 || device.deviceType == 11) {
                    PlayScreen2Activity.startActivity(mActivity, device.deviceUid, 0);
                } else {
                    PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                }
                mActivity.finish();
            } else {
                // A cloudStatus of -1 means not yet known, so the server is asked and
                // OnPlatformEvent finishes the jump; 1 means cloud service is active.
                if (device.isSuportCloud) {
                    if (device.cloudStatus == -1) {
                        currentDevice = device;
                        getCloudstoreService(device.deviceUid);
                    } else {
                        if (device.cloudStatus == 1) {
                            // Cloud playback covers 5 s before to 20 s after the alarm second,
                            // e.g. tsDisplay 100500 gives l = 100 and a window of 95 to 120 in
                            // mode 0.
                            long l = mPushMessage.tsDisplay / 1000;
                            BellPlayActivity.startActivity(mActivity, device.deviceUid, 0, l - 5, l + 20, 0);
                            mActivity.finish();
                        } else {
                            if (device.isSupportTF) {
                                // Card playback uses mode 1 and a 12 s window from the alarm
                                // second, e.g. l = 100 gives 100 to 112.
                                long l = mPushMessage.tsDisplay / 1000;
                                BellPlayActivity.startActivity(mActivity, device.deviceUid, 0, l, l + 12, 1);
                                mActivity.finish();
                            } else {
                                if (device.subScreen == 2 || device.deviceType == 11) {
                                    PlayScreen2Activity.startActivity(mActivity, device.deviceUid, 0);
                                } else {
                                    PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                                }
                                mActivity.finish();
                            }
                        }
                    }
                } else {
                    if (device.isSupportTF) {
                        long l = mPushMessage.tsDisplay / 1000;
                        BellPlayActivity.startActivity(mActivity, device.deviceUid, 0, l, l + 12, 1);
                        mActivity.finish();
                    } else {
                        // Without card support, live view opens only when isSupportOldTF is false;
                        // otherwise no page is opened and this screen stays.
                        if (!device.isSupportOldTF) {
                            if (device.subScreen == 2 || device.deviceType == 11) {
                                PlayScreen2Activity.startActivity(mActivity, device.deviceUid, 0);
                            } else {
                                PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                            }
                            mActivity.finish();
                        }
                    }
                }
            }
        }

    }

    public void getCloudstoreService(String did) {
        // The flag is set before the request so the result is accepted when it comes back.
        showLoading();
        isGetCloud = true;
        PlatModule.getModule().getCloudstoreService(did);
    }

    /**
     * Confirms the message's device is known, marks the message read in local storage once,
     * records its uid for jumpToOtherPage and picks the image to show; an unknown device has its
     * message deleted locally, followed by a toast.
     */
    private void checkDeviceIsExist(PushMessage pushMessage) {
        dbg.D(TAG, "checkDeviceIsExist >>> dismissLoading");
        dismissLoading();
        // 设备列表中不存在该设备时，删除该推送消息并提示用户
        DataModule mDataModule = DataModule.getModule();
        if (checkDeviceIsExist(pushMessage.uid)) {
            if (!pushMessage.isRead) {
                pushMessage.isRead = true;
                if (null != mDataModule) {
                    mDataModule.updatePushMsg(pushMessage, false);
                }
            }
            mMsgDeviceUid = pushMessage.uid;
            Device device = DeviceManager.getInstance().findDeviceById(pushMessage.uid);
            // deviceType 2 reads the local snapshot stored under the uid with "0" appended, and
            // types 3 and 4 read it under the plain uid; every other type works from the message
            // url, which must not be null.
            if (device.deviceType == 2) {
                mView.setImageUrl(FileUtils.getDeviceSanpshot(UserInfo.getUserName(), device.deviceUid + "0"));
            } else if (device.deviceType == 4 || device.deviceType == 3
                    || device.deviceType == 3) {
                mView.setImageUrl(FileUtils.getDeviceSanpshot(UserInfo.getUserName(), device.deviceUid));
            } else {
                // A url containing either marker is treated as a remote image. For 1003 and 1004
                // the url holds parts joined by '#' and the second part is used, e.g. "a#b" gives
                // "b". With no '#' the local snapshot file is shown if it exists, flagged true
                // with its modified time.
                if (pushMessage.url.contains("aliyun") || pushMessage.url.contains("oss")) {
                    if (pushMessage.alarmType == 1003 || pushMessage.alarmType == 1004) {
                        String[] split = pushMessage.url.split("#");
                        if (split.length > 1) {
                            String url = split[1];
                            mView.setImage(Uri.parse(url), false, 0);
                        } else {
                            File file = new File(FileUtils.getDeviceSanpshot(UserInfo.getUserName(), mMsgDeviceUid));
                            if (file.exists()) {
                                mView.setImage(Uri.fromFile(file), true, file.lastModified());
                            }
                        }
                    } else {
                        mView.setImage(Uri.parse(pushMessage.url), false, 0);
                    }
                } else {
                    File file = new File(FileUtils.getDeviceSanpshot(UserInfo.getUserName(), mMsgDeviceUid));
                    if (file.exists()) {
                        mView.setImage(Uri.fromFile(file), true, file.lastModified());
                    }
                }
            }
        } else {
            if (null != mDataModule) {
                mDataModule.deletePushMsg(pushMessage);
            }
            showToast(mActivity.getString(R.string.this_device_is_not_detected) + pushMessage.name);
        }
    }

    @Override
    public void onDevEvent(String uid, DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Results are ignored once the activity is gone or finishing.
        if (null != mActivity && !mActivity.isFinishing()) {
            PlatResult.PlatCmd mPlatCmd = platResult.getPlatCmd();
            int responseCode = platResult.getResponseCode();
            // A good base address leads to auto-login; a failure shows the error and replaces this
            // screen with the login page.
            if (PlatResult.PlatCmd.appGetBSAddress == mPlatCmd) {
                dbg.D(TAG, "appGetBSAddress, code=" + responseCode);
                if (responseCode == 0) {
                    autoLogin();
                } else {
                    dismissLoading();
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                    readyGoFinish(LoginActivityCM.class);
                }
            } else if (PlatResult.PlatCmd.login == mPlatCmd) {
                dbg.D(TAG, "login, code=" + responseCode);
                if (responseCode == 0) {
                    // Login success fetches the device list, whose result runs the device check.
                    // On the CN server with phone type 10 it registers a saved push token as push
                    // platform 2, then marks the message read.
                    mPlatModule.getDeviceList();
                    if (ConfigManager.serverType == ConfigManager.CN_SERVER) {
                        if (Utils.getPhoneDeviceType() == 10) {
                            String hw_token = SharedPreferencesUtil.getString("PUSH_TOKEN_HUAWEI", null);
                            if (!TextUtils.isEmpty(hw_token)) {
                                PlatModule.pushPlat = 2;
                                PlatModule.pushToken = hw_token;
                                mPlatModule.registPush(2, hw_token);
                            }
                        }
                    }
                    // 设置此条推送信息为已读的属性
                    setReadPushMessage(mPushMessage);
                } else {
                    dismissLoading();
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                    readyGoFinish(LoginActivityCM.class);
                }
            } else if (PlatResult.PlatCmd.getDeviceList == mPlatCmd || PlatResult.PlatCmd.getDeviceListEx == mPlatCmd) {
                dbg.D(TAG, "getDeviceList, code=" + responseCode);
                if (responseCode == 0) {
                    // 检查设备是否在设备列表中并加载消息中的图片
                    checkDeviceIsExist(mPushMessage);
                } else {
                    dismissLoading();
                    if (!AppManager.getAppManager().containActivityCls(MainActivityCM.class)) {
                        showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                        readyGoFinish(LoginActivityCM.class);
                    }
                }
            }else if (PlatResult.PlatCmd.getCloudstoreService == mPlatCmd){
                // A plan with status "1" or "2" counts as cloud service. The result is cached in
                // currentDevice.cloudStatus, so the next jump skips the query; an empty list or an
                // error code falls back to goOther.
                if (isGetCloud) {
                    isGetCloud = false;
                    if (responseCode == 0) {
                        List<CloudSetMenuInfo> list = ((GetCloudstoreServiceResult) platResult).getData();
                        if (null == list || list.size() == 0) {
                            dismissLoading();
                            goOther();
                            return;
                        }
                        int isCloud = 0;
                        for (int i = 0; i < list.size(); i++) {
                            CloudSetMenuInfo bean = list.get(i);
                            if ("1".equals(bean.getStatus()) || "2".equals(bean.getStatus())) {
                                isCloud = 1;
                                break;
                            }
                        }
                        dismissLoading();
                        currentDevice.cloudStatus = isCloud;
                        if (isCloud != 0) {
                            long l = mPushMessage.tsDisplay / 1000;
                            BellPlayActivity.startActivity(mActivity, currentDevice.deviceUid, 0, l - 5, l + 20, 0);
                            if (null != mActivity) {
                                mActivity.finish();
                            }
                        } else {
                            goOther();
                        }
                    } else {
                        dismissLoading();
                        goOther();
                    }
                }
            }
        }
    }

    /**
     * 设置此条推送信息为已读的属性
     */
    private void setReadPushMessage(final PushMessage mPushMessage) {
        if (null == mPushMessage) return;
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                List<AlarmMsgInfo> alarmList = new ArrayList<>();
                AlarmMsgInfo info = new AlarmMsgInfo();
                info.msgId = mPushMessage.msgid;// 消息ID
                info.msgDate = mPushMessage.date;// 消息具体日期
                // The alarm time is cut to whole seconds in an int.
                int time = (int) (mPushMessage.tsDisplay / 1000);// 消息报警时间戳
                info.time = time;// 消息报警时间戳
                info.url = mPushMessage.url;
                info.type = mPushMessage.alarmType;// 消息报警类型
                info.deviceId = mPushMessage.uid;
                info.msgExt = mPushMessage.msgext;
                alarmList.add(info);
                // 获取此条推送最终时间点时间所在的日期
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                // Multiplying by 1000L keeps the millisecond value in a long, so large second
                // values do not overflow int.
                String msgDate = format.format(new Date(time * 1000L));
                // 待操作的设备列表
                List<String> deviceIdList = new ArrayList<>();

                deviceIdList.add(mPushMessage.uid);
                ArrayList<Integer> typeList = new ArrayList<>();
                int startTime = 0;
                try {
                    // Parsing the day string back gives local midnight of that day in seconds, and
                    // endTime is 86400 s later. If parsing fails, the window is 0 to 86400;
                    // typeList is sent empty.
                    startTime = (int) (format.parse(msgDate).getTime() / 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int endTime = startTime + 24 * 60 * 60;
                PlatModule.getModule().setMsgReadedSyn(alarmList, 0, msgDate, deviceIdList, typeList, startTime, endTime);
            }
        });

    }


    /**
     * Fallback when cloud playback is not available: card playback over a 12 s window when the
     * device has a card, else live view. currentDevice must already be set.
     */
    private void goOther() {
        if (currentDevice.isSupportTF) {
            long l = mPushMessage.tsDisplay / 1000;
            BellPlayActivity.startActivity(mActivity, currentDevice.deviceUid, 0, l, l + 12, 1);
        } else {
            if (currentDevice.subScreen == 2 || currentDevice.deviceType == 11) {
                PlayScreen2Activity.startActivity(mActivity, currentDevice.deviceUid, 0);
            } else {
                PlayActivityCM.startActivity(mActivity, currentDevice.deviceUid, 0);
            }
        }
        if (null != mActivity) {
            mActivity.finish();
        }
    }


    @Override
    public void autoLogin() {
        final String username = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "");
        final String savePassN = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, "");
        final String saveTime = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, "");
        final String countryNo = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_COUNTRY_NO, "");
        if (SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, true) || TextUtils.isEmpty(username) || TextUtils.isEmpty(savePassN) || TextUtils.isEmpty(saveTime)) {
            readyGoFinish(LoginActivityCM.class);
            return;
        }
        String mAccount = Aes128.decrypt(username, Aes128.getKey(Long.parseLong(saveTime)));
        mPlatModule.login(mAccount, savePassN, countryNo, false);
    }
}
