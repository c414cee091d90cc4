/*
 * Reads the latest firmware for a device type: version, download URL, description, file size and
 * MD5. response maps the JSON through gson and copies each Body field into the public fields of
 * the same meaning.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 某类设备的最新固件；requestCode 是发请求时给的 code，用来区分请求方
 */
public class CheckNewerVerResult extends PlatResult {

    public String deviceType;
    public String version;
    public String url;
    public String desc;
    public long fileSize;
    public String MD5;

    /**
     * The fifth argument passes the caller's requestCode on to PlatResult, unlike the
     * four-argument results.
     */
    public CheckNewerVerResult(int eventType, int responseCode, String json, int requestCode) {
        super(PlatCmd.checkNewerVer, eventType, responseCode, json, requestCode);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        deviceType = response.Body.DeviceType;
        version = response.Body.Version;
        url = response.Body.Url;
        desc = response.Body.Desc;
        // fileSize is a long, so sizes beyond the int range survive. It stays 0 when the reply has
        // no Body or no FileSize.
        fileSize = response.Body.FileSize;
        MD5 = response.Body.MD5;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public String DeviceType;
            public String Version;
            public String Url;
            public String Desc;
            public long FileSize;
            public String MD5;
        }
    }
}
