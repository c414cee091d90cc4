/*
 * Checks a server-side PayPal payment reply for success only: responseCode changes from 200 to 0
 * when the body's code is "0", and nothing else is stored.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PaypalServerPayResult extends PlatResult {
    public PaypalServerPayResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.paypalServerPay, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("code");
                // A failure code is not copied, so callers see 200 both for a failure code and for
                // a body that fails to parse.
                if ("0".equals(code)) {
                    responseCode = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
