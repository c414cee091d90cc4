/*
 * Wraps a native platform session in a single shared object that turns account, device, push,
 * message, sensor, scene and parameter operations into request objects and runs them as
 * PlatformApiTask instances. Asynchronous methods queue a task on a long-lived thread pool and
 * return a fixed value at once. Methods ending in Syn, and the device-parameter methods, run the
 * task on the caller's thread and return its result. Replies arriving through onRecvCallBack are
 * parsed into PlatResult objects and passed to handleResult, which updates the shared login and
 * session fields; the results are then posted to the main thread for every listener still
 * reachable. A successful login stores the session identifiers that the heartbeat, started after a
 * successful netConnect, reads later, so login is expected to complete before that connection.
 */
package com.obravia.platform.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.obravia.platform.api.devparam.AppGetDeviceParamReqeust;
import com.obravia.platform.api.devparam.GetDeviceParamExReqeust;
import com.obravia.platform.api.devparam.AppSetDeviceParamReqeust;
import com.obravia.platform.api.devparam.AppSetDevicePlanParamRequest;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.domain.AccountParam;
import com.obravia.platform.api.domain.AlarmMsgInfo;
import com.obravia.platform.api.domain.ExeSensor;
import com.obravia.platform.api.domain.ServerInfo;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.AddChildrenInfoRequest;
import com.obravia.platform.api.request.AddDeviceGroupRequest;
import com.obravia.platform.api.request.AddDeviceSensorRequest;
import com.obravia.platform.api.request.AddSceneTaskRequest;
import com.obravia.platform.api.request.AddSubDeviceRequest;
import com.obravia.platform.api.request.AddUserPetRequest;
import com.obravia.platform.api.request.AppGetBSAddressRequest;
import com.obravia.platform.api.request.AppGetSubDeviceListRequest;
import com.obravia.platform.api.request.AppHeartRequest;
import com.obravia.platform.api.request.BindPetFeederRequest;
import com.obravia.platform.api.request.BindSmartDeviceRequest;
import com.obravia.platform.api.request.CheckAppVersionRequest;
import com.obravia.platform.api.request.CheckDevcieBindStatusRequest;
import com.obravia.platform.api.request.CheckDeviceRegisterRequest;
import com.obravia.platform.api.request.CheckNewerVerRequest;
import com.obravia.platform.api.request.CheckVerifyCodeRequest;
import com.obravia.platform.api.request.DeleteAccountByVerifyRequest;
import com.obravia.platform.api.request.DeleteAccountOwnerByVerifyRequest;
import com.obravia.platform.api.request.DeleteChildrenInfoRequest;
import com.obravia.platform.api.request.DeleteDeviceGroupRequest;
import com.obravia.platform.api.request.DeleteDeviceSensorRequest;
import com.obravia.platform.api.request.DeleteFaceRequest;
import com.obravia.platform.api.request.DeletePushMsgRequest;
import com.obravia.platform.api.request.DeleteSceneTaskRequest;
import com.obravia.platform.api.request.DeleteSubDeviceRequest;
import com.obravia.platform.api.request.DeleteUserPetRequest;
import com.obravia.platform.api.request.ForceUnbindDeviceRequest;
import com.obravia.platform.api.request.GetAccessTokenRequest;
import com.obravia.platform.api.request.GetAppUpgradeRequest;
import com.obravia.platform.api.request.GetBindTokenRequest;
import com.obravia.platform.api.request.GetDPParamRequest;
import com.obravia.platform.api.request.GetDevPushStatusRequest;
import com.obravia.platform.api.request.GetDevSensorListRequest;
import com.obravia.platform.api.request.GetDeviceGroupRequest;
import com.obravia.platform.api.request.GetDeviceListExRequest;
import com.obravia.platform.api.request.GetDeviceListRequest;
import com.obravia.platform.api.request.GetEveryBodyRequest;
import com.obravia.platform.api.request.GetIccIdOrDeviceIdRequest;
import com.obravia.platform.api.request.GetMsgDayNumRequest;
import com.obravia.platform.api.request.GetMsgListRequest;
import com.obravia.platform.api.request.GetMsgRequest;
import com.obravia.platform.api.request.GetPetListRequest;
import com.obravia.platform.api.request.GetPinPortStatusRequest;
import com.obravia.platform.api.request.GetRelationListRequest;
import com.obravia.platform.api.request.GetSceneIfExeListRequest;
import com.obravia.platform.api.request.GetSceneTaskListRequest;
import com.obravia.platform.api.request.GetShareUserListRequest;
import com.obravia.platform.api.request.GetSubDevListRecordRequest;
import com.obravia.platform.api.request.GetUserForceDevRequest;
import com.obravia.platform.api.request.GetVerifyCodeRequest;
import com.obravia.platform.api.request.GetSleepInfoRequest;
import com.obravia.platform.api.request.GetTotalTimeRequest;
import com.obravia.platform.api.request.GetVoiceInfoListRequest;
import com.obravia.platform.api.request.LoginRequest;
import com.obravia.platform.api.request.ModifyChildrenInfoRequest;
import com.obravia.platform.api.request.ModifyDevSensorInfoRequest;
import com.obravia.platform.api.request.ModifyDeviceAttrRequest;
import com.obravia.platform.api.request.ModifyDeviceGroupRequest;
import com.obravia.platform.api.request.ModifyPasswordByVerifyRequest;
import com.obravia.platform.api.request.ModifyPetInfoRequest;
import com.obravia.platform.api.request.ModifySceneTaskRequest;
import com.obravia.platform.api.request.ModifySubDeviceNameRequest;
import com.obravia.platform.api.request.ModifyUserPasswordRequest;
import com.obravia.platform.api.request.QueryChildrenInfoRequest;
import com.obravia.platform.api.request.QueryDeviceNetOnlineRequest;
import com.obravia.platform.api.request.QueryDeviceOnlineStatusRequest;
import com.obravia.platform.api.request.QueryMsgInfoRequest;
import com.obravia.platform.api.request.QueryNewerVersionUPSRequest;
import com.obravia.platform.api.request.QueryNewsInfoRequest;
import com.obravia.platform.api.request.QuerySubDevReportRequest;
import com.obravia.platform.api.request.QueryUserBindRequest;
import com.obravia.platform.api.request.RegistPushRequest;
import com.obravia.platform.api.request.RegistRequest;
import com.obravia.platform.api.request.SetDPParamRequest;
import com.obravia.platform.api.request.SetDevPushStatusRequest;
import com.obravia.platform.api.request.SetFaceBackRequest;
import com.obravia.platform.api.request.SetReadedRequest;
import com.obravia.platform.api.request.StoreFaceImageRequest;
import com.obravia.platform.api.request.UnRegistPushRequest;
import com.obravia.platform.api.request.UnbindSmartDeviceRequest;
import com.obravia.platform.api.request.WakeUpDeviceRequest;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.BindSmartDeviceResult;
import com.obravia.platform.api.result.GetAccessTokenResult;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.GetDeviceListExResult;
import com.obravia.platform.api.result.GetIccIdOrDeviceIdResult;
import com.obravia.platform.api.result.GetMsgDayNumResult;
import com.obravia.platform.api.result.GetMsgListResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.api.result.QueryUserBindResult;
import com.obravia.platform.api.result.WakeUpDeviceResult;
import com.obravia.platform.device.GosConnection;
import com.obravia.platform.device.manager.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Registers itself with the native PlatformSession as its receive callback. Because the
 * constructor is private, getSession is the only way to obtain an instance.
 */
