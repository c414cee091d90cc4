/*
 * Parses the free-plan reply into one PackageInfo with Gson; responseCode becomes 0 on code 0, or
 * the server code otherwise.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备可领取的免费套餐; data 为空表示没有可领取的免费套餐
 */
public class FreePlanResult extends PlatResult {
    protected PackageInfo data;

    public FreePlanResult(int responseCode, String json) {
        super(PlatCmd.freePlan, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode != 200) return;
        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            if (code == 0) {
                responseCode = 0;
                JSONObject jData = obj.optJSONObject("data");
                // A null or non-object data leaves data null while responseCode is 0, which is how
                // "no free plan" shows up. On failure data is also null, so check responseCode
                // before reading null as "no plan".
                if (jData != null) {
                    data = gson.fromJson(jData.toString(), PackageInfo.class);
                }
            } else {
                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PackageInfo getData() {
        return data;
    }
}
