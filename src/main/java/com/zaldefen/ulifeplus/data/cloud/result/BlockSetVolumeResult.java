/*
 * Parses the reply to a volume change, keeping the server message and setting responseCode to 0
 * when an HTTP 200 reply has code "0"; any other code leaves it at 200.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockSetVolumeResult extends PlatResult {
    private String message;

    public BlockSetVolumeResult(int httpCode, String response) {
        super(PlatCmd.setVolume, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        super.response(jsonStr);
        if (responseCode == 200) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                String code = object.optString("code");
                // optString yields an empty string, not null, when the reply has no message key.
                message =  object.optString("message");
                if ("0".equals(code)) {
                    responseCode = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    public String getMessage() {
        return message;
    }
}
