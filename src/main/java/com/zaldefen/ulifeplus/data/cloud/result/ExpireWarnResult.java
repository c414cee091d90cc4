/*
 * Parses a single expiry warning reply. For HTTP 200 it keeps the server message, and when "code"
 * is "0" it sets responseCode to 0 and stores "data" as plain text for getData.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpireWarnResult extends PlatResult{
    private final String TAG = getClass().getSimpleName();
    private String message;
    private String data;
    public ExpireWarnResult(int responseCode, String json) {
        super(PlatCmd.expireWarn, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {

                JSONObject obj = new JSONObject(json);
                String code = obj.optString("code");
                message = obj.optString("message");

                //success code == 0
                if ("0".equals(code)) {
                    responseCode = 0;
                    // optString returns the value as text, so an object or number under "data"
                    // arrives in its JSON string form, and a missing key gives an empty string.
                    data = obj.optString("data");

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

}
