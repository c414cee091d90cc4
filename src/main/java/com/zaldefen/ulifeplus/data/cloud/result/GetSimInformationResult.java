/*
 * Parses SIM plan and data-usage information into simPlanList, choosing the reply shape with the
 * UlifeplusApp.app.useYkl flag. When the flag is set, "data" is one object whose flow figures
 * become a single list entry through mergeSimPlanList. Otherwise "data" is an array deserialized
 * by the inherited gson. responseCode must be 200 on entry and then takes the integer "code", or
 * -1.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.SimPlanInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户SIM卡信息
 */

public class GetSimInformationResult extends PlatResult {
    /**
     * Null when the code is not 0, or when the array form lacks "data". In the object form it
     * holds exactly one entry.
     */
    public List<SimPlanInfo> simPlanList;

    public String endFlow;
    public String usedFlow;

    /**
     * Defaults to 0 when "endTime" is absent or not numeric.
     */
    public long endTime;

    public GetSimInformationResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getSimInformation, 0, errorCode, result);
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

                if (UlifeplusApp.app.useYkl) {
                    // In this form "data" must be an object; otherwise getJSONObject throws and
                    // the catch leaves responseCode 0 with simPlanList null.
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    endFlow = dataObj.optString("endFlow");
                    usedFlow = dataObj.optString("usedFlow");
                    endTime = dataObj.optLong("endTime");

                    mergeSimPlanList();
                } else {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    if (dataArray != null) {
                        // The anonymous TypeToken subclass carries the generic List<SimPlanInfo>
                        // type to Gson.
                        simPlanList = gson.fromJson(dataArray.toString(), new TypeToken<List<SimPlanInfo>>() {
                        }.getType());
                    }
                }
            } else {
                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将返回的流量信息作为一项加入套餐列表
     */
    private void mergeSimPlanList() {
        // On the response path this branch is the only writer, so the list is normally created
        // fresh here.
        if (this.simPlanList == null) {
            simPlanList = new ArrayList<>();
        }

        SimPlanInfo simPlanInfo = new SimPlanInfo();
        // The number is stored as text, so 86400 becomes "86400", and a missing endTime becomes
        // "0".
        simPlanInfo.endTime = endTime + "";
        simPlanInfo.monthlyFlow = endFlow;
        simPlanInfo.useFlow = usedFlow;

        simPlanList.add(simPlanInfo);
    }
}
