/*
 * Reads the bind-status reply by mapping its string status onto responseCode and keeping
 * data.message in message.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BindByDeviceStatusResult extends PlatResult {
    private final String TAG = this.getClass().getSimpleName();
    private String message;

    public BindByDeviceStatusResult(int reqId, String asId) {
        super(PlatCmd.bindStatus, 0, reqId, asId);

    }


    @Override protected void response(String asId) {
        super.response(asId);
        Log.e(TAG, "response: " + asId);

        if (responseCode != 200) {
            return;
        }
        try {

            JSONObject jsonObject = new JSONObject(asId);
            String status = jsonObject.optString("status");
            // A status of "200" maps to 0, and any other numeric status is stored as it is, e.g.
            // "403" becomes 403. A missing or non-numeric status makes parseInt throw
            // NumberFormatException, which is caught below, so responseCode stays 200.
            if ("200".equals(status)) {
                responseCode = 0;
            } else {
                responseCode = Integer.parseInt(status);
            }

            // This runs after the status mapping, so a missing data object throws only after
            // responseCode has changed, and message then stays null.
            message = jsonObject.getJSONObject("data").optString("message");

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }


    }

    public String getMessage() {
        return message;
    }


}
