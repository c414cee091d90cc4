/*
 * Parses the AI-store order reply. On HTTP 200 with code "0" it sets responseCode to 0 and maps
 * data into OrderResult; otherwise it stores the server code, or -1 when the code is absent or not
 * numeric.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AI商店下单, 得到订单号 (订单创建后未支付)
 */
public class AiStoreCreateOrderResult extends PlatResult {
    protected OrderResult orderResult;

    public AiStoreCreateOrderResult(int httpResponseCode, String content) {
        super(PlatCmd.aiStoreCreateOrder, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(content);
            if ("0".equals(jsonObject.optString("code"))) {
                responseCode = 0;
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    // orderResult stays null if data is missing or not an object, even though
                    // responseCode is already 0.
                    orderResult = gson.fromJson(data.toString(), OrderResult.class);
                }
            } else {
                responseCode = jsonObject.optInt("code", -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public OrderResult getOrderResult() {
        return orderResult;
    }

    /**
     * Gson fills orderNo by name from the data object and ignores other keys.
     */
    public static class OrderResult {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
