/*
 * Parses the reply to creating a shop device order. It keeps the order number, status, creation
 * time and product code from data when an HTTP 200 reply has code "0".
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

//创建商城设备订单
public class CreateBuyDeviceOrderResult extends PlatResult {
    public String orderNo;
    public String createTime;
    public String productCode;
    public String status;


    public CreateBuyDeviceOrderResult(int httpCode, String response) {
        super(PlatCmd.createBuyDeviceOrder, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String code = jsonObject.optString("code");
                if ("0".equals(code)) {
                    responseCode = 0;
                    JSONObject object = jsonObject.optJSONObject("data");
                    // With no data object, responseCode is still 0 but all four fields stay null.
                    if (object != null) {
                        orderNo = object.optString("orderNo");
                        status = object.optString("status");
                        // All four are read as strings whatever their JSON type, so createTime is
                        // whatever text the server sent.
                        createTime = object.optString("createTime");
                        productCode = object.optString("productCode");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
