/*
 * Parses the reply to the getCloudJdInfo platform command into an OssInfo. The deviceId and
 * handleCode given to the constructor are kept in public fields and are never read here. When
 * responseCode is 200, the body's "code" becomes the final responseCode: 0 means success and the
 * "data" object is mapped through Gson.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取京东Oss信息
 */
public class GetCloudJdInfoResult extends PlatResult {

    public String deviceId;
    public OssInfo data;
    public int handleCode;

    public GetCloudJdInfoResult(int requestCode, String msg, String deviceId, int handleCode) {
        super(PlatCmd.getCloudJdInfo, 0, requestCode, msg);
        this.deviceId = deviceId;
        this.handleCode = handleCode;
    }

    @Override
    protected void response(String response) {
        Log.e("GetCloudOssInfoResult", "responseCode: " + responseCode);
        if (responseCode == 200) {
            try {
                JSONObject obj = new JSONObject(response);
                // A missing "code" keeps -1, so such a reply counts as a failure and ends with
                // responseCode -1.
                int coed = -1;
                if (obj.has("code")) {
                    coed = obj.getInt("code");
                }
                String data = null;
                if (obj.has("data")) {
                    // getJSONObject throws JSONException if "data" is not an object; the catch
                    // below handles it.
                    data = obj.getJSONObject("data").toString();
                }

                if (coed == 0) {
                    responseCode = 0;
                    // If "data" was absent, the string is null, Gson returns null and the guard
                    // below skips it.
                    this.data = gson.fromJson(data, OssInfo.class);
                    if (this.data != null) {
                        // Every OssInfo parsed from this command gets cloudType set to 5.
                        this.data.cloudType = 5;
                    }
                } else {
                    // A server error code replaces the HTTP 200; for example, a "code" of 1002
                    // leaves responseCode 1002.
                    responseCode = coed;
                }
            } catch (JSONException e) {
                // On a JSON error, data stays null and responseCode keeps whatever was set before
                // the throw.
                e.printStackTrace();
            }
        }
    }
}
