/*
 * Acknowledges an AI-parameter update: responseCode becomes 0 when the body's code is "0", and no
 * reply data is stored.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAiParamResult extends PlatResult {
    /**
     * Supplied by the caller and kept for the caller; response never reads it.
     */
    public int handleCode;
    public SetAiParamResult(int httpResponseCode, String content, int handleCode) {
        super(PlatResult.PlatCmd.setAiParam, 0, httpResponseCode, content);
        this.handleCode = handleCode;
    }

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("code");
                // Other codes are dropped, which leaves responseCode at 200.
                if ("0".equals(code)) {
                    responseCode = 0;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
