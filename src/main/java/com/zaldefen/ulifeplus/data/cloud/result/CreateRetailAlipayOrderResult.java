/*
 * Parses the reply to creating a retail Alipay order, keeping data.signParam as orderInfo when an
 * HTTP 200 reply has code "0".
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

//创建零售支付宝订单信息
public class CreateRetailAlipayOrderResult extends PlatResult {
    /**
     * Null until that success path runs; empty if data has no signParam key.
     */
    public String orderInfo;

    public CreateRetailAlipayOrderResult(int httpCode, String response) {
        super(PlatCmd.createRetailAlipayOrder, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String code = jsonObject.optString("code");
                if ("0".equals(code)) {
                    // responseCode becomes 0 before data is looked up, so other codes leave it at
                    // 200.
                    responseCode = 0;
                    JSONObject object = jsonObject.optJSONObject("data");
                    orderInfo = object.optString("signParam");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
