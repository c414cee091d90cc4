/*
 * Parses the reply to a remote-open request. It keeps the server message and the boolean data
 * flag, and rewrites responseCode from 200 to 0 when code is "0".
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockRemoteOpenResult extends PlatResult {
    String message;
    boolean data;
    int result;

    public BlockRemoteOpenResult(int httpCode, String response) {
        super(PlatCmd.remoteOpen, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        super.response(jsonStr);
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String code = jsonObject.optString("code");
                message = jsonObject.optString("message");
                // Read regardless of code; optBoolean gives false when data is absent or not a
                // boolean, so a false value alone does not tell a missing field from a refusal.
                data = jsonObject.optBoolean("data");
                if ("0".equals(code)) {
                    responseCode = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
