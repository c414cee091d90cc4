/*
 * Builds the list of AI service plans from the server reply. For HTTP 200 the list is reset to
 * empty. When "code" is "0", each element of the "data" array is copied field by field into an
 * AiPackageInfo, and getData returns that list.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.Gson;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AiPackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAiPlanListResult extends PlatResult{

    /**
     * Kept only as given. The packageInfos list below stays null for non-200 replies and is empty
     * when the code is not "0".
     */
    public int handleCode;
    //获取套餐列表
    List<AiPackageInfo> packageInfos;

    public GetAiPlanListResult(int responseCode, String json, int handleCode) {
        super(PlatCmd.getAiPlanList, 0, responseCode, json);
        this.handleCode = handleCode;
    }

    @Override
    protected void response(String json) {
        if(responseCode == 200){
            try {
                Gson gson = new Gson();
                // Created before the code check, so any 200 reply yields a non-null list even if
                // parsing fails later.
                packageInfos = new ArrayList<>();

                JSONObject obj = new JSONObject(json);
                String codeStr = obj.optString("code");
                if("0".equals(codeStr)){
                    responseCode = 0;
                    JSONArray array = obj.optJSONArray("data");
                    for(int i = 0; i < array.length(); i++){
                        JSONObject js = array.optJSONObject(i);
                        AiPackageInfo aiPackageInfo = new AiPackageInfo();
                        // optString gives empty strings for missing keys, so every AiPackageInfo
                        // field is set even when the server omits it; numbers in the JSON arrive
                        // as their text form.
                        aiPackageInfo.setPlanName(js.optString("planName"));
                        aiPackageInfo.setPlanMoney(js.optString("planMoney"));
                        aiPackageInfo.setId(js.optString("id"));
                        aiPackageInfo.setPlanId(js.optString("planId"));
                        aiPackageInfo.setPlanCount(js.optString("planCount"));

                        packageInfos.add(aiPackageInfo);

                    }



                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public List<AiPackageInfo> getData() {
        return packageInfos;
    }
}
