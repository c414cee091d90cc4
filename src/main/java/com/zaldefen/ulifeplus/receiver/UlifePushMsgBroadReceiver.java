/*
 * Receives device alarm pushes and notification click or delete broadcasts. onReceive handles the
 * two notification actions itself and passes any other action to the platform base class.
 * receiveMsg drops alarms unless the user is logged in and push is enabled for the device. It
 * handles visual call signals 80, 81 and 82 directly and drops MPS copies of alarms when another
 * push channel is active. It then counts the message per uid in the static pushMsgNo, stores it
 * and shows a notification. State is shared through static fields: pushMsgNo, checkTokenValid,
 * googleReceive, and PlatModule.pushPlat and pushToken, which AcceptPushMsgReceiver sets.
 */
package com.zaldefen.ulifeplus.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obravia.platform.api.contact.PushType;
import com.obravia.platform.device.domain.DevAlarmInfo;
import com.obravia.platform.device.receiver.PushMessageBroadReceiver;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.ui.play.visualization.AvConnectedEvent;
import com.zaldefen.ulifeplus.ui.play.visualization.AvDisConnectEvent;
import com.zaldefen.ulifeplus.ui.play.visualization.VisualActivity;
import com.zaldefen.ulifeplus.ui.play.visualization.VisualCallDialogActivity;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.GoogleServiceUtils;
import com.zaldefen.ulifeplus.utils.LogUtil;
import com.zaldefen.ulifeplus.utils.NotificationUtil;
import com.zaldefen.ulifeplus.utils.PingUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.VisualCallDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ulife.zaldefen.com.loglib.dbg;

public class UlifePushMsgBroadReceiver extends PushMessageBroadReceiver {
	// notification接收广播的类名
	public static final String CLASS_PACKAGE = "com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver";
	// notification相关操作 --- notification被点击时发送
	public static final String NOTIFY_CLICKED_ACTION = "com.zaldefen.pushmsg.notify.clicked";
	// notification相关操作 --- notification被删除时发送
	public static final String NOTIFY_DELETED_ACTION = "com.zaldefen.pushmsg.notify.deleted";

	// NotifyTag的存储key
	public static final String NOTIFY_TAG = "NOTIFY_TAG";
	// NOTIFY广播存储
	public static final String NOTIFY_ACTION = "NOTIFY_ACTION";

