/*
 * Fetches signed order information. For HTTP 200 with "code" "0" it sets responseCode to 0 and
 * copies data.signParam into orderInfo; otherwise orderInfo stays null.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAliOrderInfoResult extends PlatResult{
    public String orderInfo;

    public GetAliOrderInfoResult(int responseCode, String json) {
        super(PlatCmd.getAliOrderInfo, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject obj = new JSONObject(json);
                String codeStr = obj.optString("code");

                if ("0".equals(codeStr)) {
                    responseCode = 0;

                    // signParam is read with optString, so an absent key gives an empty string
                    // rather than null.
                    JSONObject data = obj.optJSONObject("data");
                    orderInfo = data.optString("signParam");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
