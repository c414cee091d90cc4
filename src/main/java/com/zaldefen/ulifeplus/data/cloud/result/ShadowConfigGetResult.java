/*
 * Builds a flat list of ShadowTaskPlan entries from a reply whose data.config is a JSON array
 * encoded as a string. Each element of that array holds its own config array of plans. Every plan
 * gets its type and name, its schedule decoded by Gson into a ShadowPlanSettingParamElement, and
 * an isFinished flag computed against the current clock.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.Gson;
import com.obravia.platform.api.devparam.ShadowPlanSettingParamElement;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowTaskPlan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShadowConfigGetResult extends PlatResult {
    /**
     * Null unless a success reply carries data; partly filled if a plan fails partway through.
     */
    public List<ShadowTaskPlan> shadowTaskPlanList;

    public ShadowConfigGetResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.shadowConfigGet, 0, httpResponseCode, content);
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
                    if (jData != null) {
                        try {
                            // Created before parsing, so plans read before any failure are kept.
                            shadowTaskPlanList = new ArrayList<>();
                            String config = jData.optString("config");
                            // config is a string that holds JSON, so it is parsed a second time; a
                            // missing config reads as "", which throws and is caught below,
                            // leaving an empty list.
                            JSONArray jsonArrayConfig = new JSONArray(config);
                            for (int i = 0; i < jsonArrayConfig.length(); i++) {
                                JSONObject jsonObject = jsonArrayConfig.getJSONObject(i);
                                JSONArray jsonArrayDuration = jsonObject.optJSONArray("config");
                                // Elements without a config array add nothing.
                                for (int j = 0; jsonArrayDuration != null && j < jsonArrayDuration.length(); j++) {
                                    ShadowTaskPlan shadowTaskPlan = new ShadowTaskPlan();
                                    JSONObject jsonDuration = jsonArrayDuration.getJSONObject(j);
                                    shadowTaskPlan.type = jsonDuration.optInt("type");
                                    shadowTaskPlan.name = jsonDuration.optString("name");
                                    // A plan without its config object throws here; the broad
                                    // catch below stops the remaining plans but keeps those
                                    // already added.
                                    String scheduleConfig = jsonDuration.optJSONObject("config").toString();
                                    ShadowPlanSettingParamElement shadowPlanSettingParamElement = new Gson().fromJson(scheduleConfig, ShadowPlanSettingParamElement.class);
                                    // end_time is compared in seconds against currentTimeMillis
                                    // divided by 1000: with now at 1000 and end_time at 900 the
                                    // gap is 100, so the plan is finished, while an end_time equal
                                    // to now gives 0 and is not.
                                    shadowTaskPlan.config = shadowPlanSettingParamElement;
                                    //finished when the end time has passed or enable==0
                                    shadowTaskPlan.isFinished = ((System.currentTimeMillis() / 1000) - shadowPlanSettingParamElement.end_time) > 0
                                            || shadowPlanSettingParamElement.enable == 0;
                                    shadowTaskPlanList.add(shadowTaskPlan);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
