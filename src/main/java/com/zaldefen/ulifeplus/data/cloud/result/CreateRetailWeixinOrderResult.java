/*
 * Parses the server's reply to an order-creation request: when the HTTP status is 200 and the
 * body's "code" field reads as "0", responseCode is rewritten to 0 and the "data" object is kept
 * in jsonObject for the caller.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateRetailWeixinOrderResult extends PlatResult{

    public JSONObject jsonObject;
    public CreateRetailWeixinOrderResult(int responseCode, String json) {
        super(PlatCmd.createRetailWeixinOrder, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        // Any other status or a non-zero code leaves responseCode as passed in and jsonObject
        // null.
        if (responseCode == 200) {
            try {
                JSONObject obj = new JSONObject(json);
                String codeStr = obj.optString("code");

                if ("0".equals(codeStr)) {
                    responseCode = 0;

                    jsonObject = obj.optJSONObject("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
