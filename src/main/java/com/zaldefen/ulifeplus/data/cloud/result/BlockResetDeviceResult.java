/*
 * Parses the reply to a device reset. The message is kept for any HTTP 200 reply, and responseCode
 * changes from 200 to 0 only when code is "0", which is how callers tell success.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockResetDeviceResult extends PlatResult {
    private String message;
    public BlockResetDeviceResult(int httpCode, String response) {
        super(PlatCmd.reSetDevice, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        super.response(jsonStr);
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String optString = jsonObject.optString("code");
                message =  jsonObject.optString("message");
                if ("0".equals(optString)) {
                    responseCode = 0;
                }
            } catch (JSONException e) {
                // A body that is not JSON leaves responseCode at 200 and message null.
                e.printStackTrace();
            }
        }
    }

    public String getMessage() {
        return message;
    }
}
