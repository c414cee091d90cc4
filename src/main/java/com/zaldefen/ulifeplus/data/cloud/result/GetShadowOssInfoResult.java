/*
 * Parses a device shadow's OSS storage reply by turning the "data" object back into text and
 * deserializing it with the inherited gson into OssInfo. responseCode must be 200 on entry; it
 * then takes the integer "code", or -1 when that key is absent.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取影子的OSS存储信息
 */
public class GetShadowOssInfoResult extends PlatResult {

    public OssInfo data;
    /**
     * The constructor stores deviceId and handleCode unchanged, and response does not read them.
     */
    public String deviceId;
    public int handleCode;

    public GetShadowOssInfoResult(int errorCode, String result, String deviceID, int handleCode) {
        super(PlatResult.PlatCmd.getShadowOssInfo, 0, errorCode, result);
        this.deviceId = deviceID;
        this.handleCode = handleCode;
    }

    /**
     * 解析 data 对象为 {@link OssInfo}
     *
     * @param result result
     */
    @Override
    protected void response(String result) {
        if (responseCode != 200) return;

        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = -1;
            if (jsonObject.has("code")) {
                code = jsonObject.getInt("code");
            }
            String ossResult = null;
            if (jsonObject.has("data")) {
                // Read before the code check. getJSONObject throws if "data" is not an object,
                // leaving responseCode at 200.
                ossResult = jsonObject.getJSONObject("data").toString();
            }
            if (code == 0) {
                responseCode = 0;
                // When "data" was absent, ossResult is null and Gson returns null, so data is null
                // while responseCode is 0.
                data = gson.fromJson(ossResult, OssInfo.class);
            } else {
                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
