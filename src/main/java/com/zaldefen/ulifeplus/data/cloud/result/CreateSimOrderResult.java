/*
 * Reads an order-creation reply and, on success, copies six order fields from its "data" object
 * into public strings. On a non-zero "code" that code replaces responseCode. Parsing only runs for
 * an incoming HTTP status of 200, and JSON or other exceptions are printed rather than thrown,
 * leaving the fields null.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateSimOrderResult extends PlatResult{

    public String orderNo;
    public String userId;
    public String deviceId;
    public String planId;
    public String orderCount;
    public String totalPrice;

    public CreateSimOrderResult(int responseCode, String json) {
        super(PlatCmd.createSimOrder, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject obj = new JSONObject(json);
                int code = -1;
                if(obj.has("code")){
                    code = obj.optInt("code",-1);
                }

                if (code == 0) {
                    responseCode = 0;

                    JSONObject data = obj.optJSONObject("data");
                    // A missing data object still counts as success: responseCode is 0 but every
                    // order field stays null. Once data exists, optString yields an empty string
                    // for absent keys, so the fields are non-null.
                    if(data != null){
                        orderNo = data.optString("orderNo");
                        userId = data.optString("userId");
                        deviceId = data.optString("deviceId");
                        planId = data.optString("planId");
                        orderCount = data.optString("orderCount");
                        totalPrice = data.optString("totalPrice");
                    }

                }
                else {
                    responseCode = code;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