public class GosSession implements PlatformSession.OnRecvCallback {

	/**
	 * Static so that InitSDK can set it before the singleton exists. Every parsed reply is given
	 * this context, so it stays null until InitSDK has been called.
	 */
	private static Context mContext;
	
	/**
	 * Timeout handed to most tasks. Its value, 10 000, matches the literal that appGetBSAddress
	 * passes, while the wake-up calls pass 3000 instead.
	 */
	protected int 		TIME_OUT = 10 * 1000;
	protected int 		cmsPort = 6001;

	/**
	 * Credentials and session state are shared between the public calls, handleResult and the
	 * heartbeat task. login writes the user name, password and country code before sending. A
	 * successful login reply overwrites the session fields, and a failed one nulls the user name,
	 * password, country code and extended session id.
	 */
	protected String mUserName;
	protected String mPsw;
	/**
	 * Filled from a successful login reply or from setAccessToken, and nulled by clear. A failed
	 * login leaves it as it was.
	 */
	protected String mAccessToken;
	protected String mSessionId;
	/**
	 * Set only from a successful login reply and nulled on a failed one. The heartbeat request and
	 * unRegistPush both send it.
	 */
	protected String mSessionIdEx;
	/**
	 * Copied from the login reply together with mSessionId. getAreaId returns it unchanged, so it
	 * is null until the first successful login.
	 */
	protected String mAreaId;

	protected String mobileCN;
	protected boolean isEncPsw;

	/**
	 * The native session shared through PlatformSession.getSession. This class uses it for
	 * connect, close, heartbeat, key setup and encodeData.
	 */
	private PlatformSession mPlatformSession;
	/**
	 * Obtained once from ThreadManager in the constructor. submit runs every asynchronous task on
	 * it, off the caller's thread.
	 */
	protected ThreadManager.ThreadPoolProxy manager;
	/**
	 * Bound to the main looper, so listener notifications run on the main thread whatever thread
	 * the native reply arrived on.
	 */
	protected Handler mHandler;
	/**
	 * Listeners are held only weakly: a listener with no other strong reference can be collected,
	 * after which it silently stops receiving events. The concurrent queue lets add, remove and
	 * postResult iterate while other threads change it.
	 */
	protected ConcurrentLinkedQueue<WeakReference<OnPlatformEventCallback>> eventCallbacks;

	/**
	 * The single instance, created lazily by getSession. Nothing here releases it, not even
	 * UninitSDK.
	 */
	private static GosSession mGosSession;


	/**
	 * Must run before replies are parsed, because it stores the context that onRecvCallBack hands
	 * to PlatformApiParser. It also initialises the native network layer with the given log path.
	 */
	public static void InitSDK(Context ct, String logPath) {
		mContext = ct;
		PlatformSession.NativeNetInit(logPath);
	}
	
	/**
	 * Only tears down the native network layer. The singleton, its listeners and the stored
	 * context stay in place.
	 */
	public static void UninitSDK() {
		PlatformSession.NativeNetUninit();
	}
	
	/**
	 * Runs once, under getSession's lock. The receive callback is registered last, after the pool,
	 * handler and listener queue exist, so a reply arriving immediately after registration finds
	 * all of them set.
	 */
	private GosSession(){
		manager = ThreadManager.getLongPool();
		mHandler = new Handler(Looper.getMainLooper());
		eventCallbacks = new ConcurrentLinkedQueue<WeakReference<OnPlatformEventCallback>>();
		
		mPlatformSession = PlatformSession.getSession();
		mPlatformSession.addOnRecvCallback("CALL_BACK_PLATORM", this);
	}

	/**
	 * Creates the single instance lazily. It is synchronized so that two threads calling at the
	 * same moment cannot build two sessions and register two receive callbacks.
	 */
	public static synchronized GosSession getSession() {
		if (mGosSession == null) {
			mGosSession = new GosSession();
		}
		return mGosSession;
	}
	
	/**
	 * String concatenation guarantees a non-null result: before any successful login it yields the
	 * four characters "null" rather than null.
	 */
	public String getSessionId() {
		return "" + mSessionId;
	}
	
	public String getAreaId() {
		return mAreaId;
	}
	
	public String getAccessToken() {
		return mAccessToken;
	}

	/**
	 * Overrides the token seen by getAccessToken. The next successful login replaces it again.
	 */
	public void setAccessToken(String accessToken) {
		this.mAccessToken = accessToken;
	}

	public String getUserName() {
		return mUserName;
	}

	/**
	 * Lets a caller supply the user name without logging in. getVoiceInfoList, getSleepInfo,
	 * getTotalSleepTime and the heartbeat request read this value.
	 */
	public void setUserName(String userName) {
		this.mUserName = userName;
	}
	
	/**
	 * Resets only the access token. The user name, session ids and area id are left for the next
	 * login to overwrite.
	 */
	public void clear() {
		mAccessToken = null;
	}
	
	/**
	 * Null or empty input is returned unchanged without calling the native layer; otherwise the
	 * native routine receives the string and its char count. regist, login, modifyPasswordByVerify
	 * and modifyUserPassword call this only when their isEncPsw flag is set.
	 */
	public String encodeData(String data) {
		return !TextUtils.isEmpty(data) ? mPlatformSession.NativeGetEncCryptKey(data, data.length()) : data;
	}
	
	/**
	 * Compares by identity against live references, so the same listener is never queued twice and
	 * a repeated call does nothing.
	 */
	public void addOnPlatformEventCallback(OnPlatformEventCallback listener) {
		Iterator<WeakReference<OnPlatformEventCallback>> iter = eventCallbacks.iterator();
		while(iter.hasNext()){
			WeakReference<OnPlatformEventCallback> ref = iter.next();
			if(ref.get() == listener) {
				return;
			}
		}
		
		// Null is ignored here, so every queued reference starts out pointing at a real listener.
		if(listener != null)
			eventCallbacks.add(new WeakReference<OnPlatformEventCallback>(listener));
	}
	
	/**
	 * Walks the whole queue instead of stopping at the first match. Removing through the queue
	 * while iterating is allowed because its iterators are weakly consistent and never throw
	 * ConcurrentModificationException.
	 */
	public void removeOnPlatformEventCallback(OnPlatformEventCallback listener) {
		Iterator<WeakReference<OnPlatformEventCallback>> iterator = eventCallbacks.iterator();
		while(iterator.hasNext()){
			WeakReference<OnPlatformEventCallback> ref = iterator.next();
			OnPlatformEventCallback callback = ref.get();
			// also drops references whose listener has been collected
			if(callback == listener || callback == null) {
				eventCallbacks.remove(ref);
			}
		}
	}

	/* callback & event */

