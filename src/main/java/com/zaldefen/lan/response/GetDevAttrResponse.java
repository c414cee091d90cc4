/*
 * Reads the device's attributes over a management channel and turns them into a GetDevAttrResult.
 * doResquest passes an empty DeviceAttr to NativeGetDevAttr. Only when the call returns 0 does it
 * copy the filled fields into a new attr, turning empty strings into null. Both the success and
 * failure builders wrap cmd, the response code and the current attr. After a failure, attr
 * therefore still holds the result of an earlier successful call on this object, or null if there
 * was none.
 */
package com.zaldefen.lan.response;

import android.text.TextUtils;

import com.zaldefen.lan.entity.DeviceAttr;
import com.zaldefen.lan.jni.LanSession;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.lan.result.GetDevAttrResult;

public abstract class GetDevAttrResponse extends BaseResponse<GetDevAttrResult> {

	/**
	 * Assigned only on a successful request and read by both result builders.
	 */
	protected DeviceAttr attr;

	public GetDevAttrResponse(LanSession session) {
		super(session, BaseResult.PlatCmd.getDevAttr);
	}

	@Override
	protected GetDevAttrResult getSuccessData(int responseCode) {
		return new GetDevAttrResult(cmd, responseCode, attr);
	}

	@Override
	protected GetDevAttrResult getFailedData(int responseCode) {
		return new GetDevAttrResult(cmd, responseCode, attr);
	}

	@Override
	protected int doResquest(int mpChannel) {
		// A fresh DeviceAttr for the native call to fill; it is discarded after its values are
		// copied.
		DeviceAttr deviceAttr = new DeviceAttr();
		int responseCode = session.NativeGetDevAttr(mpChannel, deviceAttr);

		// On any nonzero code, attr is left untouched and the code is returned as is.
		if (0 == responseCode) {
			attr = new DeviceAttr();
			// TextUtils.isEmpty treats null and "" alike, so both become null. Any other value is
			// copied into a new String object.
			attr.devName = TextUtils.isEmpty(deviceAttr.devName) ? null : new String(deviceAttr.devName);
			attr.devId = TextUtils.isEmpty(deviceAttr.devId) ? null : new String(deviceAttr.devId);
			attr.wifiMac = TextUtils.isEmpty(deviceAttr.wifiMac) ? null : new String(deviceAttr.wifiMac);
			attr.lineMac = TextUtils.isEmpty(deviceAttr.lineMac) ? null : new String(deviceAttr.lineMac);
			attr.devType = TextUtils.isEmpty(deviceAttr.devType) ? null : new String(deviceAttr.devType);
			attr.fw = TextUtils.isEmpty(deviceAttr.fw) ? null : new String(deviceAttr.fw);
			attr.hw = TextUtils.isEmpty(deviceAttr.hw) ? null : new String(deviceAttr.hw);
			// Non-string fields are copied directly without any null or empty handling.
			attr.allSafety = deviceAttr.allSafety;
			attr.loopVideo = deviceAttr.loopVideo;
			attr.wdr = deviceAttr.wdr;
			attr.recordDuration = TextUtils.isEmpty(deviceAttr.recordDuration) ? null : new String(deviceAttr.recordDuration);
			attr.motion = deviceAttr.motion;
			attr.noise = deviceAttr.noise;
			attr.night = deviceAttr.night;
			attr.alarmtone = deviceAttr.alarmtone;
			attr.MotionSensitivity = deviceAttr.MotionSensitivity;
			attr.AudioSensitivity = deviceAttr.AudioSensitivity;
			attr.TemperatureAlarm = deviceAttr.TemperatureAlarm;
			attr.Upperlimit = deviceAttr.Upperlimit;
			attr.Lowerlimit = deviceAttr.Lowerlimit;
			attr.tempType = deviceAttr.tempType;
			attr.lowbatery = deviceAttr.lowbatery;
			attr.PlayCradlesong = deviceAttr.PlayCradlesong;
			attr.apSsid = TextUtils.isEmpty(deviceAttr.apSsid) ? null : new String(deviceAttr.apSsid);
			attr.apPsw = TextUtils.isEmpty(deviceAttr.apPsw) ? null : new String(deviceAttr.apPsw);
		}

		return responseCode;
	}
}
