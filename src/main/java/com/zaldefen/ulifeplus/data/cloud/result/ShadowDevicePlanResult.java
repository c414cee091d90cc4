/*
 * Lists a device's plan records from the data array of a reply with code "0", one DevShadowPlan
 * per element. Some JSON keys are renamed on the way: orderNo fills orderId and username fills
 * userName.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.DevShadowPlan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShadowDevicePlanResult extends PlatResult {
    public ShadowDevicePlanResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.shadowDevicePlan, 0, httpResponseCode, content);
    }

    /**
     * Null unless a success reply was parsed; empty when data is missing or holds no elements.
     */
    public List<DevShadowPlan> devShadowPlanList;

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("code");
                if ("0".equals(code)) {
                    responseCode = 0;
                    devShadowPlanList = new ArrayList<>();
                    JSONArray jData = jsonRoot.optJSONArray("data");
                    // The null test in the loop condition turns a missing array into zero
                    // iterations.
                    for (int i = 0; jData != null && i < jData.length(); i++) {
                        JSONObject jo = jData.optJSONObject(i);
                        DevShadowPlan shadowPlan = new DevShadowPlan();
                        shadowPlan.orderId = jo.optString("orderNo");
                        shadowPlan.deviceId = jo.optString("deviceId");
                        shadowPlan.userName = jo.optString("username");
                        // optInt gives 0 for a missing or non-numeric time, and serviceStatus
                        // follows the same rule.
                        shadowPlan.startTime = jo.optInt("startTime");
                        shadowPlan.endTime = jo.optInt("endTime");
                        shadowPlan.serviceStatus = jo.optInt("serviceStatus");
                        devShadowPlanList.add(shadowPlan);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