	@Override
	public boolean onRecvCallBack(int eventType, int retVal, String json, int reqTag, BaseResponse response) {
		// Called from the native layer with the raw event type, return value, JSON and request
		// tag. The parser turns these into a typed PlatResult using the context stored by InitSDK.
		// When the parser yields null, the reply is not handled and false is returned.
		PlatResult platRet = PlatformApiParser.parser(mContext, eventType, retVal, json, reqTag, response);
		if (platRet == null) return false;

		// Session state is updated here, on the receiving thread, before the result is posted. A
		// listener reacting to a login result therefore already sees the new session id and token.
		boolean isNotify = handleResult(platRet, json);

		if (isNotify) {
			// The runnable captures the parsed result. Its json field is stored, but run forwards
			// only platResult.
			ResultRunnable re = new ResultRunnable(platRet, json) {
				@Override
				public void run() {
					postResult(this.platResult);
				}
			};
			// Posting instead of calling directly moves delivery to the main thread, and this
			// method returns without waiting for the listeners.
			mHandler.post(re);
			return true;
		}
		
		// Results that handleResult chose not to broadcast, such as disconnect events, still
		// return true, marking the reply as handled.
		return true;
	}
	
	/**
	 * Runs on the main thread through mHandler and calls the listeners in queue order. They all
	 * receive the same PlatResult instance, so a change one listener makes to it is visible to the
	 * listeners after it.
	 */
	private void postResult(PlatResult obj) {
		Iterator<WeakReference<OnPlatformEventCallback>> iter = eventCallbacks.iterator();
		while(iter.hasNext()) {
			// References whose listener was collected yield null and are skipped here. They stay
			// in the queue until removeOnPlatformEventCallback sweeps them out.
			OnPlatformEventCallback callback = iter.next().get();
			if(callback != null)
				callback.OnPlatformEvent(obj);
		}
	}
	
	/**
	 * Applies side effects for the three commands that carry session state and decides whether
	 * listeners hear about the result. Every other command passes through unchanged and is
	 * broadcast.
	 */
	private boolean handleResult(PlatResult platRet, String json) {
		boolean isNotify = true;
		switch (platRet.getPlatCmd()) {
		case login:
			LoginResult loginResult = (LoginResult) platRet;
			// A response code of zero counts as success. The reply's session id, area id, extended
			// session id, access token and user name replace the stored values, and then
			// GosConnection.TransportProtype is invoked.
			if (platRet.getResponseCode() == 0) {
				mSessionId = loginResult.getSessionId();
				mAreaId = loginResult.getAreaId();
				mSessionIdEx = loginResult.sessionIdEx;
				mAccessToken = loginResult.accessToken;
				mUserName = loginResult.userName;
				GosConnection.TransportProtype();
			} else {
				mUserName = null;
				mPsw = null;
				mobileCN = null;
				mSessionIdEx = null;
			}
			break;
		case netConnect:
			NetConnectResult netConnectResult = (NetConnectResult) platRet;

			// Only connect status 0 together with response code 0 triggers key setup and the
			// heartbeat. Status 0 with a non-zero code, and any status other than 0 or 2, is
			// broadcast with no side effects.
			if (netConnectResult.getConnectStatus() == 0) {
				if (platRet.getResponseCode() == 0) {
					// The key is pushed to the native session only when isEncrypt holds, that is,
					// when the native cryptKey is non-empty and ConfigManager.IS_ENCRYPT is set.
					// This step runs before the heartbeat is queued.
					if (isEncrypt()) {
						mPlatformSession.NativeSetKey(mPlatformSession.cryptKey, mPlatformSession.cryptKey.length());
					}
					
					// The heartbeat request is built later on a pool thread from the stored
					// session fields. It therefore relies on a successful login having filled
					// those fields before this connection completed.
					startHeartBeat();
				}
			}
			else if (netConnectResult.getConnectStatus() == 2) {
				// disconnect events are not passed on to listeners
				isNotify = false;
			}
			break;
		// On success, the server list from the reply is persisted through ConfigManager, which is
		// also where netConnect looks up its server address.
		case appGetBSAddress:
			if (platRet.getResponseCode() == 0) {
				AppGetBsAddressResult res = (AppGetBsAddressResult) platRet;

				if (!TextUtils.isEmpty(res.cryptKey)) {
				}
				
				ConfigManager.getInstance().saveIpServers(res.getServerInfos());
			}
			break;
		default:
			break;
		}

		return isNotify;
	}
	
	/**
	 * Carries the parsed result and the raw JSON into the main-thread runnable. As an inner class,
	 * it also holds a reference to this session.
	 */
	private abstract class ResultRunnable implements Runnable {
		public PlatResult platResult;
		public String json;

		public ResultRunnable(PlatResult platResult, String json) {
			this.platResult = platResult;
			this.json = json;
		}
	}

	/**
	 * Every asynchronous request goes through here onto the long pool obtained in the constructor.
	 */
	protected void submit(Runnable run) {
		this.manager.execute(run);
	}

	/* 平台接口 */
	/**
	 * 设备连接
	 */
	public boolean netConnect(int connectType) {
		// Only connect type 3 is acted on. Any other type sends nothing and returns false.
		if (3 == connectType) {
			// The same type number selects the stored server entry. If there is no entry, an empty
			// host and port 0 are still handed to the native connect.
			ServerInfo serverInfo = ConfigManager.getInstance().getServerInfo(3);
			String host = serverInfo == null ? "" : serverInfo.serverAddress;
			int port = serverInfo == null ? 0 : serverInfo.serverPort;
			this.mPlatformSession.NativeNetConnect(host, port, connectType);
			// The return value only says that the native connect was called, not that the
			// connection succeeded.
			return true;
		}

		return false;
	}

	/**
	 * Returns true in every case. The native close is called for any connect type, unlike
	 * netConnect, which handles only type 3.
	 */
	public boolean netClosse(int connectType) {
		this.mPlatformSession.NativeNetClose(connectType);
		return true;
	}

	/**
	 * The request is built inside the task, so the session fields are read when the task runs, not
	 * when this method is called. The returned 0 is fixed and does not report whether the
	 * heartbeat started.
	 */
	public int startHeartBeat() {
		submit(new Runnable(){
			@Override
			public void run() {
				AppHeartRequest req = new AppHeartRequest(mSessionIdEx, mSessionId, mUserName);
				mPlatformSession.NativeStartHeartBeat(req.toJSON());
			}
		});
		return 0;
	}

	/**
	 * Runs directly on the caller's thread, unlike startHeartBeat. A stop issued right after a
	 * start can therefore reach the native layer before the queued start does.
	 */
	public int stopHeartBeat() {
		this.mPlatformSession.NativeStopHeartBeat();
		return 0;
	}
	
	/**
	 * Both conditions must hold. A null or empty native cryptKey disables the key setup in
	 * handleResult even when ConfigManager.IS_ENCRYPT is set.
	 */
	private boolean isEncrypt() {
		return !TextUtils.isEmpty(mPlatformSession.cryptKey) && ConfigManager.IS_ENCRYPT;
	}
	
	/**
	 * 获取业务服务器地址
	 */
	public boolean appGetBSAddress(String userName, String psw) {
		// ConfigManager is reset before the request is queued, so the reset happens even if the
		// request later fails.
		ConfigManager.getInstance().clear();
		// Asks for server entries of types 3 and 4. It uses the five-argument task form with a
		// fixed 10 000 timeout and a short link instead of the defaults.
		AppGetBSAddressRequest req = new AppGetBSAddressRequest(userName, psw, new int[]{3, 4});
		PlatformApiTask task = new PlatformApiTask(0, req, 10000, PlatformApiTask.TYPE_SHORT_LINK, 0);
		submit(task);
		return true;
	}

