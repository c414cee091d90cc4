/*
 * Reads the available plans from the data array of a reply with code "0", one ShadowPlan per
 * element with id, name, price, original price, remark, cycle and product code. The prices and the
 * cycle arrive as strings and are converted as they are read.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowPlan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShadowPlanResult extends PlatResult {
    public ShadowPlanResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.shadowPlan, 0, httpResponseCode, content);
    }
    /**
     * Null before a success reply; empty when data is missing.
     */
    public List<ShadowPlan> shadowPlanList;

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("code");
                if ("0".equals(code)) {
                    responseCode = 0;
                    shadowPlanList = new ArrayList<>();
                    JSONArray jData = jsonRoot.optJSONArray("data");
                    for (int i = 0; jData != null && i < jData.length(); i++) {
                        JSONObject jo = jData.optJSONObject(i);
                        ShadowPlan shadowPlan = new ShadowPlan();
                        shadowPlan.planId = jo.optInt("planId");
                        shadowPlan.planName = jo.optString("planName");
                        // Float.valueOf turns a price string such as "9.99" into 9.99f.
                        shadowPlan.price = Float.valueOf(jo.optString("price"));
                        // originalPrice has its own try, so a missing value, read as "", leaves
                        // the field at its default and the plan is still added.
                        try {
                            shadowPlan.originalPrice = Float.valueOf(jo.optString("originalPrice"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        shadowPlan.remark = jo.optString("remark");
                        // cycle arrives as a string and is converted to an integer, so "12" gives
                        // 12.
                        shadowPlan.cycle = Integer.valueOf(jo.optString("cycle"));
                        shadowPlan.productCode = jo.optString("productCode");
                        shadowPlanList.add(shadowPlan);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
