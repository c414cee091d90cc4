/*
 * Reads a PayPal token string from "data" when the code is "0", setting responseCode to 0. For any
 * other code, responseCode stays at 200 and token stays null.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取paypal授权token
 */

public class GetPaypalTokenResult extends PlatResult {

    public String token;

    public GetPaypalTokenResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getPaypalToken, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if ("0".equals(code)) {
                responseCode = 0;
                // An absent "data" gives "" rather than null.
                token = jsonObject.optString("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
