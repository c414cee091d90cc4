/*
 * Builds an upgrade request for device devId carrying the upgrade channel, type, download URL,
 * version, MD5 and length.
 */
package com.obravia.platform.device.ulife.request;

public class GetUpgradeInfoRequest extends UlifeDevRequest {
	public GetUpgradeInfoRequest(final int upgrade_ch, final String devId, final int upgrade_type,
			final String upgrade_url, final String upgrade_version, final String md5, final int len) {
		// Only devId goes to super; the channel travels inside Param as upgrade_channel instead.
		super(devId,0x1114);
		final Param param = (Param) body.DeviceParam;
		param.upgrade_type = upgrade_type;
		param.upgrade_channel = upgrade_ch;
		param.upgrade_url = upgrade_url;		
		param.upgrade_version = upgrade_version;
		// md5 and len are stored as upgrade_md5 and upgrade_len without any check against the
		// content at upgrade_url.
		param.upgrade_md5 = md5;
		param.upgrade_len = len;
        
	}


	@Override
	public RequestDeviceParam getRequestDeviceParam() {
		return new Param();
	}

	class Param extends RequestDeviceParam {
		public int upgrade_channel;
		public int upgrade_type;//0-接口升级，1-脚本升级
		public String upgrade_url;
		public String upgrade_version;		
		public String upgrade_md5;
		public int upgrade_len;
	}
}