	/**
	 * 用户注册
	 * @param userType
	 * @param registWay
	 * @param userName
	 * @param password
	 * @param phoneNum
	 * @param emailAddr
	 * @param areaId
	 * @param verifyCode
	 * @param mobileCN
	 * @param isEncPsw   是否加密密码
	 * @return
	 */
	public boolean regist(int userType, int registWay, String userName, String password,
			String phoneNum, String emailAddr, String areaId, String verifyCode, String mobileCN, boolean isEncPsw) {
		RegistRequest inst = null;
		// The password goes through encodeData only when isEncPsw is set. Every other field
		// reaches the request unchanged.
		if(isEncPsw)
			inst = new RegistRequest(userType, registWay, userName, encodeData(password), phoneNum, emailAddr, areaId, verifyCode, mobileCN);
		else
			inst = new RegistRequest(userType, registWay, userName, password, phoneNum, emailAddr, areaId, verifyCode, mobileCN);
		// The two-argument task constructor is the default path for most calls here. Calls that
		// need another timeout or link type use the five-argument form.
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;
	}
	
	
	/**
	 * 用户登陆
	 * @param userName
	 * @param psw
	 * @param countryCode
	 * @param isEncPsw
	 * @param protocolType
	 * @return
	 */
	public boolean login(String userName, String psw, String countryCode, boolean isEncPsw, int protocolType) {
		// Stored before sending so that handleResult can wipe them if the reply reports failure.
		// mPsw keeps the plain password even when an encoded one is sent.
		this.mUserName = userName;
		this.mPsw = psw;
		this.mobileCN = countryCode;
		this.isEncPsw = isEncPsw;

		// Applies the same conditional encoding as regist: encodeData is used on the password only
		// when isEncPsw is true.
		LoginRequest inst = new LoginRequest(userName, isEncPsw ? encodeData(psw) : psw, countryCode, protocolType);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;
	}
	
	public boolean login(String userName, String psw, String countryCode, boolean isEncPsw) {
		// Convenience overload that passes protocol type 0.
		return login(userName, psw, countryCode, isEncPsw, 0);
	}

	public boolean getVerifyCode(int type, String userInfo, int verifyWay, int userType, String countryCode, String lang) {
		GetVerifyCodeRequest req = new GetVerifyCodeRequest(type, userInfo, verifyWay, userType, countryCode, lang);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}
	
	public boolean deleteAccountByVerify(String userName, String verifyCode, String accessToken, List<String> devices, int userType) {
		DeleteAccountByVerifyRequest req = new DeleteAccountByVerifyRequest(userName, verifyCode, accessToken, devices, userType);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}
	
	public boolean deleteAccountOwnerByVerify(String userName, String verifyCode, String accessToken, List<AccountParam> devices, int userType) {
		DeleteAccountOwnerByVerifyRequest req = new DeleteAccountOwnerByVerifyRequest(userName, verifyCode, accessToken, devices, userType);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}
	
	public boolean modifyPasswordByVerify(int findType, String userName, String password, String verifyCode, boolean isEncPsw) {
		// Same conditional encoding as login, applied only to the new password. The verify code is
		// sent as given.
		ModifyPasswordByVerifyRequest req = new ModifyPasswordByVerifyRequest(findType, userName, isEncPsw ? encodeData(password) : password, verifyCode);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}


	/** 获取token */
	public boolean getAccessToken(String userName, String refreshToken) {
		// Asynchronous form. getAccessTokenSyn builds the same request but returns the result
		// instead of queuing it.
		GetAccessTokenRequest req = new GetAccessTokenRequest(userName, refreshToken);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}

	public GetAccessTokenResult getAccessTokenSyn(String userName, String refreshToken) {
		GetAccessTokenRequest req = new GetAccessTokenRequest(userName, refreshToken);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		// Runs on the caller's thread and returns the task's result directly. Because of the cast,
		// a result of another PlatResult type would throw ClassCastException, while null passes
		// through.
		return (GetAccessTokenResult) task.excutePlat();
	}
	
	public boolean registPush(String userName, String pushPlat, String cur, String def, String token, String uuid, String appId) {
		RegistPushRequest inst = new RegistPushRequest("android", pushPlat, cur, def, userName, token, uuid, appId);
		// Push calls use the explicit task constructor with a leading 3 and a short link, and the
		// request's first field is the literal platform name "android".
		PlatformApiTask task = new PlatformApiTask(3, inst, TIME_OUT, PlatformApiTask.TYPE_SHORT_LINK, 0);
		submit(task);
		return true;
	}
	
	
	public boolean unRegistPush(String userName, String token, String appId, String uuid) {
		// Also sends the extended session id. Only a successful login sets it, so before login it
		// is null.
		UnRegistPushRequest inst = new UnRegistPushRequest("android", userName, token, appId, uuid, mSessionIdEx);
		PlatformApiTask task = new PlatformApiTask(3, inst, TIME_OUT, PlatformApiTask.TYPE_SHORT_LINK, 0);
		submit(task);
		return true;
	}
	
	public boolean queryMsgInfo(String userName, String appId, String uuid, List<String> dates) {
		QueryMsgInfoRequest inst = new QueryMsgInfoRequest("android", userName, appId, uuid, dates);
		// Unlike the other push calls, message queries run on a long-link task.
		PlatformApiTask task = new PlatformApiTask(3, inst, TIME_OUT, PlatformApiTask.TYPE_LONG_LINK, 0);
		submit(task);
		return true;
	}
	
	public boolean getMsg(String userName, String appId, String uuid, String date, String msgType,
			int begin, int end, int step, int direction) {
		GetMsgRequest inst = new GetMsgRequest("android", userName, appId, uuid, date, msgType, begin, end, step, direction);
		PlatformApiTask task = new PlatformApiTask(3, inst, TIME_OUT, PlatformApiTask.TYPE_LONG_LINK, 0);
		submit(task);
		return true;
	}
	
	public boolean getDevPushStatus(String userName, String uuid, String token, String appId) {
		GetDevPushStatusRequest inst = new GetDevPushStatusRequest("android", userName, uuid, token, appId);
		PlatformApiTask task = new PlatformApiTask(3, inst, TIME_OUT, PlatformApiTask.TYPE_SHORT_LINK, 0);
		submit(task);
		return true;
	}
	
	public boolean setDevPushStatus(String userName, String uuid, String token, String appId, String[] devIds, boolean[] switchs) {
		SetDevPushStatusRequest inst = new SetDevPushStatusRequest("android", userName, uuid, token, appId, devIds, switchs);
		PlatformApiTask task = new PlatformApiTask(3, inst, TIME_OUT, PlatformApiTask.TYPE_SHORT_LINK, 0);
		submit(task);
		return true;
	}
	
	public boolean checkAppVersion(String appName, String packageName) {
		CheckAppVersionRequest inst = new CheckAppVersionRequest(appName, packageName);
		// Version checks pass 4 as the first task argument where the push calls pass 3. Both use
		// short links.
		PlatformApiTask task = new PlatformApiTask(4, inst, TIME_OUT, PlatformApiTask.TYPE_SHORT_LINK, 0);
		submit(task);
		return true;
	}
	

	/** 绑定设备 */
	public boolean bindSmartDevice(String userName, String devId, boolean isOwner, String devName, int devType, String streamUser, String streamPsw,String areaId,int appMatchType, String linkDevice) {
		BindSmartDeviceRequest req = new BindSmartDeviceRequest(userName, devId, isOwner, devName, devType, streamUser, streamPsw,areaId,appMatchType, linkDevice);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}

