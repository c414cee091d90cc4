/*
 * Application subclass that loads the native libraries at class load and, on the first onCreate in
 * the main process, sets up crash handling, the native SDKs, server and transport settings chosen
 * by the build's userType, the HTTP client, downloads, the app language and the notification
 * channel. Push initialization runs earlier, in every process, before the main-process check. The
 * class is also its own activity lifecycle listener: started and stopped activities adjust a
 * counter that drives the public isForeground flag. Other code reaches this instance and its
 * settings through the static app field.
 */
package com.zaldefen.ulifeplus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.goscam.net.LanScan;
import android.goscam.qrcode.QRCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.Zaldefen;
import com.obravia.platform.device.jni.DevSession;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.ulifeplus.alive.KeepAliveUtils1;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.ws.ForegroundCallbacks;
import com.zaldefen.ulifeplus.data.ws.WsManager;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.CrashHandler;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LanguageUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okserver.OkDownload;
import com.brabevex.sdk.FCBleDeviceSdk;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import ulife.zaldefen.com.loglib.dbg;

public class UlifeplusApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks{
	/**
	 * Assigned only partway through onCreate, after the main-process and isInit checks, so it
	 * stays null in other processes.
	 */
	public static UlifeplusApp app;
	public static int cacheSize = 101;
	/**
	 * Read only in the default branch of the userType switch, where true overrides any saved or
	 * language-based server type.
	 */
	public static boolean isOpenCnTestServer = false;//是否打开国内测试服/预发布服
	public static PushMessage pushMessage;

	public UserInfo userInfo;

	/**
	 * 用户类型
	 */
	public static int userType;

	/**
	 * 是否可以使用手机号登录
	 */
	public boolean canUsePhoneNumLogin = true;

	public boolean accessCloudModule = false;

	/**
	 * 是否接入了 GCM 推送
	 */
	public boolean accessGCM = true;

	/**
	 * 是否支持P2P的传输协议
	 */
	public boolean useP2P = true;


	public boolean isCall = false;
	public boolean useYkl = false;
	
