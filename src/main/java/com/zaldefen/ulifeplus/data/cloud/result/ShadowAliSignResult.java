/*
 * Extracts a signParam string from data when the reply's code is "0", after first setting
 * responseCode to 0.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ShadowAliSignResult extends PlatResult {
    /**
     * Null until a success reply is parsed; optString gives "" when data has no signParam.
     */
    public String signParam;

    public ShadowAliSignResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.shadowAliSign, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("code");
                if ("0".equals(code)) {
                    // Set before data is touched, so responseCode is 0 even if reading data then
                    // fails.
                    responseCode = 0;
                    JSONObject data = jsonRoot.optJSONObject("data");
                    signParam = data.optString("signParam");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
