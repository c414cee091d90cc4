/*
 * Fills one ShadowPackageInfo from the data of a successful order-creation reply: order number,
 * user and device ids, plan id, order count, total price, status, creation time and product code.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowPackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ShadowCreateOrderResult extends PlatResult {
    /**
     * Null until a reply with code "0" is parsed.
     */
    public ShadowPackageInfo shadowPackageInfo;

    public ShadowCreateOrderResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.shadowCreateOrder, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("code");
                if ("0".equals(code)) {
                    responseCode = 0;
                    JSONObject jData = jsonRoot.optJSONObject("data");
                    // A fresh object is built on each successful parse and replaces any earlier
                    // one.
                    shadowPackageInfo = new ShadowPackageInfo();
                    shadowPackageInfo.orderNo = jData.optString("orderNo");
                    shadowPackageInfo.userId = jData.optString("userId");
                    shadowPackageInfo.deviceId = jData.optString("deviceId");
                    shadowPackageInfo.planId = jData.optInt("planId");
                    shadowPackageInfo.orderCount = jData.optInt("orderCount");
                    // totalPrice arrives as text and is converted with Float.valueOf, so "19.90"
                    // becomes 19.9f.
                    shadowPackageInfo.totalPrice = Float.valueOf(jData.optString("totalPrice"));
                    shadowPackageInfo.status = jData.optInt("status");
                    // createTime is kept as the raw string and is not parsed.
                    shadowPackageInfo.createTime = jData.optString("createTime");
                    shadowPackageInfo.productCode = jData.optString("productCode");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
