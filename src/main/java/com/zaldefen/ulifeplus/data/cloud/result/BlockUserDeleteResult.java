/*
 * Parses the reply to deleting a lock user: on HTTP 200 the message is stored, and responseCode
 * becomes 0 only for code "0".
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockUserDeleteResult extends PlatResult {
    String message;
    public BlockUserDeleteResult(int httpCode, String response) {
        super(PlatCmd.delLockUser, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        super.response(jsonStr);
        if (responseCode == 200) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                String code = object.optString("code");
                message =  object.optString("message");
                // Code is compared as a string, so a numeric 0 in the JSON also matches, because
                // optString converts it to "0".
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
