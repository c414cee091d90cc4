/*
 * Parses a registration reply that reports success through a status field of "200", not a code of
 * "0", and keeps data.fcm_token. The base handler runs first, and the body is parsed only when
 * responseCode is then 200.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterIMResult extends PlatResult {
    private final String TAG = getClass().getSimpleName();
    private String fcmToken;

    public RegisterIMResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.registerIM, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        super.response(content);
        // the body carries the push token, so it is not logged
        Log.e(TAG, "response: " + responseCode);
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("status");
                // Success maps to 0. Any other status is parsed into responseCode; a non-numeric
                // status throws and leaves responseCode at 200.
                if ("200".equals(code)) {
                    responseCode = 0;
                    // getJSONObject throws when data is missing; responseCode is already 0 by
                    // then, and fcmToken stays null.
                    JSONObject json = jsonRoot.getJSONObject("data");
                    if (json.has("fcm_token")) {
                        fcmToken = json.getString("fcm_token");
                    }
                } else {
                    responseCode = Integer.parseInt(code);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