	/**
	 * Message count per uid, raised in receiveMsg and cleared in onReceive under the NOTIFY_TAG
	 * value of a clicked or deleted notification.
	 */
	public static Map<String, Integer> pushMsgNo = new HashMap<>();
	/**
	 * One-shot latch: only the first MPS alarm that reaches checkGoogleTokenValid starts the
	 * 20-second check, and nothing in this class sets it back to true.
	 */
	public static boolean checkTokenValid = true;
	/**
	 * Set by any Google-channel alarm that passes the support check, and never cleared here, so
	 * one such alarm since process start stops the token reset.
	 */
	public static boolean googleReceive = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		dbg.E("push_msg", "action = " + action + "," + TextUtils.equals(action, NOTIFY_CLICKED_ACTION));
		if (TextUtils.equals(action, NOTIFY_CLICKED_ACTION)) {// notification被点击
			dbg.E("push_msg", "111");
			PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");

			dbg.E("push_msg", "222,"+pushMessage);
			String notifyTag = intent.getStringExtra(NOTIFY_TAG);
			dbg.E("push_msg", "notifyTag = "+notifyTag);
			// A null or empty tag leaves all counts alone.
			if (!TextUtils.isEmpty(notifyTag)){
				dbg.E("push_msg", "333");
				pushMsgNo.remove(notifyTag);
				dbg.E("push_msg", "444");
			}
			dbg.E("push_msg", "555");
			if (pushMessage != null) {
				// The counter is removed before the message is opened, so the next alarm with this
				// uid starts again at 1.
				Utils.clickedPushMessage(context, pushMessage);
			}

		} else if (TextUtils.equals(action, NOTIFY_DELETED_ACTION)) {// notification被删除
			String notifyTag = intent.getStringExtra(NOTIFY_TAG);
			dbg.E("push_msg", "notifyTag = "+notifyTag);
			if (!TextUtils.isEmpty(notifyTag)) {
				pushMsgNo.remove(notifyTag);
			}
		} else {
			super.onReceive(context, intent);
		}
	}

	@Override
	public void receiveMsg(final Context context, DevAlarmInfo devAlarmInfo) {
		dbg.D("devAlarmInfo", "devAlarmInfo=" + devAlarmInfo.toString());
		// Logout defaults to true, so without a stored flag no alarm is processed, while
		// notifications default to on.
		boolean logout = SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, true);
		boolean isPush  = DeviceManager.isPushEnable(devAlarmInfo.deviceId);
		boolean isNotification = SharedPreferencesUtil.getBoolean("IS_PUSH_NOTIFICATION", true);
		SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE, null);
		if (!logout && isPush) {
			// Type 80 is an incoming visual call: the app task is brought to the front first, then
			// a busy app rejects the call and an idle one opens the call screen.
			if (80==devAlarmInfo.alarmType){
				//可视化呼叫dialog
				setTopApp(UlifeplusApp.app);
				Device device = DeviceManager.getInstance().findDeviceById(devAlarmInfo.deviceId);
				if (UlifeplusApp.app.isCall){

					LogUtil.D("可视化", "正在通话中。。。");
					String phoneUUID = Utils.getPhoneUUID_(UlifeplusApp.app);
					if (device != null) {
						// Rejecting uses the same aVDisConnectCall(0, phone UUID) signal as
						// deviceHangUp, but posts no AvDisConnectEvent.
						device.getConnection().aVDisConnectCall(0, phoneUUID);
					}
					return;
				}
				UlifeplusApp.app.isCall =true;
				if (device!=null){
					//呼叫
					Intent intent =new Intent(UlifeplusApp.app, VisualCallDialogActivity.class);
					intent.putExtra("EXTRA_DEVICE_ID",device.deviceUid);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UlifeplusApp.app.startActivity(intent);
				}
				return;
			}
			// Type 81 is a hang-up from the device, and type 82 a connected signal that is only
			// forwarded as an AvConnectedEvent.
			if (81==devAlarmInfo.alarmType){
				//挂断
				Device device = DeviceManager.getInstance().findDeviceById(devAlarmInfo.deviceId);
				if (device!=null){
					deviceHangUp(device);
				}
				return;
			}
			if (82==devAlarmInfo.alarmType){
				//连接
				Device device = DeviceManager.getInstance().findDeviceById(devAlarmInfo.deviceId);
				if (device!=null){
					LogUtil.D("可视化","接收到82信令");
					new AvConnectedEvent(device.deviceUid).send();
				}
				return;
			}
			// Type 22 skips all channel filtering below and goes straight to storing and
			// notification.
			if (22 != devAlarmInfo.alarmType){
				// Types 1005 and 1006 are also posted on the EventBus and then carry on through
				// normal handling.
				if(devAlarmInfo.alarmType == 1005 || devAlarmInfo.alarmType == 1006){
					EventBus.getDefault().post(devAlarmInfo);
				}
				if(devAlarmInfo.pushType == com.obravia.platform.api.contact.PushType.GOOGLE){
					if (!Utils.isGoogleSupport()){
						return;
					}
				}
				if(devAlarmInfo.pushType == com.obravia.platform.api.contact.PushType.GOOGLE){
					googleReceive = true;
				}
				// With a non-empty Google token, an MPS alarm may start the token check and is
				// then dropped, since Google is expected to deliver it. A failure to read the
				// token is only printed, and the alarm continues.
				if (PingUtil.checkGoogle && Utils.isGoogleSupport()){
					try {
						String token = GoogleServiceUtils.getUtil().getGoogleGmsToken();
						if (!TextUtils.isEmpty(token)){
							checkGoogleTokenValid(devAlarmInfo);
							if (devAlarmInfo.pushType==com.obravia.platform.api.contact.PushType.MPS && Utils.isGoogleSupport()){
								return;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// These six checks drop an MPS alarm whenever a vendor channel registered a token,
				// using exactly the pushPlat values 2 to 7 that AcceptPushMsgReceiver.onRegister
				// sets for pushType 3 to 8.
				if (devAlarmInfo.pushType == com.obravia.platform.api.contact.PushType.MPS && PlatModule.pushPlat == 2 && !TextUtils.isEmpty(PlatModule.pushToken)){
					return;
				}
				if (devAlarmInfo.pushType == com.obravia.platform.api.contact.PushType.MPS && PlatModule.pushPlat == 3 && !TextUtils.isEmpty(PlatModule.pushToken)){
					return;
				}
				if (devAlarmInfo.pushType == com.obravia.platform.api.contact.PushType.MPS && PlatModule.pushPlat == 4 && !TextUtils.isEmpty(PlatModule.pushToken)){
					return;
				}
				if (devAlarmInfo.pushType == com.obravia.platform.api.contact.PushType.MPS && PlatModule.pushPlat == 7 && !TextUtils.isEmpty(PlatModule.pushToken)){
					return;
				}
				if (devAlarmInfo.pushType == com.obravia.platform.api.contact.PushType.MPS && PlatModule.pushPlat == 5 && !TextUtils.isEmpty(PlatModule.pushToken)){
					return;
				}
				if (devAlarmInfo.pushType == com.obravia.platform.api.contact.PushType.MPS && PlatModule.pushPlat == 6 && !TextUtils.isEmpty(PlatModule.pushToken)){
					return;
				}
			}
			Device device = DeviceManager.getInstance().findDeviceById(devAlarmInfo.deviceId);
			if (device == null) {
				return;
			}

			// Type 30 unbinds the device and shows no notification.
			if (30 == devAlarmInfo.alarmType) {
				PlatModule.getModule().unbindSmartDevice(device.deviceUid, device.isOwn);
				return;
			}

			DataModule dataModule = DataModule.getModule();
			if (dataModule == null) {
				return;
			}

			PushMessage pushMessageAns = Utils.parsePushMessage(devAlarmInfo, device);
			if (pushMessageAns == null) {
				return;
			}
			// Example: the first alarm for a uid gives no = 1, a second before any click gives 2,
			// and a click or delete clears the entry so the next one is 1 again.
			int no = 0;
			if (pushMsgNo.get(pushMessageAns.uid)!=null){
				no = pushMsgNo.get(pushMessageAns.uid);
			}
			pushMsgNo.put(pushMessageAns.uid,++no);
			// The message is stored even when notifications are switched off.
			dataModule.addPushMsg(pushMessageAns);
			dbg.E("devAlarmInfo", "1111"+"uid = "+pushMessageAns.uid+",id_code="+device.hashCode()+",count="+no);
			if (isNotification){
				int alarmType = pushMessageAns.alarmType;
				// The notification gets the running count and device.hashCode() as its identifying
				// numbers.
				NotificationUtil.getUtil().pushMsgNotification(context, pushMessageAns,no,device.hashCode());
				dbg.E("devAlarmInfo", "2222"+"uid = "+pushMessageAns.uid+",id_code="+device.hashCode()+",count="+no);
				// Type 22 also opens the detail screen straight away with show type 11.
				if (pushMessageAns.alarmType==22){
					//呼叫
					Intent intent =new Intent(context, NotificationDetailActivityCM.class);
					intent.putExtra("EXTRA_PUSH_MSG", pushMessageAns);
					intent.putExtra("EXTRA_PUSH_SHOW_TYPE",11);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}
	}
	/**
	 * 如果设置了token  20秒 没有收到google推送 则取消token token重新登录
	 * @param devAlarmInfo
	 */
	public void checkGoogleTokenValid(DevAlarmInfo devAlarmInfo){
		// Only MPS alarms can start the check, and checkTokenValid limits it to the first one.
		if (checkTokenValid && devAlarmInfo.pushType==com.obravia.platform.api.contact.PushType.MPS){
			checkTokenValid = false;
			ThreadManager.getLongPool().execute(new Runnable() {
				@Override
				public void run() {
					try {
						// The sleep runs on the long pool thread, not the broadcast thread. If no
						// Google alarm arrived by then, the instance ID is deleted and, if no FCM
						// token is available and Play services are, sign-in starts on the current
						// activity.
						Thread.sleep(20000);
						if (!googleReceive){//20秒没有收到google推送消息 则重新token登录
							dbg.d("NOTIFY_TAG", "reset token,重置token");
							GoogleServiceUtils.getUtil().deleteInstanceId();
							if (!GoogleServiceUtils.getUtil().checkFcmTokenAvailability()){
								if (GoogleServiceUtils.getUtil().checkGoogleApiAvailability(UlifeplusApp.app)){//注册token
									GoogleServiceUtils.getUtil().signInGoogleAccount(AppManager.getAppManager().currentActivity());
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	/**
	 * 判断app是否在前台
	 *
	 * @param context
	 * @return
	 */
	public boolean isForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null process list counts as background.
		if (appProcesses == null) {
			return false;
		}
		if (appProcesses.size() > 0) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// Foreground means a process with foreground importance whose name equals this
				// app's process name.
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& appProcess.processName.equals(context.getApplicationInfo().processName)) {
					return true;
				}
			}
		}
		return false;
	}

	public void setTopApp(Context context) {
		//判断程序是否在栈顶
		if (!isForeground(context)) {
			ActivityManager activtyManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Scans at most 100 tasks and moves to the front the first one whose top activity
			// belongs to this package, with flags 0.
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activtyManager.getRunningTasks(100);
			for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
				dbg.D("MainActivity","进程Task："+runningTaskInfo.topActivity.getPackageName());
				if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
					activtyManager.moveTaskToFront(runningTaskInfo.id, 0);
					return;
				}
			}
		}
	}

	/**
	 * Created once by createAvConnectDialog and reused for later calls.
	 */
	private VisualCallDialog mVisualCallDialog;
	/**
	 * Read by the dialog listener when the user acts, not when the dialog is built.
	 */
	private Device mCallDevice;
	/**
	 * 创建可视化呼叫对话框并显示
	 * @param device
	 */
	public void createAvConnectDialog(final Device device){
		// The dialog and its listener are built only once. Connect and hang-up act on the device
		// from the latest call, whose name is also the one shown.
		if (mVisualCallDialog==null){
			VisualCallDialog.OnAvConnectListener listener = new VisualCallDialog.OnAvConnectListener() {
				@Override
				public void onConnect() {
					mVisualCallDialog.dismiss();
					Intent intent =new Intent(UlifeplusApp.app, VisualActivity.class);
					intent.putExtra("EXTRA_DEVICE_ID",mCallDevice.deviceUid);
					intent.putExtra("TYPE",0);
					intent.putExtra("AV_RECEIVE_CALL",true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UlifeplusApp.app.startActivity(intent);
				}

				@Override
				public void onDisConnect() {
					deviceHangUp(mCallDevice);
				}
			};
			// The dialog is built on the application context, not on an activity.
			mVisualCallDialog = new VisualCallDialog(UlifeplusApp.app, listener);
			mVisualCallDialog.setFullSize(mVisualCallDialog);
		}
		mCallDevice = device;
		mVisualCallDialog.setDialogDevice(device.deviceName);
		mVisualCallDialog.show();
	}

	public void deviceHangUp(Device device) {
		String phoneUUID = Utils.getPhoneUUID_(UlifeplusApp.app);
		device.getConnection().aVDisConnectCall(0, phoneUUID);
		// The event is posted after the disconnect signal is sent, so screens that listen for it
		// can close the call.
		new AvDisConnectEvent(device.deviceUid).send();
	}
}
