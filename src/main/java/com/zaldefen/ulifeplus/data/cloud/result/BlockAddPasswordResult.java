/*
 * Turns a 200 add-password reply with code "0" into responseCode 0, and keeps the reply's
 * top-level message string.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockAddPasswordResult extends PlatResult {
    private String message;

    public BlockAddPasswordResult(int reqId, String asId) {
        super(PlatCmd.addPassword, 0, reqId, asId);

    }

    @Override protected void response(String asId) {
        super.response(asId);
        if (responseCode != 200) {
            return;
        }

        try {

            JSONObject jsonObject = new JSONObject(asId);
            String added = jsonObject.optString("code");
            // message is read before the code check, so it is kept for failed codes too; a missing
            // key gives an empty string.
            message = jsonObject.optString("message");
            if ("0".equals(added)) {
                responseCode = 0;

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getMessage() {
        return message;
    }
}
