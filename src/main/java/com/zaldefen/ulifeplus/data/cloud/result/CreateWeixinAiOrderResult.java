/*
 * Parses an AI order-creation reply; only an HTTP 200 reply whose "code" reads as "0" sets
 * responseCode to 0 and keeps the "data" object.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateWeixinAiOrderResult extends PlatResult{
    public JSONObject jsonObject;
    public CreateWeixinAiOrderResult(int responseCode, String json) {
        super(PlatCmd.createWeixinAiOrder, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject obj = new JSONObject(json);
                // optString turns a numeric 0 into "0", so both forms count as success; any other
                // code leaves responseCode at 200.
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
