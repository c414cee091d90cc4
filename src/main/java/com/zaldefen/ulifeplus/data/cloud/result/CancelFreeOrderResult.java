/*
 * Checks the reply to cancelling a free order and reports only success: responseCode becomes 0
 * when an HTTP 200 reply has code "0", and stays as it was otherwise.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelFreeOrderResult extends PlatResult {


    public CancelFreeOrderResult(int httpCode, String response) {
        super(PlatCmd.cancelFreeOrder, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        // super.response is not called here; only the inherited responseCode is consulted.
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String code = jsonObject.optString("code");
                if ("0".equals(code)) {
                    responseCode = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
