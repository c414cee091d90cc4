/*
 * Runs a device settings screen. It reads the current device's parameters, sends toggle changes
 * back to the device, and passes every result to the view. requestData looks up the device, builds
 * one batched parameter query from its capabilities, and maps each returned parameter onto a view
 * setter. Most setters share one pattern: a per-toggle finish flag drops new taps while a request
 * is pending, the requested value is held in a field, and on failure the view is reset to the
 * prior state. Platform and device replies arrive through OnPlatformEvent and onDevEvent. onResume
 * and onPause start and stop a background wake-and-keep-alive loop, and unbinding walks a chain of
 * linked devices one request at a time.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.BatteryInfoParam;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.DeviceSwitchParam;
import com.obravia.platform.api.devparam.DoorbellLedSwitchParam;
import com.obravia.platform.api.devparam.DoorbellVolumeParam;
import com.obravia.platform.api.devparam.GestureParam;
import com.obravia.platform.api.devparam.HumanTrackSettingParam;
import com.obravia.platform.api.devparam.LedSwitchParam;
import com.obravia.platform.api.devparam.LowpowerModeSettingParam;
import com.obravia.platform.api.devparam.MicSwitchParam;
import com.obravia.platform.api.devparam.MirrorModeSettingParam;
import com.obravia.platform.api.devparam.NightSettingParam;
import com.obravia.platform.api.devparam.ObjTrackSettingParam;
import com.obravia.platform.api.devparam.PirSettingParam;
import com.obravia.platform.api.devparam.RecordDurationParam;
import com.obravia.platform.api.devparam.RemoveAlarmParam;
import com.obravia.platform.api.devparam.ResetSettingParam;
import com.obravia.platform.api.devparam.SmdAlarmSettingParam;
import com.obravia.platform.api.devparam.TfRecordSettingParam;
import com.obravia.platform.api.devparam.VolumeSettingParam;
import com.obravia.platform.api.domain.DetectionArea;
import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.domain.SceneTask;
import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.GetDPParamResult;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.GetSceneTaskListResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.domain.IotSensorInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetIotSensorStateResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudCurrentServiceResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudstoreServiceResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ulife.zaldefen.com.loglib.dbg;

/**
 * mView, mActivity, mDeviceId, mHandler, mPlatModule and mDevModule are inherited from the base
 * presenter. Responses from the platform and device modules come back through the two event
 * methods below.
 */
public class DevSettingPresenter extends BasePresenter<DevSettingContract.View> implements DevSettingContract.Presenter {
	/**
	 * Filled in by requestData. handleDoorbellWakeup, initPhoto and the version-check branch use
	 * it without a null check, so requestData must run before they do.
	 */
	Device mDevice;
	/**
	 * Passed to every unbindSmartDevice call, including the follow-up calls made for linked
	 * devices. requestData reads mDevice.isOwn, not this field.
	 */
	boolean isOwn;

	/**
	 * True between onResume and onPause. A status notification restarts the doorbell wakeup loop
	 * only while this is set, so background notifications do not start it.
	 */
	protected boolean isResume;