	static {
		// Runs once when the class loads, before onCreate; System.loadLibrary throws
		// UnsatisfiedLinkError if any library cannot be found, which stops the loads that follow.
		System.loadLibrary("zaldefen-qrc");
		System.loadLibrary("zaldefen-lanscan");
		System.loadLibrary("iotsmart");
		System.loadLibrary("AVAPIs");
		System.loadLibrary("IOTCAPIs");
		System.loadLibrary("NetProSDK");
		System.loadLibrary("GosNetSDK");
		System.loadLibrary("DevPlatform");
		System.loadLibrary("LanSDK");
		System.loadLibrary("voiceRecog");
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// This runs before shouldInit, so push setup happens in secondary processes as well as the
		// main one.
		ZaldefenPush.init(this, "com.zaldefen.ulifeplus.receiver.AcceptPushMsgReceiver");
		// 只在主进程中初始化
		if (!shouldInit(this)){
			return;
		}

		// isInit is an instance field, so this guard only stops a second run on this same object.
		if (isInit)return;
		isInit = true;
		Log.d("SPLASH", "APP onCreate t=" + System.currentTimeMillis());

		Utils.closeAndroidPDialog();
//		是否接入了云功能
		accessCloudModule = getResources().getBoolean(R.bool.accessCloudModule);

		app = this;

		// 准备异常捕获对象
		CrashHandler.getInstance().init(app);
		FCBleDeviceSdk.getSingleInstance().init(this);
		dbg.D("app_cache", "debuggable=" + false);
		dbg.debuggable=false;
		Zaldefen.setDebugenble(false);
		LanSession.NativeInit(false);
		
		GosMediaPlayer.init();
//		检查当前是否是正版的app
		QRCodec.checkValidApp(this);
		LanScan.checkValidApp(this);

		// userType comes from the build resources. It selects the configuration branch below and
		// is passed to Zaldefen.init.
		UlifeplusApp.userType =(getResources().getInteger(R.integer.user_type));
		dbg.D("app_cache", "transportProType=0, userType=" + UlifeplusApp.userType);
		// userType must be read first because it is passed here and also selects the switch branch
		// further down.
		Zaldefen.init(this, 1, 0, getResources().getInteger(R.integer.project_type),
				UlifeplusApp.userType , useP2P, 2, null);

		// 打开SDK Log 控制台输出，文件输出
		boolean isLogOpenBoolean = SharedPreferencesUtil.getBoolean("IS_LOG_OPEN", false);
		// The boolean setting is turned into 0 or 1 because the native log call takes an int flag.
		int isLogOpen = isLogOpenBoolean ? 1 : 0;
		int logLevel = SharedPreferencesUtil.getInt("LOG_LEVEL", 4);
		long logSpaceSize = 0L;
		// Native file logging is configured only when enabled and a log path is returned, using a
		// file named after the current milliseconds, for example "<millis>.log", and a space size
		// of 0.
		if (isLogOpen != 0) {
			File dirf = FileUtils.getLogPath(System.currentTimeMillis() + ".log");
			if (dirf != null && !TextUtils.isEmpty(dirf.getAbsolutePath())) {
				int ret = DevSession.NativeSetLogLevel(logLevel, isLogOpen, logSpaceSize, dirf.getAbsolutePath());
				dbg.D("DevSession", "version=" + ret);
			}
		}

//		加密默认都打开
		ConfigManager.IS_ENCRYPT = true;
		// Each branch sets the transport protocol, server type and long-connection settings; case
		// 31 also forces a fixed server and turns off phone-number login.
		switch(UlifeplusApp.userType){
			case -1:
			case 25:
			case 30:
			case 34:
				ConfigManager.transportProtocol = ConfigManager.PROTOCOL_HTTP;
				ConfigManager.serverType = getResources().getInteger(R.integer.server_type);
				PlatModule.LONG_CONNECT_TYPE = 3;
				PlatModule.IS_USER_ACCESSTOKEN = true;
				break;
			case 27:
				ConfigManager.transportProtocol = ConfigManager.PROTOCOL_HTTP;
				ConfigManager.serverType = getResources().getInteger(R.integer.server_type);
				PlatModule.LONG_CONNECT_TYPE = 1;
				PlatModule.IS_USER_ACCESSTOKEN = false;
				break;
			case 31:
				ConfigManager.transportProtocol = ConfigManager.PROTOCOL_HTTP;
				ConfigManager.serverType = ConfigManager.TARGA_SERVER;
				PlatModule.LONG_CONNECT_TYPE = 3;
				PlatModule.IS_USER_ACCESSTOKEN = true;
				canUsePhoneNumLogin = false;
				break;
			default:
//			根据打包的配置来设置传输协议
				int useHttpStatus = getResources().getInteger(R.integer.is_use_http);
				// For example, is_use_http 1 gives HTTP, long-connect type 3 and access tokens;
				// any other value gives TCP and leaves the PlatModule fields at whatever values
				// they already hold.
				boolean isUseHttp = useHttpStatus == 1;
				ConfigManager.transportProtocol = isUseHttp ? ConfigManager.PROTOCOL_HTTP : ConfigManager.PROTOCOL_TCP;
				if(isUseHttp){
					PlatModule.LONG_CONNECT_TYPE = 3;
					PlatModule.IS_USER_ACCESSTOKEN = true;
				}
				// A saved server type wins; without one, the default is the CN server when
				// LanguageUtil.isZH() is true and the EN server otherwise.
				ConfigManager.serverType = SharedPreferencesUtil.getInt("SP_SERVER_TYPE_N", LanguageUtil.isZH()?ConfigManager.CN_SERVER:ConfigManager.EN_SERVER);
				dbg.D("app_cache", "serverType=" + ConfigManager.serverType);
				if(isOpenCnTestServer){
					ConfigManager.serverType = ConfigManager.TEST_SERVER_NET_CN;
				}
				break;
		}
		
		// For userType 32, a stored code of 0 and a current code of 57 stores 57 and resets the
		// upgrade counter to 0; an equal or older code changes nothing.
		if(UlifeplusApp.userType == 32){
			int version = SharedPreferencesUtil.getInt("APP_VERSION_CODE", 0);
			int currentVersion = Utils.getVersionCode(this);
			if(currentVersion>version){
				//每次升级之后的清空提交次数
				SharedPreferencesUtil.putInt("APP_VERSION_CODE", currentVersion);
				SharedPreferencesUtil.putInt("UPGRADE_INIT_COUNT", 0);
			}
		}else if(UlifeplusApp.userType == 33){
			// For userType 33 both policy flags are rewritten on every main-process start.
			SharedPreferencesUtil.putBoolean("IS_READ_POLICY_V5.0.55", true);
			SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
		}
		
		// Read, write and connect timeouts are all 60 seconds.
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
		builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
		OkGo.getInstance().init(this)
				.setOkHttpClient(builder.build());

		// Only the first interceptor is inspected, and its logging is silenced only when it is an
		// HttpLoggingInterceptor.
		List<Interceptor>  interceptors = OkGo.getInstance().getOkHttpClient().interceptors();
		if (interceptors != null && !interceptors.isEmpty()){
			Interceptor interceptor = OkGo.getInstance().getOkHttpClient().interceptors().get(0);
			if (interceptor instanceof HttpLoggingInterceptor){
				HttpLoggingInterceptor loggingInterceptor = (HttpLoggingInterceptor) interceptor;
				loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
			}
		}

		// Download tasks stored by OkGo's DownloadManager are handed back to OkDownload.
		OkDownload.restore(DownloadManager.getInstance().getAll());

		ZXingLibrary.initDisplayOpinion(this);
		// LONG_CONNECT_TYPE is set by the switch above, so this reconnect-on-foreground listener
		// depends on that order; going to the background does nothing.
		if (PlatModule.LONG_CONNECT_TYPE == 3){
			ForegroundCallbacks.init(this).addListener(new ForegroundCallbacks.Listener() {
				@Override public void onBecameForeground() {
					WsManager.getInstance().reconnect();
				}

				@Override public void onBecameBackground() {
				}
			});
		}

		registerActivityLifecycleCallbacks(this);
		// 初始化设置默认语言，并提前初始化WebView
		WebView webView = new WebView(this);
		webView.destroy();
		// The system language is saved before LANGUAGE_SET is applied, so it records the device
		// locale rather than the chosen one.
		SharedPreferencesUtil.putString("DEFAULT_LANGUAGE",
				 Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
						LocaleList.getDefault().get(0).getLanguage() : Locale.getDefault().getLanguage());
		String lang = SharedPreferencesUtil.getString("LANGUAGE_SET", "");
		// An empty setting keeps the system language; a value matching Locale.CHINA ignoring case
		// selects Chinese, and any other value selects US English.
		if (!TextUtils.isEmpty(lang)){
			if (lang.equalsIgnoreCase(Locale.CHINA.toString())){
				LanguageUtil.changeLanguage(this, Locale.CHINA);
			}
			else {
				LanguageUtil.changeLanguage(this, Locale.US);
			}
		}

		createNotificationChannel();
	}

	private void createNotificationChannel() {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String name = getString(R.string.channel_name);
			String description = getString(R.string.channel_description);
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel("gsm_channel_01", name, importance);
			channel.setDescription(description);
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}


	boolean isInit=false;
//	判断当前是否为主进程
	public static boolean shouldInit(Context context) {
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = context.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			dbg.D("HuawerHmsMessageService","APPLICATION:myPid=:"+info.pid+","+ mainProcessName+"::"+ info.processName);
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}


		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		}

		@Override
		public void onActivityStarted(Activity activity) {
			// Start and stop calls keep activityCount equal to the number of started but not yet
			// stopped activities.
			activityCount++;
            isForeground();
		}

		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
			activityCount--;
			isForeground();
		}

	public boolean isForeground;
	public int activityCount;
	/**
	 * With A started (1), B started (2) and A stopped (1) the app stays foreground; stopping B
	 * makes it 0, clears the flag and cancels all keep-alive work.
	 */
	public void isForeground() {
		if (activityCount>0){
			isForeground = true;
		}
		else {
			isForeground = false;
			KeepAliveUtils1.getInstance().cancelAllAlive();
		}
	}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
}
