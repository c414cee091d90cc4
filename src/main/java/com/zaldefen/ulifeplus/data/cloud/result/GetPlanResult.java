/*
 * Parses the cloud-plan catalogue into a list of PackageInfo with Gson; responseCode becomes 0 on
 * code 0, and otherwise the server code or -1.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云存储套餐列表
 */
public class GetPlanResult extends PlatResult {
    /**
     * Null unless the reply succeeded with a data array, so check for null before iterating.
     */
    protected List<PackageInfo> data;

    public GetPlanResult(int responseCode, String json) {
        super(PlatCmd.getPlan, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode != 200) return;
        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            if (code == 0) {
                responseCode = 0;
                JSONArray arr = obj.optJSONArray("data");
                if (arr != null) {
                    data = gson.fromJson(arr.toString(), new TypeToken<List<PackageInfo>>(){}.getType());
                }
            } else {
                responseCode = code;
            }
        } catch (JSONException e) {
            // Invalid JSON leaves responseCode at 200 and data null, so only responseCode 0 marks
            // a usable list.
            e.printStackTrace();
        }
    }

    public List<PackageInfo> getData() {
        return data;
    }
}
