/*
 * Parses the reply to creating an Alipay order for an AI plan, keeping the signParam string from
 * data when an HTTP 200 reply has code "0".
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

//创建阿里支付宝订单信息
public class CreateAlyAiOrderResult extends PlatResult {
    /**
     * Holds data.signParam; null when the reply failed, and empty when data lacks that key.
     */
    public String orderInfo;

    public CreateAlyAiOrderResult(int httpCode, String response) {
        super(PlatCmd.createAlyAiOrder, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String code = jsonObject.optString("code");
                if ("0".equals(code)) {
                    // Success is marked before data is read.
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
