/*
 * Checks a free-payment reply for success only: when responseCode is 200 and the body's code is
 * "0", responseCode becomes 0. No other reply data is kept.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentFreeResult extends PlatResult {
    public PaymentFreeResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.paymentFree, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("code");
                // Any other code, including a missing one read as "", leaves responseCode at 200.
                if ("0".equals(code)) {
                    responseCode = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
