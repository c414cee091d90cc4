/*
 * Wraps one LAN device connection: it keeps the address, port, device id and credentials, and
 * opens two native channel handles only when first needed. pmChannel is the handle most command
 * methods take, and avChannel is the audio/video handle. Both use -1 for "not open". Callers get a
 * handle from checkPmChannel or checkAmChannel and pass it into the instance native methods, each
 * of which returns an int status. MsgCallback and StreamCallback turn raw callback arguments into
 * calls on the abstract eventCallback and streamCallback that subclasses implement. Channel
 * creation and release are synchronized on the instance, so two concurrent checks cannot both
 * create a channel.
 */
package com.zaldefen.lan.jni;

import android.util.Log;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.AvType;
import com.zaldefen.lan.entity.AvFrame;
import com.zaldefen.lan.entity.DataCarrier;
import com.zaldefen.lan.entity.DeviceAttr;
import com.zaldefen.lan.entity.DownloadInfo;
import com.zaldefen.lan.entity.FileDay;
import com.zaldefen.lan.entity.FileMonth;
import com.zaldefen.lan.entity.ImageColor;
import com.zaldefen.lan.entity.Temp;
import com.zaldefen.lan.entity.VideoResolutionInfo;
import com.zaldefen.lan.entity.WifiInfo;

import java.util.List;

public abstract class LanSession {

	/**
	 * A nonzero value marks a live native session; releaseSession zeroes it after NativeRelease,
	 * so a second call does nothing.
	 */
	private long session = 0;
	/**
	 * -1 means no channel is open; a value of 0 or more is the handle returned by the native
	 * create call and is what gets passed to destroy.
	 */
	protected int avChannel;
	protected int pmChannel;
	protected String addr;
	protected int port;
	protected String deviceId;
	protected String userName;
	protected String password;

	public LanSession(String addr, int port, String deviceId, String userName, String password) {
		this.avChannel = -1;
		this.pmChannel = -1;
		this.addr = addr;
		this.port = port;
		this.deviceId = deviceId;
		this.userName = userName;
		this.password = password;
	}

    /**
     * Returns the cached handle, or creates one when it is negative. A negative result from
     * NativePMCreateChannel is stored as is, so the next call tries again. The log line masks the
     * password with "***".
     */
    public synchronized int checkPmChannel() {
		Log.e("checkPmChannel", "checkPmChannel::" +addr + "||" + port + "||"+ deviceId+"||"+userName+"||"+ "***" + "||" + this);
		if (this.pmChannel < 0) {
			this.pmChannel = NativePMCreateChannel(addr, port, deviceId, userName, password);
		}
		return this.pmChannel;
	}

	/**
	 * Same lazy creation as checkPmChannel, but for the AV channel through NativeAMCreateChannel.
	 * A failed (negative) create is retried on the next call.
	 */
	public synchronized int checkAmChannel() {
		Log.e("checkPmChannel", "checkAmChannel::" +addr + "||" + port + "||"+ deviceId+"||"+userName+"||"+ "***" + "||" + this);
		if (this.avChannel < 0) {
			this.avChannel = NativeAMCreateChannel(addr, port, deviceId, userName, password);
		}
		return this.avChannel;
	}

    /**
     * Destroys the channel only if one is open, then resets it to -1 so a later checkPmChannel
     * opens a fresh one. Repeated calls do nothing.
     */
    public synchronized void releasePmChannel(){
        if (this.pmChannel >= 0) {
            NativePMDestroyChannel(pmChannel);
            this.pmChannel = -1;
        }
    }

    public synchronized void releaseAmChannel(){
        if (this.avChannel >= 0) {
            NativeAMDestroyChannel(avChannel);
            this.avChannel = -1;
        }
    }

	/**
	 * This method is not synchronized, unlike the channel methods, and it does not touch either
	 * channel handle.
	 */
	public void releaseSession() {
		if (session != 0) {
			NativeRelease();
			session = 0;
		}
	}

	/**
	 * Passes the three values through unchanged to the subclass's eventCallback.
	 */
	public void MsgCallback(int code, int status, String msg) {
		eventCallback(code, status, msg);
	}

	/**
	 * Builds an AvFrame from the raw arguments and hands it to streamCallback on the same thread.
	 */
	public void StreamCallback(int FrameFlag, int FrameType, int Reserved1, int FrameRate, int TimeStamp, int Width,
			int Height, byte[] Data, int DataLen) {
		AvFrame avframe = new AvFrame();
		// Only a FrameFlag of exactly 1 marks a key frame; 0, 2 or any other value gives false.
		avframe.nIFrame = FrameFlag == 1;
		avframe.nAVType = AvType.paser(FrameType);
		// Copies the whole array, not DataLen bytes, and a null Data throws here. For example, a
		// 4096-byte array with DataLen 1500 gives data of 4096 bytes and dataLen 1500.
		avframe.data = new byte[Data.length];
		System.arraycopy(Data, 0, avframe.data, 0, avframe.data.length);
		avframe.dataLen = DataLen;
		avframe.dwSize = Reserved1;
		avframe.dwFrameRate = FrameRate;
        avframe.dwTimeStamp = TimeStamp;
		// Width is stored in gsVideoCap and Height in gsReserved.
		avframe.gsVideoCap = Width;
		avframe.gsReserved = Height;
		// Local receive time in milliseconds, kept apart from the device-supplied dwTimeStamp.
		avframe.lanTimeStamp = System.currentTimeMillis();
		streamCallback(avframe);
	}

