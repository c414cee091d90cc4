/*
 * Parses the free-plan order reply the same way as CreateOrderResult, but keeps orderNo behind a
 * getter.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建免费套餐订单, 得到订单号
 */
public class FreeOrderCreateResult extends PlatResult {
    protected String orderNo;

    public FreeOrderCreateResult(int responseCode, String json) {
        super(PlatCmd.freeOrderCreate, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode != 200) return;
        try {
            JSONObject obj = new JSONObject(json);
            // With -1 as the optInt fallback, a missing code or one that is not a number counts as
            // failure with responseCode -1.
            int code = obj.optInt("code", -1);
            if (code == 0) {
                responseCode = 0;
                JSONObject jData = obj.optJSONObject("data");
                if (jData != null) {
                    // Empty string when data lacks orderNo; null when data is absent or the call
                    // failed.
                    orderNo = jData.optString("orderNo");
                }
            } else {
                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getOrderNo() {
        return orderNo;
    }
}