	public BindSmartDeviceResult bindSmartDeviceSyn(String userName, String devId, boolean isOwner, String devName, int devType, String streamUser, String streamPsw,String areaId,int appMatchType, String linkDevice) {
		BindSmartDeviceRequest req = new BindSmartDeviceRequest(userName, devId, isOwner, devName, devType, streamUser, streamPsw,areaId,appMatchType, linkDevice);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		PlatResult result = task.excutePlat();
		// Same request as bindSmartDevice but executed on the calling thread. A null result is
		// returned as null before the cast.
		if (result == null) return null;
		return (BindSmartDeviceResult) result;
	}

	public boolean forceUnbindDevice(String devId) {
	    ForceUnbindDeviceRequest req = new ForceUnbindDeviceRequest(devId);
	    PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
	    submit(task);
	    return true;
	}
	
	public PlatResult forceUnbindDeviceSyn(String devId) {
		ForceUnbindDeviceRequest req = new ForceUnbindDeviceRequest(devId);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		// Returns the untyped PlatResult, so callers must check its command and cast it
		// themselves.
		return task.excutePlat();
	}

	/** 设备网络在线检测 */
	public boolean queryDeviceNetOnline(String devId){
		QueryDeviceNetOnlineRequest req = new QueryDeviceNetOnlineRequest(devId);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}
	
	public PlatResult queryDeviceNetOnlineSyn(String devId) {
		QueryDeviceNetOnlineRequest req = new QueryDeviceNetOnlineRequest(devId);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		// Synchronous twin of queryDeviceNetOnline, also returning the untyped result.
		return task.excutePlat();
	}
	
	/**
	 * 删除设备
	 * @param userName
	 * @param devId
	 * @param deviceOwner
	 * @return
	 */
	public boolean unbindSmartDevice(String userName, String devId,
			boolean deviceOwner) {
		UnbindSmartDeviceRequest req = new UnbindSmartDeviceRequest(userName, devId, deviceOwner);
		// deviceOwner is forwarded to the request. This call uses the default task settings,
		// unlike unbindSharedSmartDevice.
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}

	/**
	 * 共享设备
	 * @param userName
	 * @param devId
	 * @param isOwner
	 * @param devName
	 * @param devType
	 * @param streamUser
	 * @param streamPsw
	 * @param areaId
	 * @param appMatchType
	 * @param linkDevice
	 * @return
	 */
	public boolean shareSmartDevice(String userName, String devId,
			boolean isOwner, String devName, int devType, String streamUser,
			String streamPsw,String areaId,int appMatchType, String linkDevice) {
		BindSmartDeviceRequest req = new BindSmartDeviceRequest(userName, devId, isOwner, devName, devType, streamUser, streamPsw,areaId,appMatchType, linkDevice);
		// Sharing reuses the bind request. The difference from bindSmartDevice lies in the
		// explicit task settings: a short link with a final argument of 1.
		PlatformApiTask task = new PlatformApiTask(3, req, TIME_OUT, PlatformApiTask.TYPE_SHORT_LINK, 1);
		submit(task);
		return true;
	}
	
	/**
	 * 解绑共享用户设备
	 * @param userName
	 * @param devId
	 * @param deviceOwner
	 * @return
	 */
	public boolean unbindSharedSmartDevice(String userName, String devId,
			boolean deviceOwner) {
		UnbindSmartDeviceRequest req = new UnbindSmartDeviceRequest(userName, devId, deviceOwner);
		// Same pairing as with unbindSmartDevice: an identical request, run on an explicit
		// short-link task whose final argument is 1.
		PlatformApiTask task = new PlatformApiTask(3, req, TIME_OUT, PlatformApiTask.TYPE_SHORT_LINK, 1);
		submit(task);
		return true;
	}

	/** 修改设备属性 */
	public boolean modifyDeviceAttr(String devId, String devName, String streamUser, String streamPsw,String linkDevice) {
		ModifyDeviceAttrRequest req = new ModifyDeviceAttrRequest(devId, devName, streamUser, streamPsw,linkDevice);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}
	
	public boolean getDeviceList(String userName) {
		GetDeviceListRequest req = new GetDeviceListRequest(userName);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}
	
	public GetDeviceListExResult getDeviceListEx(String userName,String deviceId) {
		GetDeviceListExRequest req = new GetDeviceListExRequest(userName,deviceId);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		// Although it lacks the Syn suffix, this runs synchronously and returns the cast result.
		return (GetDeviceListExResult) task.excutePlat();
	}

	public boolean checkDeviceBindStatus(String userName, String devId) {
		CheckDevcieBindStatusRequest req = new CheckDevcieBindStatusRequest(userName, devId);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}
	
	public boolean modifyUserPassword(String userName, String oldPwd, String newPwd, boolean isEncPsw){
		// The old and new passwords are encoded independently. encodeData leaves either one
		// unchanged when it is null or empty.
		String encPsw_old = isEncPsw ? encodeData(oldPwd) : oldPwd;
		String encPsw_new = isEncPsw ? encodeData(newPwd) : newPwd;

		ModifyUserPasswordRequest req = new ModifyUserPasswordRequest(userName, encPsw_old, encPsw_new);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}
	
	public boolean checkDeviceRegister(String deviceId,String userName) {
		CheckDeviceRegisterRequest inst = new CheckDeviceRegisterRequest(deviceId,userName);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;
	}
	
	public boolean queryNewerVersion(String devId, String customType, String devType, String softVer, String fwVer, String hardWareVersion) {
		QueryNewerVersionUPSRequest inst = new QueryNewerVersionUPSRequest(devId, customType, devType, softVer, fwVer, hardWareVersion);
		// The firmware version query uses the same short-link settings, with 4 as the first
		// argument, as checkAppVersion.
		PlatformApiTask task = new PlatformApiTask(4, inst, TIME_OUT, PlatformApiTask.TYPE_SHORT_LINK, 0);
		submit(task);
		return true;
	}
	
	public boolean getShareUserList(String devId) {
		GetShareUserListRequest inst = new GetShareUserListRequest(devId);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;
	}
	
	/**
	 * 设备发现子设备
	 * @param deviceId
	 * @return
	 */
	public boolean querySubDevReport(String deviceId) {
		QuerySubDevReportRequest inst = new QuerySubDevReportRequest(deviceId);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;
	}
	
	/**
	 * 添加子设备
	 * @param deviceId
	 * @param subId
	 * @param devName
	 * @param chnNum
	 * @return
	 */
	public boolean addSubDevice(String deviceId, String subId, String devName, int chnNum) {
		AddSubDeviceRequest inst = new AddSubDeviceRequest(deviceId, subId, devName, chnNum);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;
	}
	
	/**
	 * 删除子设备
	 * @param deviceId
	 * @param subId
	 * @return
	 */
	public boolean deleteSubDevice(String deviceId, String subId) {
		DeleteSubDeviceRequest inst = new DeleteSubDeviceRequest(deviceId, subId);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;
	}
	
	/**
	 * app获取子设备列表
	 * @param userName
	 * @return
	 */
	public boolean appGetSubDeviceList(String userName) {
		AppGetSubDeviceListRequest inst = new AppGetSubDeviceListRequest(userName);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;
	}
	
