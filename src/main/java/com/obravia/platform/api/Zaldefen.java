/*
 * Static entry point that records the context, platform type and user options, then starts
 * GosConnection and, for platform type 1, also GosSession. uninit tears down the same layers using
 * the stored platform type, so init must be called first.
 */
package com.obravia.platform.api;

import android.content.Context;

import com.obravia.platform.device.GosConnection;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.util.LogUtil;

public class Zaldefen {
	private static Context mContext;
	private static int mPlatformType;
	private static boolean isSupport4_0Dev;
	private static int mUserType;
	public static String mPacketName;


	public static void setDebugenble(boolean enable){
		// Switches the Java-side log gate and native logging together.
		LogUtil.isPrint = enable;
		DevSession.NativeDebugEnable(enable);
	}

	/**
	 * 获取用户类型
	 */
	public static int getUserType(){
		return mUserType;
	}

	/**
	 * 初始化。需要先初始化才能进行后续操作
	 * @param ct
	 * @param plat_type 平台类型
	 */
	public static void init(Context ct, int plat_type,int localProtocolType){
		// Defaults are transport type 0, user type 1 and isSupport4_0 false.
		init(ct, plat_type,0, localProtocolType, 1, false);
	}

	/**
	 * 初始化。需要先初始化才能进行后续操作
	 * @param ct
	 * @param plat_type 平台类型
	 * @param userType 用户类型
	 */
	public static void init(Context ct, int plat_type,int transportProType,int localProtocolType,int userType,boolean isSupport4_0){
		// The log type passed on is ConfigManager.PROTOCOL_HTTP, value 2, and no log file path is
		// given.
		init(ct, plat_type,transportProType, localProtocolType, userType, isSupport4_0,ConfigManager.PROTOCOL_HTTP,null);
	}

	public static boolean isSupport4_0Dev(){
		return isSupport4_0Dev;
	}
	/**
	 * 初始化。需要先初始化才能进行后续操作
	 * @param context
	 * @param plat_type 平台类型
	 * @param userType 用户类型
	 * @param xlogFile 日志保存路径
	 */
	public static void init(Context context, int plat_type,int transportProType,int localProtocolType,int userType, boolean isSupport4_0,int xlogType,String xlogFile){
		mContext=context;
		mPlatformType = plat_type;
		isSupport4_0Dev = isSupport4_0;
		mUserType=userType;
		// Platform types other than 0 and 1 store the fields but start nothing.
		if(plat_type == 0){
			GosConnection.InitSDK(context,0,transportProType, localProtocolType, userType, isSupport4_0,xlogType);
		}else if(1 == plat_type){
			GosConnection.InitSDK(context,0,transportProType, localProtocolType, userType, isSupport4_0,xlogType);
			GosSession.InitSDK(context,xlogFile);
		}
	}

	/**
	 * 反初始化
	 */
	public static void uninit(){
		if(mPlatformType == 0){
			GosConnection.UnInitSDK();
		}else if(1 == mPlatformType){
			// The session's network is closed before either layer is uninitialised.
			GosSession.getSession().netClosse(3);
			GosConnection.UnInitSDK();
			GosSession.UninitSDK();
		}
	}


	public static Context getContext(){
		return mContext;
	}
}
