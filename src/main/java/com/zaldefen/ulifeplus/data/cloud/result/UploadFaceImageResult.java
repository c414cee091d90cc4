/*
 * Reads the reply to a face-image upload: for a 200 reply, the JSON "code" becomes responseCode,
 * with 0 taking the success branch, and on success personId is taken from the "data" object.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传人脸图片: 成功时带回人员 personId, msg 为服务器的提示
 */
public class UploadFaceImageResult extends PlatResult {
    public String msg;
    public String personId;

    public UploadFaceImageResult(int httpResponseCode, String content) {
        super(PlatCmd.uploadFaceImage, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode != 200) return;
        try {
            JSONObject obj = new JSONObject(content);
            int code = obj.optInt("code", -1);
            // msg is read before the code is checked, so it is set on both the success and the
            // failure branch.
            msg = obj.optString("msg");
            if (code == 0) {
                responseCode = 0;
                JSONObject data = obj.optJSONObject("data");
                // Without a data object, personId stays null even though responseCode is already
                // 0.
                if (data != null) {
                    personId = data.optString("personId");
                }
            } else {
                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