	/**
	 * 修改子设备名称
	 * @param deviceId
	 * @param chnNum
	 * @param devName
	 * @return
	 */
	public boolean modifySubDeviceName(String deviceId, int chnNum, String devName) {
		ModifySubDeviceNameRequest inst = new ModifySubDeviceNameRequest(deviceId, chnNum, devName);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;
	}
	
	/**
	 * 添加宠物
	 * @param userName
	 * @param petName
	 * @param petType
	 * @param petKind
	 * @param petAge
	 * @param petWeight
	 * @param petHobby
	 * @param petHeadUrl
	 * @return
	 */
	public boolean addUserPet(String userName, String petName, int petType, String petKind, String petAge,
							float petWeight, String petHobby, String petHeadUrl) {
		AddUserPetRequest inst = new AddUserPetRequest(userName, petName, petType, petKind, petAge, petWeight, petHobby, petHeadUrl);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 设备绑定用户宠物
	 * @param userName
	 * @param petId
	 * @param feederId
	 * @param feederName
	 * @return
	 */
	public boolean bindPetFeeder(String userName, int petId, String feederId, String feederName) {
		BindPetFeederRequest inst = new BindPetFeederRequest(userName, petId, feederId, feederName);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;
	}
		
	/**
	 * 获取宠物列表
	 * @param userName
	 * @return
	 */
	public boolean getPetList(String userName) {
		GetPetListRequest inst = new GetPetListRequest(userName);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
		
	/**
	 * 修改宠物信息
	 * @param userName
	 * @param petId
	 * @param petName
	 * @param petType
	 * @param petKind
	 * @param petAge
	 * @param petWeight
	 * @param petHobby
	 * @param petHeadUrl
	 * @return
	 */
	public boolean modifyPetInfo(String userName, int petId, String petName, int petType, String petKind, String petAge,
							float petWeight, String petHobby, String petHeadUrl) {
		ModifyPetInfoRequest inst = new ModifyPetInfoRequest(userName, petId, petName, petType, petKind, petAge, petWeight, petHobby, petHeadUrl);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 删除用户宠物
	 * @param userName
	 * @param petId
	 * @return
	 */
	public boolean deleteUserPet(String userName, int petId) {

		DeleteUserPetRequest inst = new DeleteUserPetRequest(userName, petId);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 添加传感器
	 * @param deviceId
	 * @param sensorId
	 * @param sensorType
	 * @param enableSensor
	 * @param sensorName
	 * @param userName
	 * @return
	 */
	public boolean addDeviceSensor(String deviceId, String sensorId, int sensorType, int enableSensor, String sensorName, String userName) {

		AddDeviceSensorRequest inst = new AddDeviceSensorRequest(deviceId, sensorId, sensorType, enableSensor, sensorName, userName);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	
	/**
	 * 卸载传感器
	 * @param deviceId
	 * @param sensorId
	 * @return
	 */
	public boolean deleteDeviceSensor(String deviceId, String sensorId) {

		DeleteDeviceSensorRequest inst = new DeleteDeviceSensorRequest(deviceId, sensorId);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 修改传感器
	 * @param deviceId
	 * @param sensorId
	 * @param enableSensor
	 * @param sensorName
	 * @return
	 */
	public boolean modifyDevSensorInfo(String deviceId, String sensorId, int enableSensor, String sensorName) {
		ModifyDevSensorInfoRequest inst = new ModifyDevSensorInfoRequest(deviceId, sensorId, enableSensor, sensorName);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 获取设备传感器信息
	 * @param deviceId
	 * @return
	 */
	public boolean getDevSensorList(String deviceId) {
		GetDevSensorListRequest inst = new GetDevSensorListRequest(deviceId);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 用户获取该设备传感器记录
	 * @param userName
	 * @param deviceID
	 * @return
	 */
	public boolean getSubDevListRecord(String userName, String deviceID) {
		GetSubDevListRecordRequest inst = new GetSubDevListRecordRequest(userName, deviceID);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 获取不须密码设备接口
	 * @return
	 */
	public boolean getUserForceDev(String userName) {
		GetUserForceDevRequest inst = new GetUserForceDevRequest(userName);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 添加场景任务
	 * @param userName
	 * @param deviceID
	 * @param taskName
	 * @param exeEnable
	 * @param sensorList
	 * @param exeSensorList
	 * @return
	 */
	public boolean addSceneTask(String userName, String deviceID, String taskName, int exeEnable, List<ExeSensor> sensorList, List<ExeSensor> exeSensorList) {
		AddSceneTaskRequest inst = new AddSceneTaskRequest(userName, deviceID, taskName, exeEnable, sensorList, exeSensorList);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 删除场景任务
	 * @param userName
	 * @param deviceID
	 * @param taskId
	 * @return
	 */
	public boolean deleteSceneTask(String userName, String deviceID, int taskId) {
		DeleteSceneTaskRequest inst = new DeleteSceneTaskRequest(userName, deviceID, taskId);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}

	/**
	 * 修改场景任务
	 * @param userName
	 * @param deviceID
	 * @param taskId
	 * @param taskName
	 * @param exeEnable
	 * @return
	 */
	public boolean modifySceneTask(String userName, String deviceID, int taskId, String taskName, int exeEnable) {
		ModifySceneTaskRequest inst = new ModifySceneTaskRequest(userName, deviceID, taskId, taskName, exeEnable);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}

	/**
	 * 获取场景任务列表
	 * @param userName
	 * @param deviceID
	 * @return
	 */
	public boolean getSceneTaskList(String userName, String deviceID) {
		GetSceneTaskListRequest inst = new GetSceneTaskListRequest(userName, deviceID);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 获取场景任务步骤列表
	 * @param taskId
	 * @return
	 */
	public boolean getSceneIfExeList(int taskId) {
		GetSceneIfExeListRequest inst = new GetSceneIfExeListRequest(taskId);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 获取端口状态
	 * @param deviceID
	 * @return
	 */
	public boolean getPinPortStatus(String... deviceID) {
		// Varargs allow several device ids in one request. Calling with none passes an empty
		// array.
		GetPinPortStatusRequest inst = new GetPinPortStatusRequest(deviceID);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	
	/**
	 * 存储人脸图像
	 * @param deviceID
	 * @param saveUrl
	 * @param name
	 * @param sex
	 * @param age
	 * @param type
	 * @param isStore
	 * @return
	 */
	public boolean storeFaceImage(String deviceID, String saveUrl, String name, 
			int sex, int age, String type, int isStore) {
		StoreFaceImageRequest inst = new StoreFaceImageRequest(deviceID, saveUrl, name, sex,
				age, type, isStore);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 人脸图像回传
	 * @param deviceID
	 * @param faceId
	 * @param name
	 * @param backFlag
	 * @return
	 */
	public boolean setFaceBack(String deviceID, int faceId, 
			String name, int backFlag) {
		SetFaceBackRequest inst = new SetFaceBackRequest(deviceID, faceId, name, backFlag);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 获取好友列表
	 * @param deviceID
	 * @return
	 */
	public boolean getRelationList(String deviceID) {
		GetRelationListRequest inst = new GetRelationListRequest(deviceID);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 获取好友照片
	 * @param deviceID
	 * @param relation
	 * @param days
	 * @param startNode
	 * @param recvNum
	 * @return
	 */
	public boolean getEveryBody(String deviceID, String relation, int days, int startNode, int recvNum) {
		GetEveryBodyRequest inst = new GetEveryBodyRequest(deviceID, relation, days, startNode, recvNum);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;		
	}
	
	/**
	 * 删除人像
	 * @param deviceId
	 * @param faceId
	 * @return
	 */
	public boolean deleteFace(String deviceId, int faceId) {
		DeleteFaceRequest inst = new DeleteFaceRequest(deviceId, faceId);
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT);
		submit(task);
		return true;
	}
	
	
	/**
	 * 检测最新版本
	 * @param deviceType
	 * @param code
	 * @return
	 */
	public boolean checkNewerVer(String deviceType, int code) {
		CheckNewerVerRequest inst = new CheckNewerVerRequest(deviceType);
		// The code argument goes to the task, not the request; the request carries only the device
		// type.
		PlatformApiTask task = new PlatformApiTask(inst, TIME_OUT, code);
		submit(task);
		return true;
	}
	
	/**
	 * 喚醒設備
	 * @param deviceId
	 * @return
	 */
	public boolean wakeUpDevice(String deviceId) {
		WakeUpDeviceRequest inst = new WakeUpDeviceRequest(deviceId);
		// Wake-ups use a 3000 timeout on a long link instead of TIME_OUT.
		PlatformApiTask task = new PlatformApiTask(3, inst, 3000, PlatformApiTask.TYPE_LONG_LINK, 0);
		submit(task);
		return true;
	}
	
	public WakeUpDeviceResult wakeUpDeviceSyn(String deviceId) {
		WakeUpDeviceRequest inst = new WakeUpDeviceRequest(deviceId);
		PlatformApiTask task = new PlatformApiTask(3, inst, 3000, PlatformApiTask.TYPE_LONG_LINK, 0);
		// Synchronous twin with identical task settings. The cast result may be null.
		return (WakeUpDeviceResult) task.excutePlat();
	}
	
	
	
	/** 设备在线状态检测 */
	public boolean queryDeviceOnlineStatus(String devId) {
	    QueryDeviceOnlineStatusRequest req = new QueryDeviceOnlineStatusRequest(devId);
	    // Builds and submits the task in one step; this is equivalent to the separate form used
	    // elsewhere.
	    submit(new PlatformApiTask(req, TIME_OUT));
	    return true;
	}
	
	/**
	 * 同步获取设备在线状态
	 * @param devId
	 * @return
	 */
	public QueryDeviceOnlineStatusResult queryDeviceOnlineStatusSyn(String devId) {
	    QueryDeviceOnlineStatusRequest req = new QueryDeviceOnlineStatusRequest(devId);
	    // Runs the task inline. The cast accepts null but throws for a result of another type.
	    PlatResult result = new PlatformApiTask(req, TIME_OUT).excutePlat();
	    return (QueryDeviceOnlineStatusResult) result;
	}
	
	
	
	/** 获取绑定token */
	public boolean getBindToken(String userName, String deviceId) {
		GetBindTokenRequest req = new GetBindTokenRequest(userName, deviceId);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}

	public GetBindTokenResult getBindTokenSyn(String userName, String deviceId) {
		GetBindTokenRequest req = new GetBindTokenRequest(userName, deviceId);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		// Synchronous form of getBindToken, with the same cast behaviour as the other Syn methods.
		return (GetBindTokenResult) task.excutePlat();
	}
	
	/**
	 * 异步查询绑定情况
	 * @param userName
	 * @param bindToken
	 * @return
	 */
	public boolean queryUserBindResult(String userName, String bindToken) {
		QueryUserBindRequest req = new QueryUserBindRequest(userName, bindToken);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		submit(task);
		return true;
	}
	
	/**
	 * 同步查询绑定情况
	 * @param userName
	 * @param bindToken
	 * @return
	 */
	public QueryUserBindResult queryUserBindResultSyn(String userName, String bindToken) {
		QueryUserBindRequest req = new QueryUserBindRequest(userName, bindToken);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		return (QueryUserBindResult) task.excutePlat();
	}

	/**
	 * 获取告警消息有几种天数
	 * @param userName
	 * @return
	 */
	public GetMsgDayNumResult getMsgDayNumSyn(String userName) {
		GetMsgDayNumRequest req = new GetMsgDayNumRequest(userName);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		// Synchronous. Callers receive the typed result, or null, directly.
		return (GetMsgDayNumResult) task.excutePlat();
	}
	
	/**
	 * 拉取告警信息
	 * @param userName
	 * @param date
	 * @param deviceIds
	 * @param msgTypes
	 * @param curMsgId
	 * @param msgDate
	 * @param offSet
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public GetMsgListResult getMsgListSyn(String userName, String date, List<String> deviceIds, List<Integer> msgTypes,
			int curMsgId, String msgDate, int offSet, int startTime, int endTime) {
		// All paging and filter values go to the request exactly as given; this method makes no
		// range checks.
		GetMsgListRequest req = new GetMsgListRequest(userName, date, deviceIds, msgTypes, 
				curMsgId, msgDate, offSet, startTime, endTime);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		return (GetMsgListResult) task.excutePlat();
	}
	
	/**
	 * 设置消息已读
	 * @param userName
	 * @param msgList
	 * @param isSelectAll
	 * @param date
	 * @param deviceIds
	 * @param msgTypes
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public PlatResult setMsgReadedSyn(String userName, List<AlarmMsgInfo> msgList, int isSelectAll,
			String date, List<String> deviceIds, List<Integer> msgTypes, int startTime, int endTime) {
		// The explicit message list and the isSelectAll flag with its filters are sent together.
		// This method does not choose between them.
		SetReadedRequest req = new SetReadedRequest(userName, msgList, isSelectAll,
				date, deviceIds, msgTypes, startTime, endTime);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		return task.excutePlat();
	}
	
	/**
	 * 删除告警消息
	 * @param userName
	 * @param msgList
	 * @param isSelectAll
	 * @param date
	 * @param deviceIds
	 * @param msgTypes
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public PlatResult deletePushMsgSyn(String userName, List<AlarmMsgInfo> msgList, int isSelectAll,
			String date, List<String> deviceIds, List<Integer> msgTypes, int startTime, int endTime) {
		// Same argument set as setMsgReadedSyn, sent as a delete request.
		DeletePushMsgRequest req = new DeletePushMsgRequest(userName, msgList, isSelectAll,
				date, deviceIds, msgTypes, startTime, endTime);
		PlatformApiTask task = new PlatformApiTask(req, TIME_OUT);
		return task.excutePlat();
	}
	
	public DevParamResult AppSetDeviceParam(String deviceId, DevParam... reqParams) {
		AppSetDeviceParamReqeust req = new AppSetDeviceParamReqeust(deviceId, reqParams);
		// Device-parameter calls run synchronously through excuteDevParam. The returned code and
		// data are wrapped in a DevParamResult named after the response type.
		PlatformApiTask.Result result = new PlatformApiTask(req, TIME_OUT).excuteDevParam();
		return new DevParamResult("AppSetDeviceParamResponse", result.code, result.data);
	}
	
	public DevParamResult AppSetDevicePlanParam(String deviceId, DevParam... reqParams) {
		AppSetDevicePlanParamRequest req = new AppSetDevicePlanParamRequest(deviceId, reqParams);
		// Uses the plan request but labels the result with the same response name as
		// AppSetDeviceParam.
		PlatformApiTask.Result result = new PlatformApiTask(req, TIME_OUT).excuteDevParam();
		return new DevParamResult("AppSetDeviceParamResponse", result.code, result.data);
	}

	public DevParamResult AppGetDeviceParam(String deviceId, String... reqParams) {
		// Parameter names arrive as varargs. With none given, an empty array is passed to the
		// request.
		AppGetDeviceParamReqeust req = new AppGetDeviceParamReqeust(deviceId, reqParams);
		PlatformApiTask.Result result = new PlatformApiTask(req, TIME_OUT).excuteDevParam();
		return new DevParamResult("AppGetDeviceParamResponse", result.code, result.data);
	}

	/** 子设备的参数 */
	public DevParamResult AppGetDeviceParamEx(String deviceId, String subDeviceId, String... reqParams) {
		GetDeviceParamExReqeust req = new GetDeviceParamExReqeust(deviceId, subDeviceId, reqParams);
		// Adds the sub-device id to the request but keeps the response name that AppGetDeviceParam
		// uses.
		PlatformApiTask.Result result = new PlatformApiTask(req, TIME_OUT).excuteDevParam();
		return new DevParamResult("AppGetDeviceParamResponse", result.code, result.data);
	}
	
	public GetIccIdOrDeviceIdResult getIccIdOrDevice(String deviceId) {
		GetIccIdOrDeviceIdRequest req = new GetIccIdOrDeviceIdRequest(deviceId);
		PlatformApiTask.Result result = new PlatformApiTask(req, TIME_OUT).excuteDevParam();
		// Follows the same device-parameter path but wraps the code and data in its own result
		// type.
		return new GetIccIdOrDeviceIdResult("GetIccIdOrDeviceIdResponse", result.code, result.data);
	}
	
	/**
	 * 获取Dp参数接口
	 * @return
	 */
	public boolean getDPParam(String AccessToken, String DeviceId) {
		GetDPParamRequest req = new GetDPParamRequest(AccessToken, DeviceId);
		// Unlike most calls, the access token comes from the caller rather than from the session.
		submit(new PlatformApiTask(req, TIME_OUT));
		return true;
	}
	
	/**
	 * 设置Dp参数接口
	 * @param AccessToken
	 * @param DeviceId
	 * @param DPParam
	 * @return
	 */
	public boolean setDPParam(String AccessToken, String DeviceId, List<JsonObject> DPParam) {

		// The JsonObject list is handed to the request as it is.
		SetDPParamRequest req = new SetDPParamRequest(AccessToken, DeviceId, DPParam);
		submit(new PlatformApiTask(req, TIME_OUT));
		return true;
	}
	
	/**
	 * 获取App端APK升级信息
	 * @param UserName
	 * @param AccessToken
	 * @param AppSystem
	 * @param AppName
	 * @return
	 */
	public boolean getAppUpgrade(String UserName, String AccessToken, String AppSystem, String AppName){
		GetAppUpgradeRequest req = new GetAppUpgradeRequest(UserName, AccessToken, AppSystem, AppName);
		// The caller supplies the user name and token explicitly instead of the stored session
		// values.
		submit(new PlatformApiTask(req, TIME_OUT));
		return true;
	}
	
	public boolean getVoiceInfoList() {
		// Uses the user name stored by login or setUserName. Before either has run, it sends null.
		GetVoiceInfoListRequest req = new GetVoiceInfoListRequest(mUserName);
		submit(new PlatformApiTask(req, TIME_OUT));
		return true;
	}

	/**
	 * 宝宝睡眠状况；结果为 GetSleepInfoResult
	 */
	public boolean getSleepInfo(String deviceId, int startTime, int endTime) {
		// Uses the same stored user name. The start and end times are passed through unchanged as
		// ints.
		submit(new PlatformApiTask(new GetSleepInfoRequest(mUserName, deviceId, startTime, endTime), TIME_OUT));
		return true;
	}

	/**
	 * 每天的睡眠时长；结果为 GetTotalTimeResult
	 */
	public boolean getTotalSleepTime(String deviceId, int startTime, int endTime) {
		submit(new PlatformApiTask(new GetTotalTimeRequest(mUserName, deviceId, startTime, endTime), TIME_OUT));
		return true;
	}
	
	/**
	 * 添加安防分组
	 * @param groupName
	 * @param path
	 * @param withDevice
	 * @return
	 */
	public boolean addNightGroup(String groupName,String path,String withDevice) {
		// This and the group and child-info calls below queue their task like the others but
		// return false as a fixed value. The return value therefore says nothing about the
		// outcome.
		AddDeviceGroupRequest req = new AddDeviceGroupRequest(groupName, path, withDevice);
		submit(new PlatformApiTask(req, TIME_OUT));
		return false;
	}
	
	public boolean deleteNightHomeGroup(String groupId) {
		DeleteDeviceGroupRequest req = new DeleteDeviceGroupRequest(groupId);
		submit(new PlatformApiTask(req, TIME_OUT));
		return false;
	}
	
	public boolean editNightHomeGroup(String groupId,String groupName,String path,String withDevice) {
		ModifyDeviceGroupRequest req = new ModifyDeviceGroupRequest(groupId,groupName, path, withDevice);
		submit(new PlatformApiTask(req, TIME_OUT));
		return false;
	}
	
	public boolean getNightHomeList() {
		// Takes no arguments, so the request is built with no caller-supplied fields.
		GetDeviceGroupRequest req = new GetDeviceGroupRequest();
		submit(new PlatformApiTask(req, TIME_OUT));
		return false;
	}
	
	/**
	 * 添加孩子信息
	 * @param deviceId
	 * @param sex
	 * @param birth
	 * @return
	 */
	public boolean addChildInfo(String deviceId, int sex, String birth) {
		AddChildrenInfoRequest req = new AddChildrenInfoRequest(deviceId, sex, birth);
		submit(new PlatformApiTask(req, TIME_OUT));
		return false;
	}
	
	/**
	 * 查询孩子信息
	 * @return
	 */
	public boolean queryChildInfo() {
		QueryChildrenInfoRequest req = new QueryChildrenInfoRequest();
		submit(new PlatformApiTask(req, TIME_OUT));
		return false;
	}
	
	/**
	 * 修改孩子信息
	 * @param deviceId
	 * @param sex
	 * @param birth
	 * @return
	 */
	public boolean modifyChildInfo(String deviceId, int sex, String birth) {
		ModifyChildrenInfoRequest req = new ModifyChildrenInfoRequest(deviceId, sex, birth);
		submit(new PlatformApiTask(req, TIME_OUT));
		return false;
	}
	
	/**
	 * 删除孩子信息
	 * @param deviceId
	 * @return
	 */
	public boolean deleteChildInfo(String deviceId) {
		DeleteChildrenInfoRequest req = new DeleteChildrenInfoRequest(deviceId);
		submit(new PlatformApiTask(req, TIME_OUT));
		return false;
	}
	
	/**
	 * 获取新闻
	 * @return
	 */
	public boolean queryNewsInfo() {
		QueryNewsInfoRequest req = new QueryNewsInfoRequest();
		submit(new PlatformApiTask(req, TIME_OUT));
		return false;
	}
	
	/**
	 * 验证注册信息
	 * @return
	 */
	public boolean queryVerify(String userName,String code) {
		CheckVerifyCodeRequest req = new CheckVerifyCodeRequest(userName,code);
		// Queued like the other calls. Its fixed false return carries no verification result.
		submit(new PlatformApiTask(req, TIME_OUT));
		return false;
	}
}
