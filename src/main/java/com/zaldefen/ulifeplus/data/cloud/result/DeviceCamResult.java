/*
 * Interprets the reply to a device camera photo request, mapping its "status" field onto
 * responseCode and keeping data.message for getMessage. It calls the parent's response first and
 * logs the raw body before its own parsing.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCamResult extends PlatResult {
    private final String TAG = getClass().getSimpleName();
    private String message;
    public DeviceCamResult(int responseCode, String json) {
        super(PlatCmd.deviceCamVPhoto, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        super.response(json);
        Log.e(TAG, "response: " + json );
        if(responseCode == 200){
            try {
                JSONObject obj = new JSONObject(json);
                String status = obj.optString("status");
                // Success here is a "status" of "200", not the "code" "0" used by the other
                // results. Any other numeric status becomes responseCode.
                if("200".equals(status)){
                    responseCode = 0;
                }else{
                    try {
                        // Example: status "404" sets responseCode to 404. A non-numeric status is
                        // printed and ignored, so responseCode stays 200.
                        responseCode = Integer.parseInt(status);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Read whatever the status was; getJSONObject throws when "data" is missing, which
                // is caught below and leaves message null while responseCode keeps the value set
                // above.
                JSONObject js = obj.getJSONObject("data");
                message = js.optString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    public String getMessage() {
        return message;
    }
}