	@Override
	public void OnPlatformEvent(PlatResult result) {
		// The concrete result class is chosen by the command, so each branch casts only after
		// matching its own command.
		PlatResult.PlatCmd cmd = result.getPlatCmd();
		int code = result.getResponseCode();
		switch (cmd) {
			case getSceneTaskList:
				GetSceneTaskListResult sceneTaskListResult = (GetSceneTaskListResult) result;
				// A non-empty task list shows the scene entry. An empty list or a failure leaves
				// its visibility unchanged, so this branch never hides it.
				if (sceneTaskListResult.getResponseCode() == 0) {
					List<SceneTask> list = sceneTaskListResult.sceneTaskList;
					if (list != null && list.size() > 0){
						mView.setScenceTaskVisible(true);
					}
				}
				break;
			case getDPParam:
				GetDPParamResult dpParamResult = (GetDPParamResult) result;
				if (code == 0){
					// Only a successful reply with a non-null parameter list reaches initPhoto,
					// which reads the playback and refresh times out of it.
					if (dpParamResult.DPParam != null){
						initPhoto(dpParamResult.DPParam);
					}
				}
				break;
			case NotifyDeviceStatus:
				NotifyDeviceStatusResult notifyDeviceStatusResult = (NotifyDeviceStatusResult) result;
				// Scans all reported statuses for this screen's device. A match on device type 6
				// or 9, while resumed, with a non-zero status restarts the wakeup.
				// handleDoorbellWakeup itself then acts only if the hardware type contains "5107".
				for (int i = 0; i < notifyDeviceStatusResult.getDeviceStatusList().size(); i++) {
					DeviceStatus deviceStatus = notifyDeviceStatusResult.getDeviceStatusList().get(i);
					if (deviceStatus.deviceId.equals(mDeviceId)) {
						if (mDevice != null && (mDevice.deviceType == 6 || mDevice.deviceType == 9)
								&& isResume && deviceStatus.deviceStatus != 0) {
							handleDoorbellWakeup();
						}
					}
				}
				break;
			case getDevPushStatus: {
				if (code == 0) {
					GetDevPushStatusResult msg = (GetDevPushStatusResult) result;
					Map<String, Boolean> devPushStatusMap = msg.getDevPushStatus();
					if (devPushStatusMap != null) {
						Set<String> keys = devPushStatusMap.keySet();
						for (String key : keys) {
							// TextUtils.equals accepts a null on either side, so a null key in the
							// map is skipped instead of throwing.
							if (TextUtils.equals(key, mDeviceId)) {
								mView.showPushStatus(devPushStatusMap.get(key));
							}
						}
					}
				}
				break;
			}
			case setDevPushStatus: {
				// Clearing the flag here lets msgSwitch accept the next tap. On success the view
				// shows the value held in msgChecked. On failure only a toast appears and the
				// switch is not redrawn from this branch.
				dismissLoading();
				isMsgCheckedFinish = true;
				if (code == 0) {
					showToast(R.string.save_success);
					mView.showPushStatus(msgChecked);
				} else {
					showToast(ErrorCodeUtil.handlePlatResultCode(code));
				}
				break;
			}
			case unbindSmartDevice: {
				dismissLoading();
				if (code == 0) {
					// Local cleanup always uses mDeviceId, even when the device is no longer in
					// DeviceManager and delDevice is null. Push messages, the device folder, the
					// cache folder and its ".jpg" sibling are all removed.
					DataModule.getModule().deleteDevicePushMsg(mDeviceId);

					Device delDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
					DeviceManager.getInstance().deleteDevice(delDevice);
					FileUtils.delAllFile(FileUtils.getDevicePath(UlifeplusApp.app.userInfo.userName, mDeviceId));
					String cacheFilePath = FileUtils.getDeviceCachePath(UlifeplusApp.app.userInfo.userName, mDeviceId);
					FileUtils.delAllFile(cacheFilePath);
					FileUtils.deleteFile(cacheFilePath + ".jpg");

					if (delDevice != null && delDevice.deviceType == 13) {
						PlatModule.getModule().deleteByDevice(mDeviceId);
					}
					if (delDevice != null && delDevice.isSupportFullDuplex()) {
						Device.setFullDuplex(mDeviceId, true);
					}
					dbg.D("DevSetting", "delete dev :" + delDevice + ":::" + mDeviceId);

					if (delDevice != null && !TextUtils.isEmpty(delDevice.linkDevice)) { // 如果被删除的设备还有共享的设备先把共享的设备删掉
						if (delDevice.linkDevice.contains(",")) {// 如果有多个共享设备串联，进行递归删除
							// A comma-separated link list is queued, and its first id becomes the
							// next unbind target. The return skips navigation until the chain
							// ends. Example: linkDevice "B,C" queues [B, C], removes B and unbinds
							// it. When B's success arrives and B has no links, C is taken from the
							// queue. After C succeeds the queue is empty and the screen moves to
							// the main activity.
							String[] split = delDevice.linkDevice.split(",");
							for (int i = 0; i < split.length; i++) {
								mPendingLinkIds.add(split[i]);
							}
							mDeviceId = mPendingLinkIds.remove(0);
							mPlatModule.unbindSmartDevice(mDeviceId, isOwn);
							return;
						} else if (DeviceManager.getInstance().findDeviceById(delDevice.linkDevice) != null) { // 如果存在共享设备再删除下一个设备
							// mDeviceId is switched to the linked id, so the next unbind response
							// cleans up that device's files and checks its own links.
							mPlatModule.unbindSmartDevice(delDevice.linkDevice, isOwn);
							mDeviceId = delDevice.linkDevice;
							return;
						}
					}
					// Drains the ids queued from an earlier comma-separated list once the current
					// device has no further single link to follow.
					if (!mPendingLinkIds.isEmpty()) {
						mDeviceId = mPendingLinkIds.remove(0);
						mPlatModule.unbindSmartDevice(mDeviceId, isOwn);
						return;
					}
					// Reached only when a successful unbind leaves no linked device to remove. The
					// extra value 1002 is passed to MainActivityCM unchanged.
					Intent intent = new Intent(mActivity, MainActivityCM.class);
					intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1002);
					mActivity.startActivity(intent);
				} else {
					// A failed unbind ends the chain at this device. Any ids still in
					// mPendingLinkIds stay queued.
					showToast(ErrorCodeUtil.handlePlatResultCode(code));
				}
				break;
			}
			case getCloudCurrentService: {
				if (code == 0) {
					GetCloudCurrentServiceResult msg = (GetCloudCurrentServiceResult) result;
					CloudSetMenuInfo cloudSetMenuInfo = msg.getData();
					// A package only counts when dateLife is above zero. Status "1" shows the
					// normal label and "0" shows the out-of-date label. "9" and any other status
					// leave the cloud row unchanged.
					if (cloudSetMenuInfo != null && cloudSetMenuInfo.getDateLife() > 0) {
						String status = cloudSetMenuInfo.getStatus();
						if ("1".equals(status)) {
							mView.setCloudInfo(mActivity.getResources().getString(R.string.string_cloud_normal), cloudSetMenuInfo);
						} else if ("0".equals(status)) {
							mView.setCloudInfo(mActivity.getResources().getString(R.string.out_of_date), cloudSetMenuInfo);
						} else if ("9".equals(status)) {

						}
					}
				}
				break;
			}
			case getCloudstoreService: {
				if (code == 0) {
					GetCloudstoreServiceResult msg = (GetCloudstoreServiceResult) result;
					List<CloudSetMenuInfo> cloudSetMenuInfoList = msg.getData();
					if (cloudSetMenuInfoList != null && cloudSetMenuInfoList.size() > 0) {
						// A non-zero response code leaves the previous value in place.
						isHavePackage = true;
					} else {
						isHavePackage = false;
					}
				}
				break;
			}
			case checkNewerVer:
				// The request code tells which version check this is. requestData sends 3 for
				// device types 6 and 9 and 1 otherwise. Code 1 compares against the main result
				// and fills the IPC update row, code 2 only stores the main result, and code 3
				// stores the sub result and fills the doorbell row. A failed 1 or 3 still draws
				// the row, with false passed as the newer-version flag.
				if (result.getRequestCode() == 1){
					if (code == 0) {
						mainNewerVerResult = (CheckNewerVerResult) result;
						boolean isNewVer = Utils.compareDeviceSoftwareVersion(mDevice.deviceSfwVer, mainNewerVerResult.version);
						mView.showIpcUpdateView(mDevice.deviceSfwVer,isNewVer);
					} else {
						mView.showIpcUpdateView(mDevice.deviceSfwVer,false);
					}
				} else if (result.getRequestCode() == 2){
					if (code == 0) {
						mainNewerVerResult = (CheckNewerVerResult) result;
					}
				}else if (result.getRequestCode() == 3){
					if (code == 0) {
						subNewerVerResult = (CheckNewerVerResult) result;
						boolean isNewVer = Utils.compareDeviceSoftwareVersion(mDevice.deviceSfwVer, subNewerVerResult.version);
						mView.showDoorbellUpdateView(mDevice.deviceSfwVer,isNewVer);
					} else {
						mView.showDoorbellUpdateView(mDevice.deviceSfwVer,false);
					}
				}
				break;
		}
	}

	/**
	 * Scans the list for entries whose "Key" is "photoKey". Their "Value" holds a JSON string that
	 * Gson parses a second time. LinkPlayTime and RefreshDownloadTime are copied onto mDevice only
	 * when present, and entries without a "Key" are skipped.
	 */
	private void initPhoto(List<JsonObject> dpParam){
		if (dpParam == null || dpParam.size() == 0){
			return;
		}
		Gson gson = new Gson();
		for (JsonObject jsonObject : dpParam) {
			if(jsonObject.has("Key") && "photoKey".equals(jsonObject.get("Key").getAsString())){
				JsonObject jsonObject1 = gson.fromJson(jsonObject.get("Value").getAsString(), JsonObject.class);
				if (jsonObject1.has("LinkPlayTime")){
					mDevice.setLinkPlayTime(jsonObject1.get("LinkPlayTime").getAsInt());
				}
				if (jsonObject1.has("RefreshDownloadTime")){
					mDevice.setRefreshDownloadTime(jsonObject1.get("RefreshDownloadTime").getAsInt());
				}
			}
		}
	}

	/**
	 * Handle to the running wakeup loop. Disposing it makes e.isDisposed() true, and the loops
	 * check that flag after each sleep and request.
	 */
	Disposable keepAliveDisposable;

	@Override
	public void onResume() {
		super.onResume();
		isResume = true;
		// Each resume starts a new wakeup run, which replaces any run still going.
		handleDoorbellWakeup();
	}

	@Override
	public void onPause() {
		super.onPause();
		isResume = false;
		// Disposal does not cut a sleep short. The background loop stops at its next isDisposed
		// check.
		if (keepAliveDisposable != null){
			keepAliveDisposable.dispose();
			keepAliveDisposable = null;
		}
	}

	private void handleDoorbellWakeup(){
		// Only hardware types containing "5107" are woken. A null hardware type does nothing.
		if (mDevice.deviceHdType != null && mDevice.deviceHdType.contains("5107")){
			// Disposing the previous run first keeps at most one wakeup loop per presenter.
			if (keepAliveDisposable != null){
				keepAliveDisposable.dispose();
				keepAliveDisposable = null;
			}
			// Restarts the 20 s offline timer. Example: if the device stays at status 0, each pass
			// takes about 1 s plus two requests. After 20000 ms timeOutRunnable sets
			// isOfflineTimeOut, "status != 0 || !isOfflineTimeOut" becomes false, and the loop
			// exits.
			mHandler.removeCallbacks(timeOutRunnable);
			isOfflineTimeOut = false;
			mHandler.postDelayed(timeOutRunnable, 20 * 1000);
			keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
				@Override
				public void subscribe(ObservableEmitter<Integer> e) throws Exception {
					// This block runs on a new RxJava thread, so the device parameter read and the
					// platform calls below are the blocking variants.
					DevCap devCap = mDevice.getDevCap();
					//请求休眠状态
					if (mDevice.deviceStatus == 0 && devCap.isSupDoorbellLowpower) {
						DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDeviceId, "cap48");
						if (result.code == 0) {
							if (result.devParams != null && result.devParams.size() > 0) {
								LowpowerModeSettingParam lowpowerModeSettingParam = (LowpowerModeSettingParam) result.devParams.get(0);
								mDevice.lowpowerSwitch = lowpowerModeSettingParam.lowpowerSwitch;
								Log.e("handleDoorbellWakeup", "subscribe: "+lowpowerModeSettingParam.lowpowerSwitch);
							}
						}
					}
					boolean lowpowerSwitchOpen = false;
					// An offline device whose lowpowerSwitch is 1 is not woken at all. The flag is
					// computed once, so later status changes in this run do not change it.
					if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1){
						lowpowerSwitchOpen = true;
					}
					// Besides the timeout, the loop stops when the activity is gone or the run is
					// disposed.
					while (!lowpowerSwitchOpen && mActivity != null && (mDevice.deviceStatus != 0 || !isOfflineTimeOut ) && !e.isDisposed()) {
						// Each pass sends a wake request, waits 1 s, then queries status. Status 1
						// or 2 counts as online for the platform flag.
						PlatModule.getModule().wakeUpDeviceSyn(mDeviceId);
						SystemClock.sleep(1000);
						QueryDeviceOnlineStatusResult result = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDeviceId);
						if (result.getResponseCode() == 0) {
							mDevice.deviceStatus = result.isOnline;
							mDevice.setPlatDevOnline(mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2);
						}
						dbg.D("handleDoorbellWakeup", "deviceStatus=" + mDevice.deviceStatus + ",code=" + result.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
						// At status 1 the offline timer is cancelled and a connection is opened.
						// Keep-alives then go out every 5 s until one returns a non-success code;
						// a null result does not end the loop. From then on isOfflineTimeOut stays
						// false for this run, so the outer loop can only end through disposal or a
						// null mActivity.
						if (mDevice.deviceStatus == 1) {
							mHandler.removeCallbacks(timeOutRunnable);
							mDevice.doConnect();
							//同时p2p保活
							KeepAliveResult keepAliveResult;
							while (mActivity != null && !e.isDisposed()) {
								keepAliveResult = mDevice.getConnection().keepAliveSyn(0);
								if ( keepAliveResult != null && keepAliveResult.getResponseCode() != BaseResult.ResultCode.SUCCESS) {
									break;
								}
								SystemClock.sleep(5 * 1000);
							}
						}
					}
					// Clearing the timer here stops a stale timeout from flagging the next
					// wakeup run. A replaced run leaves it, as it then belongs to the new run.
					if (!e.isDisposed()) {
						mHandler.removeCallbacks(timeOutRunnable);
					}
					// Emits a single 0 and completes. The empty subscribe() call does nothing with
					// the value.
					e.onNext(0);
					e.onComplete();
				}
			}).subscribeOn(Schedulers.newThread()).subscribe();
		}
	}

	/**
	 * Cleared at the start of each wakeup run and set by timeOutRunnable once the 20 s delay
	 * passes. The loop reads it on its background thread.
	 */
	boolean isOfflineTimeOut;
	Runnable timeOutRunnable = new Runnable() {
		@Override
		public void run() {
			isOfflineTimeOut = true;
		}
	};

	// 解析事件函数(服务器执行后的返回)
	@Override
	public void onDevEvent(String deviceId, DevResult result) {

		// The concrete DevResult subclass is decided by the command, so each case casts only
		// inside its own branch.
		DevResult.DevCmd cmd = result.getDevCmd();
		int responseCode = result.getResponseCode();

		switch (cmd) {
			// A sensor of type 1 shows the scene entry right away; a null list counts as none.
			// Otherwise the platform is asked for scene tasks, and this presenter is registered as
			// callback so the answer lands in the getSceneTaskList branch of OnPlatformEvent.
			case getIotSensorState:
				if (responseCode == 0){
					GetIotSensorStateResult stateResult = (GetIotSensorStateResult) result;
					List<IotSensorInfo> iotSensorInfos = stateResult.iotSensorInfos;
					boolean hasSence = false;
					for (int i = 0; iotSensorInfos != null && i < iotSensorInfos.size(); i++) {
						if (iotSensorInfos.get(i).sensorType == 1){
							hasSence = true;
							break;
						}
					}
					if (hasSence){
						mView.setScenceTaskVisible(true);
					} else {
						PlatModule module = PlatModule.getModule();
						String name = UserInfo.getUserName();
						module.addCallback(this);
						module.getSceneTaskList(name, mDeviceId);
					}
				}
				break;
			case getDevParamInfo:
				dismissLoading();
				GetDevParamInfoResult getDevParamInfoResult = (GetDevParamInfoResult) result;

				// Each switch value is shown as on only when it equals 1. The camera switch is
				// also stored on the shared Device entry. mirror becomes the baseline that
				// mirror() falls back to on failure, and recordSwitch is saved under mDeviceId +
				// "RECORD_ALL_DAY".
				if (responseCode == 0) {
					DevParamInfo devParamInfo = getDevParamInfoResult.getDevParamInfo();
					mView.cameraSwitchView(devParamInfo.cameraSwitch == 1);
					DeviceManager.getInstance().findDeviceById(deviceId).setCamSwitchStatus(devParamInfo.cameraSwitch);

					mView.pirView(devParamInfo.pirDetectSwitch == 1);

					mView.micView(devParamInfo.micSwitch == 1);

					mView.tfRecordView(devParamInfo.recordSwitch == 1);

					mView.ledView(devParamInfo.ledSwitch == 1);

					mirror = devParamInfo.mirrorMode;
					mView.mirrorView(devParamInfo.mirrorMode);
					mView.showDevParamInfo(devParamInfo);
					SharedPreferencesUtil.putBoolean(mDeviceId + "RECORD_ALL_DAY", devParamInfo.recordSwitch == 1);

				} else {
					// On failure the capability view is drawn with null capabilities. Code -20005
					// on device type 6 or 9 gets its own message, and every other code goes
					// through ErrorCodeUtil.
					mView.showDevCapView(mDevice, null);
					if (responseCode == -20005 && (mDevice.deviceType == 6 || mDevice.deviceType == 9)){
						showToast(R.string.no_data_power_saving);
					} else {
						showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
					}
				}
				break;
			case getDevInfo: {
				int type = mActivity.getResources().getInteger(R.integer.user_type);
				if (responseCode == 0) {
					GetDevInfoResult msg = (GetDevInfoResult) result;
				}
			}
			break;
			// 格式化sd卡
			case formatDevSdCard: {
				// Code 0 ends the format, and code 1 polls again after 2 s while the loading
				// dialog stays visible. Any other code ends the format with an error toast.
				if (responseCode == 0) {
					dismissLoading();

					FormatDevSdResult formatDevSdResult = (FormatDevSdResult) result;
					formatDevSdResult.getDevSdInfo();
					showToast(mActivity.getString(R.string.format_sd_success));

				} else if (responseCode == 1) {
					mHandler.postDelayed(formatRun, 2000);
				} else {
					dismissLoading();
					showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
				}
			}
			break;
			case setDoorbellBandwidth:
				dismissLoading();
				if (responseCode != 0) {
					showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
				}
				break;
		}
	}

	/**
	 * The retry chain stops once the activity is null or destroyed, so a closed screen does not
	 * keep sending format calls.
	 */
	Runnable formatRun = new Runnable() {
		@Override
		public void run() {
			if (mActivity != null && !mActivity.isDestroyed()) {
				mDevModule.formatDevSdCard(0, 0);
			}
		}
	};

	DevCap devCap;

	@Override
	public void getScenceTaskCap() {
		// Starts the scene-entry check. The reply reaches onDevEvent under getIotSensorState,
		// which may go on to request the platform's scene task list.
		mDevModule.getIotSensorState(0, 0, null);
	}

	public void setDeleteAllSensor(int channel) {
		mDevModule.setDeleteAllSensor(channel);
	}

	@Override
	public void unbindDev() {
		showLoading();
		// Starts the unbind chain that OnPlatformEvent continues for each linked device. Each
		// response dismisses the loading dialog.
		mPlatModule.unbindSmartDevice(mDeviceId, isOwn);
	}

	/**
	 * True while no smart-detection request is pending. Taps that arrive while it is false are
	 * dropped.
	 */
	boolean isSmdCheckedFinish = true;

	boolean smdChecked;

	@Override
	public void setSmdAlarm(boolean smd) {
		if (!isSmdCheckedFinish) {
			return;
		}
		isSmdCheckedFinish = false;
		this.smdChecked = smd;
		showLoading();
		ArrayList<DetectionArea> list = new ArrayList<>();
		// Sends an empty detection-area list and a fixed second value of 3. Only the on/off value
		// comes from the caller.
		SmdAlarmSettingParam smdParam = new SmdAlarmSettingParam(smd ? 1 : 0, 3, list);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, smdParam))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						// The consumer hands over the presenter as pr, and the null checks stop
						// work on a presenter whose view is already gone.
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							pr.mView.showSmdAlarm(!pr.smdChecked);
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
						} else {
							pr.mView.showSmdAlarm(pr.smdChecked);
						}
						pr.isSmdCheckedFinish = true;
					}
				});
	}

	boolean smdObjChecked;
	boolean isSmdObjCheckedFinish = true;

	@Override
	public void setSmdObjAlarm(boolean smdObj) {
		// Object tracking and human tracking are turned on one at a time. Example: humanChecked is
		// true and smdObj is true, so setHumanTracking(false) runs first. Its own exclusion test
		// fails because human is false, so there is no recursion. It sends human off, then this
		// method sends object tracking on. The exclusion call is made before this toggle's own
		// pending check.
		if (smdObj && humanChecked) {
			setHumanTracking(false);
		}
		if (!isSmdObjCheckedFinish) {
			return;
		}
		isSmdObjCheckedFinish = false;
		this.smdObjChecked = smdObj;
		showLoading();
		ObjTrackSettingParam objParam = new ObjTrackSettingParam(smdObj ? 1 : 0);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, objParam))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							pr.mView.showSmdObjAlarm(!pr.smdObjChecked);
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
						} else {
							pr.mView.showSmdObjAlarm(pr.smdObjChecked);
						}
						pr.isSmdObjCheckedFinish = true;
					}
				});
	}

	@Override
	public void setDoorbellLedRemind(boolean checked) {
		// Goes over the device connection and not the parameter observable. It has no pending
		// guard and writes ledChecked, which led() also uses.
		showLoading();
		ledChecked = checked;
		mDevice.getConnection().setDoorbellLedRemind(0, checked ? 1 : 0);
	}

	@Override
	public void setDoorbellLed(boolean stationLed) {
		showLoading();
		// No pending guard and no view revert. A failure only shows a toast.
		DoorbellLedSwitchParam param = new DoorbellLedSwitchParam(stationLed ? 1 : 0);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
						}
					}
				});
	}

	boolean humanChecked;
	boolean isHumanCheckedFinish = true;

	@Override
	public void setHumanTracking(boolean human) {
		// Mirror of the exclusion in setSmdObjAlarm. Turning human tracking on while object
		// tracking is checked sends object tracking off first.
		if (human && smdObjChecked) {
			setSmdObjAlarm(false);
		}
		if (!isHumanCheckedFinish) {
			return;
		}
		isHumanCheckedFinish = false;
		humanChecked = human;
		showLoading();
		HumanTrackSettingParam humanParam = new HumanTrackSettingParam(human ? 1 : 0);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, humanParam))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							pr.mView.showHumanTrackAlarm(!pr.humanChecked);
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
						} else {
							pr.mView.showHumanTrackAlarm(pr.humanChecked);
						}
						pr.isHumanCheckedFinish = true;
					}
				});
	}

	CheckNewerVerResult mainNewerVerResult;
	CheckNewerVerResult subNewerVerResult;
	@Override
	public void requestData() {
		// The device is looked up fresh on each call. If it is gone the screen closes, before any
		// field that depends on it is set.
		mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
		if (mDevice == null) {
			mActivity.finish();
			return;
		}
		devCap = mDevice.getDevCap();
		AppGetDeviceParamObservableOnSubscribe subscribe = new AppGetDeviceParamObservableOnSubscribe(mDeviceId);
		// Only owned devices query switch and detection parameters, each added only when the
		// capability is present. Battery level and the type-15 parameter below are requested for
		// shared devices too.
		if (mDevice.isOwn) {
			if (devCap.isSupportCamSw) {
				subscribe.add("cap24");
			}
			if (devCap.isSupportMicSw) {
				subscribe.add("cap25");
			}
			if (devCap.isSupportLedSw) {
				subscribe.add("cap23");
			}
			if (devCap.mirrorMode > 0) {
				subscribe.add("cap32");
			}
			if (devCap.hasNightVison) {
				subscribe.add("cap13");
			}
			if (devCap.recordAlarmAllType > 0) {
				subscribe.add("cap63");
			}
			if (devCap.hasPir) {
				subscribe.add("cap6");
			}
			if (devCap.humanMotionDetection > 0) {
				subscribe.add("cap52");
			}
			if (devCap.smartObjMotionDetection > 0) {
				subscribe.add("cap51");
			}
			if (devCap.smartMotionDetection > 0) {
				subscribe.add("cap50");
			}
			if (devCap.isSupportSpeakerVolume > 0) {
				subscribe.add("cap53");
			}
			if (devCap.isSupportRecord) {
				subscribe.add("cap17");
			}
			if (devCap.isSupDoorbellLed){
				subscribe.add("cap45");
			}
			if (devCap.isSupDoorbellRemoveAlarm){
				subscribe.add("cap47");
			}
			if (devCap.isSupportDoorbellRing){
				subscribe.add("cap35");
			}
			if (devCap.isSupDoorbellLowpower){
				subscribe.add("cap48");
			}
			if (devCap.devResetType > 0){
				subscribe.add("cap41");
			}
		}
		if (devCap.isSupportBatteryLevel) {
			subscribe.add("cap29");
		}

		if (mDevice.deviceType == 15) {
			subscribe.add("cap73");
		}

		// A single batched request covers every added type. When none were added, no loading
		// dialog is shown and no request is sent.
		if (subscribe.getCMDTypes() != null && subscribe.getCMDTypes().size() > 0) {
			showLoading();
			Observable
					.create(subscribe)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.newThread())
					.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
						@Override
						public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
							if (pr != null && pr.mView != null) {
								dismissLoading();
								// A failure in the batch updates no view at all, only a toast is
								// shown.
								if (devParamResult.code != 0) {
									showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
									return;
								}
								// Each returned parameter is matched on its CMDType and types with
								// no case are ignored. Some cases also set the presenter's
								// baselines. cap51 and cap52 seed smdObjChecked and humanChecked
								// for the tracking exclusion, cap32 seeds mirror, cap17 seeds
								// tfRecordTime, and cap48 seeds mDevice.lowpowerSwitch, which the
								// wakeup loop reads.
								for (int i = 0; devParamResult.devParams != null && i < devParamResult.devParams.size(); i++) {
									DevParam param = devParamResult.devParams.get(i);
									switch (param.CMDType) {
										case "cap24":
											pr.mView.cameraSwitchView(((DeviceSwitchParam) param).deviceSwitch == 1);
											break;
										case "cap23":
											pr.mView.ledView(((LedSwitchParam) param).ledSwitch == 1);
											break;
										case "cap25":
											pr.mView.micView(((MicSwitchParam) param).micSwitch == 1);
											break;
										case "cap32":
											mirror = ((MirrorModeSettingParam) param).mirrorMode;
											pr.mView.mirrorView(mirror);
											break;
										case "cap50":
											pr.mView.showSmdAlarm(((SmdAlarmSettingParam) param).smdSwitch == 1);
											break;
										case "cap51":
											pr.smdObjChecked = ((ObjTrackSettingParam) param).objSwitch == 1;
											pr.mView.showSmdObjAlarm(((ObjTrackSettingParam) param).objSwitch == 1);
											break;
										case "cap52":
											pr.humanChecked = ((HumanTrackSettingParam) param).humanSwitch == 1;
											pr.mView.showHumanTrackAlarm(((HumanTrackSettingParam) param).humanSwitch == 1);
											break;
										case "cap6":
											pr.mView.pirView(((PirSettingParam) param).pirSwitch == 1);
											break;
										case "cap13":
											pr.mView.showNightSettingView(((NightSettingParam) param).nightSwitch == 1, ((NightSettingParam) param).auto == 1);
											break;
										case "cap17":
											pr.tfRecordTime = ((RecordDurationParam) param).duration;
											pr.mView.tfRecordTimeView(pr.tfRecordTime);
											break;
										case "cap53":
											pr.mView.ipcVolumeSettingView(((VolumeSettingParam) param).volume);
											break;
										case "cap63":
											pr.mView.tfRecordView(((TfRecordSettingParam) param).manualRecordSwitch == 1);
											break;
										case "cap29":
											pr.mView.batteryInfoView(((BatteryInfoParam) param).batteryLevel);
											break;
										case "cap35":
											pr.mView.doorbellBellVolume(((DoorbellVolumeParam) param).volume);
											break;
										case "cap45":
											pr.mView.doorbellLedView(((DoorbellLedSwitchParam) param).ledSwitch);
											break;
										case "cap47":
											pr.mView.doorbellRemoveAlarmView(((RemoveAlarmParam) param).alarmSwitch);
											break;
										case "cap73":
											pr.mView.gestureView(((GestureParam) param).device_switch == 1);
											break;
										case "cap48":
											pr.mView.doorbellLowPowerView(((LowpowerModeSettingParam) param).lowpowerSwitch);
											pr.mDevice.lowpowerSwitch = ((LowpowerModeSettingParam) param).lowpowerSwitch;
											break;
										case "cap41":
											pr.mView.resetSetting((ResetSettingParam) param);
											break;
									}
								}
							}
						}
					});
		}

		// The push-status query runs only when isSupportPushInterval is 0. The version check sends
		// request code 3 for device types 6 and 9 and 1 otherwise, which OnPlatformEvent uses to
		// pick which update row to fill.
		if (mDevice.isOwn) {
			if (devCap.isSupportPushInterval == 0) {
			    PlatModule.getModule().getDevPushStatus();
            }
			if (mDevice.isSuportCloud) {
				mPlatModule.getCloudCurrentService(mDeviceId);
				mPlatModule.getCloudstoreService(mDeviceId);
			}
			if (devCap.httpsSupport == 1){
				mPlatModule.checkNewerVer(mDevice.deviceHdType, 6 == mDevice.deviceType ||
						9 == mDevice.deviceType ? 3 : 1);
			}
		}
		// The capability view is drawn at once from cached capabilities. The async results fill in
		// values later.
		mView.showDevCapView(mDevice, devCap);
	}

	boolean isHavePackage;

	/**
	 * Queue of linked device ids still to unbind. Items are only appended and removed from the
	 * front, never cleared.
	 */
	private final List<String> mPendingLinkIds = new ArrayList<>();

	@Override
	public void getDPParam() {
		// The reply is handled by the getDPParam branch of OnPlatformEvent, which passes the list
		// to initPhoto.
		mPlatModule.getDPParam(mDeviceId);
	}

	boolean msgChecked;
	boolean isMsgCheckedFinish = true;

	@Override
	public void msgSwitch(boolean checked) {
		if (!isMsgCheckedFinish) {
			return;
		}
		isMsgCheckedFinish = false;
		showLoading();
		this.msgChecked = checked;
		String[] deviceIds = {mDeviceId};
		boolean[] openStatus = {checked};
		PlatModule.getModule().setDevPushStatus(deviceIds, openStatus);
	}

	boolean camChecked;
	boolean isCamCheckedFinish = true;

	@Override
	public void cameraSwitch(final boolean cam) {
		if (!isCamCheckedFinish) {
			return;
		}
		isCamCheckedFinish = false;
		showLoading();
		this.camChecked = cam;
		DeviceSwitchParam deviceParam = new DeviceSwitchParam(cam ? 1 : 0);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, deviceParam))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							pr.mView.cameraSwitchView(!pr.camChecked);
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));

						} else {
							pr.mView.cameraSwitchView(pr.camChecked);
							Device device = DeviceManager.getInstance().findDeviceById(devParamResult.deviceId);
							if (device != null)
								device.setCamSwitchStatus(pr.camChecked ? 1 : 0);
						}
						pr.isCamCheckedFinish = true;
					}
				});
	}

	boolean pirChecked;
	boolean isPirCheckedFinish = true;

	@Override
	public void pir(boolean opt) {
		if (!isPirCheckedFinish) {
			return;
		}
		isPirCheckedFinish = false;
		showLoading();
		pirChecked = opt;
		PirSettingParam pirParam = new PirSettingParam(opt ? 1 : 0);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, pirParam))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							pr.mView.pirView(!pr.pirChecked);
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
						} else {
							pr.mView.pirView(pr.pirChecked);
						}
						pr.isPirCheckedFinish = true;
					}
				});
	}

	boolean micChecked;
	boolean isMicCheckedFinish = true;

	@Override
	public void mic(boolean checked) {
		if (!isMicCheckedFinish) {
			return;
		}
		isMicCheckedFinish = false;
		showLoading();
		micChecked = checked;
		MicSwitchParam micSwitchParam = new MicSwitchParam(checked ? 1 : 0);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, micSwitchParam))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							pr.mView.micView(!pr.micChecked);
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
						} else {
							pr.mView.micView(pr.micChecked);
						}
						pr.isMicCheckedFinish = true;
					}
				});
	}

	@Override
	public void net(boolean checked) {

	}

	boolean tfChecked;
	boolean isTfCheckedFinish = true;

	@Override
	public void tfRecord(boolean checked) {
		if (!isTfCheckedFinish) {
			return;
		}
		isTfCheckedFinish = false;
		showLoading();
		tfChecked = checked;
		TfRecordSettingParam tfRecordSettingParam = new TfRecordSettingParam(checked ? 1 : 0);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, tfRecordSettingParam))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							pr.mView.tfRecordView(!pr.tfChecked);
							SharedPreferencesUtil.putBoolean(mDeviceId + "RECORD_ALL_DAY", !pr.tfChecked);
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
						} else {
							pr.mView.tfRecordView(pr.tfChecked);
						}
						pr.isTfCheckedFinish = true;
					}
				});
	}

	boolean ledChecked;
	boolean isLedCheckedFinish = true;

	@Override
	public void led(boolean checked) {
		if (!isLedCheckedFinish) {
			return;
		}
		isLedCheckedFinish = false;
		showLoading();
		ledChecked = checked;
		LedSwitchParam ledSwitchParam = new LedSwitchParam(checked ? 1 : 0);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, ledSwitchParam))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							pr.mView.ledView(!pr.ledChecked);
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
						} else {
							pr.mView.ledView(pr.ledChecked);
						}
						pr.isLedCheckedFinish = true;
					}
				});
	}

	/**
	 * Last value confirmed by the device, seeded by getDevParamInfo or the cap32 read.
	 * mirrorChecked holds the value of the request in flight.
	 */
	int mirror;
	int mirrorChecked;
	boolean isMirrorCheckedFinish = true;

	@Override
	public void mirror(int current) {
		if (!isMirrorCheckedFinish) {
			return;
		}
		isMirrorCheckedFinish = false;
		showLoading();
		mirrorChecked = current;
		MirrorModeSettingParam mirrorModeSettingParam = new MirrorModeSettingParam(current);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, mirrorModeSettingParam))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							pr.mView.mirrorView(mirror);
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
						} else {
							mirror = pr.mirrorChecked;
							pr.mView.mirrorView(pr.mirrorChecked);
						}
						pr.isMirrorCheckedFinish = true;
					}
				});
	}

	/**
	 * Last confirmed record duration. It is seeded by the cap17 read and used to redraw the view
	 * when a change fails.
	 */
	int tfRecordTime = 0;

	@Override
	public void tfRecordTime(final int time) {
		showLoading();
		RecordDurationParam recordDurationParam = new RecordDurationParam(time);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, recordDurationParam))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
							pr.mView.tfRecordTimeView(pr.tfRecordTime);
						} else {
							pr.tfRecordTime = time;
						}
					}
				});
	}

	/**
	 * No pending guard and no view revert. A failure only shows a toast.
	 */
	public void setRemoveAlarm(final boolean checked){
		showLoading();
		RemoveAlarmParam removeAlarmParam = new RemoveAlarmParam(checked ? 1 : 0);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, removeAlarmParam))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
						}
					}
				});
	}

	@Override
	public void setDoorbellLowPower(int channel,final int type) {
		LowpowerModeSettingParam param = new LowpowerModeSettingParam(type);
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						if (devParamResult == null) {
							return;
						}
						if (pr.mDevice == null) {
							return;
						}
						if (devParamResult.code != 0) {
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
							mView.doorbellLowPowerView(pr.mDevice.lowpowerSwitch);
						} else {
							pr.mDevice.lowpowerSwitch = type;
						}
					}
				});
	}

	@Override
	public void setDoorbellBandwidth(int channel, int onOff) {
		showLoading();
		mDevModule.setDoorbellBandwidth(channel, onOff);
	}

	@Override
	public void requestFormatTfCard() {
		if (mDevice.isPlatDevOnline()) {
			showLoading();
			mDevModule.formatDevSdCard(0);
		} else {
			showToast(R.string.dev_off_line_no_format);
		}
	}

	@Override
	public void setGestureParam(final boolean checked) {
		showLoading();
		GestureParam gestureParam = new GestureParam();
		gestureParam.device_switch = checked ? 1 : 0;
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, gestureParam))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<DevSettingPresenter>(this) {
					@Override
					public void accept(DevSettingPresenter pr, DevParamResult devParamResult) {
						if (pr == null || pr.mView == null) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							pr.mView.gestureView(!checked);
							showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
						} else {
							pr.mView.gestureView(checked);
						}
					}
				});
	}

}
