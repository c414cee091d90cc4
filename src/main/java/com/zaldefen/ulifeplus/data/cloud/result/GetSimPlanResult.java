/*
 * Parses the list of SIM plans by deserializing the "data" array with the inherited gson through a
 * TypeToken for List<SimPlan>. responseCode must be 200 on entry and then takes the integer
 * "code", or -1 when it is missing or non-numeric.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.SimPlan;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取SIM卡套餐列表
 */

public class GetSimPlanResult extends PlatResult {

    /**
     * Null for a nonzero code or a missing "data" array, and otherwise whatever Gson builds from
     * the array.
     */
    protected List<SimPlan> simPlanList;

    public GetSimPlanResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getSimPlan, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code ;
            if (jsonObject.has("code")) {
                code = jsonObject.optInt("code", -1);
            } else {
                code = -1;
            }

            if (code == 0) {
                responseCode = 0;
                JSONArray dataArray = jsonObject.optJSONArray("data");
                // When "data" is absent or not an array, responseCode is still 0 and the list
                // stays null.
                if (dataArray != null) {
                    simPlanList = gson.fromJson(dataArray.toString(), new TypeToken<List<SimPlan>>() {
                    }.getType());
                }
            } else {
                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Can return null; see simPlanList.
     */
    public List<SimPlan> getSimPlanList() {
        return simPlanList;
    }
}
