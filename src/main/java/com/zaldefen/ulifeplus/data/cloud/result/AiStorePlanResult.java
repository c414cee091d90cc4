/*
 * Parses the plan list for one AI algorithm type. response keeps the list only on HTTP 200 with
 * code "0", and the type given to the constructor travels with the result.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AI商店某一类算法(type)的套餐列表; type 为请求时的类型, 用来丢弃过时的应答
 */
public class AiStorePlanResult extends PlatResult {
    protected List<AiStorePlanBean> aiStorePlanBeanList;
    /**
     * Copied from the constructor argument, never read from the reply body.
     */
    protected int type;

    public AiStorePlanResult(int httpResponseCode, String content, int type) {
        super(PlatCmd.aiStorePlan, 0, httpResponseCode, content);
        this.type = type;
    }

    @Override
    protected void response(String content) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(content);
            if ("0".equals(jsonObject.optString("code"))) {
                responseCode = 0;
                JSONArray data = jsonObject.optJSONArray("data");
                if (data != null) {
                    // Each element maps to an AiStorePlanBean by key name; a missing price stays
                    // null and a missing planId becomes 0.
                    aiStorePlanBeanList = gson.fromJson(data.toString(), new TypeToken<List<AiStorePlanBean>>(){}.getType());
                }
            } else {
                // A failure code replaces the HTTP 200; a code that is absent or not a number
                // gives -1.
                responseCode = jsonObject.optInt("code", -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<AiStorePlanBean> getAiStorePlanBeanList() {
        return aiStorePlanBeanList;
    }

    public int getType() {
        return type;
    }

    public static class AiStorePlanBean {
        private int planId;
        private String planName;
        private String price;

        public int getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public String getPrice() {
            return price;
        }
    }
}
