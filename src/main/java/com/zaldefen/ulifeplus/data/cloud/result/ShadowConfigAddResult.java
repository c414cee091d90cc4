/*
 * Confirms that a config was added: responseCode changes from 200 to 0 when the body's code is
 * "0", and nothing else from the reply is kept.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ShadowConfigAddResult extends PlatResult {
    public ShadowConfigAddResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.shadowConfigAdd, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("code");
                // Other codes, or a body that fails to parse, leave responseCode at 200.
                if ("0".equals(code)) {
                    responseCode = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
