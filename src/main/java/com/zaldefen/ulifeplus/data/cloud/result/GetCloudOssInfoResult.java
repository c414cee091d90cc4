/*
 * Parses the cloud OSS credential reply for one device. It copies the JSON data object into
 * OssInfo in one step with the inherited Gson instance, rather than field by field. deviceId and
 * handleCode come from the constructor and are kept so the receiver can match the result to its
 * request.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCloudOssInfoResult extends PlatResult {
    public String deviceId;
    public int handleCode;

    public OssInfo data;

    public GetCloudOssInfoResult(int cmd, String resp, String deviceId, int handleCode) {
        super(PlatCmd.getCloudOssInfo, 0, cmd, resp);
        this.deviceId = deviceId;
        this.handleCode = handleCode;
    }

    @Override
    protected void response(String result) {
        // The payload carries storage credentials, so only the status is logged
        Log.e("GetCloudOssInfoResult", "response: " + responseCode);

        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Without a code field the value stays -1, so responseCode becomes -1 and data
                // stays null.
                int code = -1;
                if (jsonObject.has("code")) {
                    code = jsonObject.getInt("code");
                }
                String dataJson = null;
                if (jsonObject.has("data")) {
                    JSONObject jData = jsonObject.getJSONObject("data");
                    dataJson = jData.toString();
                }
                if (code == 0) {
                    responseCode = 0;
                    // If code is 0 but the data object was absent, dataJson is null; Gson returns
                    // null for a null string, so data stays null.
                    data = gson.fromJson(dataJson, OssInfo.class);
                } else {
                    responseCode = code;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