	public abstract void eventCallback(int code, int status, String msg);

	public abstract void streamCallback(AvFrame avframe);

	/**
	 * The static natives work without a channel or session.
	 */
	public native static int NativeInit(boolean openTestLog);

	public native static int NativeUninit();

	public native static int NativeSetDebugEnable(boolean openTestLog);

    /**
     * LanGetDeviceBySearch fills the caller-supplied LanDevice for the given index instead of
     * returning one.
     */
    public native static int NativeLanSearchDevice(String did, int timeout);

    public native static void LanGetDeviceBySearch(int index, LanDevice lanDevice);

    protected native int NativeAMCreateChannel(String addr, int port, String deviceid, String user, String password);

    protected native int NativePMCreateChannel(String addr, int port, String deviceid, String user, String password);

    protected native int NativeAMDestroyChannel(int avChannel);

    protected native int NativePMDestroyChannel(int pmChannel);

	public native int NativeRelease();

	/**
	 * Getters like this fill the caller-supplied object or list and return a status code;
	 * GetDevAttrResponse treats 0 as success.
	 */
	public native int NativeGetDevAttr(int pmChannel, DeviceAttr deviceAttr);

	public native int NativeGetWifiList(int pmChannel, List<WifiInfo> wifiInfos);

	public native int NativeSetWifiInfo(int avChannel, WifiInfo wifiInfo, int actionType);

	public native int NativeSetTempSwitch(int pmChannel, int on, int tempType , String limitMax, String limitMin);

	public native int NativeSetMotionSwitch(int pmChannel, int on, int timeOut);

	public native int NativeSetElectricitySwitch(int pmChannel, int on);

    public native int NativeSetAudioSwitch(int pmChannel, int AudioType, int on);

	public native int NativeSetDefaultAlarmRing(int pmChannel, int AlarmRingType);

    public native int NativeCtrlCurAlarmRing(int pmChannel, int CtrlType);

    public native int NativeStartSpeak(int pmChannel);

    public native int NativeStopSpeak(int pmChannel);

    public native int NativeSendSpeakData(int pmChannel, byte[] data, int dataLen);

    public native int NativeDevTakePhoto(int pmChannel);

    public native int NativeSysReqRecord(int pmChannel, int record);

    public native int NativeSysReqShutdown(int pmChannel);

    public native int NativeSysReqLed(int pmChannel, int led);

	public native int NativeResetFactory(int pmChannel);

	public native int NativeSetPTZ(int avChannel, int pdwAction);

	public native int NativeCalibrationTime(int pmChannel, String devTime, String devTimeZone);

	public native int NativeSetWifiNew(int pmChannel, String ssid, String psw);

	public native int NativeStartDownloadVideo(int pmChannel, DownloadInfo downloadInfo);

	public native int NativeStopDownloadVideo(int pmChannel, DownloadInfo downloadInfo);

	public native int NativeGetVideoListForDay(int pmChannel, String MonthDay, int queryCount, List<FileDay> fileDayList);

    public native int NativeGetVideoListForMonth(int pmChannel, String queryMonth, List<FileMonth> fileMonthList);

	public native int NativeDeleteFile(int pmChannel, String fileName);

	public native int NativeSetRtspSwitchStatus(int pmChannel, int rtspSwitch);

	public native int NativeGetRtspSwitchStatus(int pmChannel);

	public native int NativeSetVideoBrightness(int pmChannel, int videoBrightness);

	public native int NativeGetVideoBrightness(int pmChannel);

    public native int NativeGetVideoResolutionInfo(int pmChannel, VideoResolutionInfo mainRes, VideoResolutionInfo subRes);

	public native int NativeSetVideoResolutionInfo(int pmChannel, VideoResolutionInfo mainRes, VideoResolutionInfo subRes);

    public native int NativeGetWorkEnvironment(int pmChannel);

    public native int NativeSetWorkEnvironment(int pmChannel, int workEvironment);

    public native int NativeGetImageColor(int pmChannel, ImageColor imageColor);

    public native int NativeSetImageColor(int pmChannel, ImageColor imageColor);

    public native String NativeQueryDayLog(int pmChannel, String queryMonth);

    public native int NativeServerType(int pmChannel, int serverType);

    public native int NativeGetTemp(int pmChannel, Temp temp);

    public native int NativeTransmit(int pmChannel, String data, DataCarrier dataCarrier);

    public native int NativeAMOpenVideoStream(int avChannel);

    public native int NativeAMOpenAudioStream(int avChannel);

    public native int NativeAMCloseVideoStream(int avChannel);

    public native int NativeAMCloseAudioStream(int avChannel);

    public native int NativeAMSwitchHdBd(int avChannel, int hdbd);

    public native int NativeSetNoiseLevel(int avChannel, int noiseLevel);

    public native int NativeGetNoiseLevel(int avChannel);


}
