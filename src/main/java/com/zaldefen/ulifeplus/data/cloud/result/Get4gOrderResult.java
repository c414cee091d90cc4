/*
 * Parses the list of 4G plan orders for a SIM card. On HTTP 200 and code "0" the data array maps
 * with Gson into dataBean items; any other code goes to responseCode.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物联网卡(iccid)的4G套餐订单列表
 */
public class Get4gOrderResult extends PlatResult {
    /**
     * Null until a successful reply with a data array arrives; an empty array gives an empty list.
     */
    protected List<dataBean> dataList;

    public Get4gOrderResult(int httpResponseCode, String content) {
        super(PlatCmd.get4GOrder, 0, httpResponseCode, content);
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
                    dataList = gson.fromJson(data.toString(), new TypeToken<List<dataBean>>(){}.getType());
                }
            } else {
                // Becomes -1 when code is missing or not numeric, so a failure never reads as 0.
                responseCode = jsonObject.optInt("code", -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<dataBean> getDataList() {
        return dataList;
    }

    /**
     * Every field stays a string as sent, including status and the start and end times, so callers
     * must parse them before comparing.
     */
    public static class dataBean {
        private String planId;
        private String planName;
        private String status;
        private String startTime;
        private String endTime;

        public String getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public String getStatus() {
            return status;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
