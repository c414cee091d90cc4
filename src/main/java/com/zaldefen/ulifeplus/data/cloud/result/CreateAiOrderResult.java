/*
 * Parses the reply to creating an AI order and keeps the order number from data.orderNo when an
 * HTTP 200 reply has code "0".
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateAiOrderResult extends PlatResult {
     /**
      * Null unless that success path ran; optString yields an empty string if data lacks orderNo.
      */
     public String orderNo;

    public CreateAiOrderResult(int httpCode, String response) {
        super(PlatCmd.createAiOrder, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String code = jsonObject.optString("code");
                if ("0".equals(code)) {
                    // responseCode becomes 0 before data is read.
                    responseCode = 0;
                    JSONObject object = jsonObject.optJSONObject("data");
                    orderNo = object.optString("orderNo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
