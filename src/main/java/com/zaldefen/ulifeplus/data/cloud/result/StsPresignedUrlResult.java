/*
 * Turns the reply to the presigned-upload-address command into a status: for a 200 reply, the JSON
 * "code" replaces responseCode, or -1 when that field is missing.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取上传文件的预签名地址
 */
public class StsPresignedUrlResult extends PlatResult {

    public StsPresignedUrlResult(int httpResponseCode, String content) {
        super(PlatCmd.stsPresignedUrl, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(content);
            responseCode = jsonObject.optInt("code", -1);
        } catch (JSONException e) {
            // A body that is not valid JSON is only logged, so responseCode stays 200.
            e.printStackTrace();
        }
    }
}
