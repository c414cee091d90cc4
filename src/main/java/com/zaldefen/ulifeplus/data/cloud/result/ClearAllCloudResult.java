/*
 * Reports whether clearing all cloud storage succeeded, setting responseCode to 0 when an HTTP 200
 * reply has code "0"; no other data is read.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ClearAllCloudResult extends PlatResult {


    public ClearAllCloudResult(int httpCode, String response) {
        super(PlatCmd.clearAllCloud, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String code = jsonObject.optString("code");
                if ("0".equals(code)) {
                    // Any other code, or a body that fails to parse, leaves responseCode at 200.
                    responseCode = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
