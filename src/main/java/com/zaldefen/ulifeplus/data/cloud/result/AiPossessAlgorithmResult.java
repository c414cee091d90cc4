/*
 * Parses the reply listing the AI algorithms a device owns. response works only on HTTP 200, turns
 * a code of "0" into responseCode 0 and maps the data array with Gson into AlgorithmBean items.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备已拥有的AI算法 (type 1~6, image 为算法图标地址)
 */
public class AiPossessAlgorithmResult extends PlatResult {
    protected List<AlgorithmBean> algorithmList;

    public AiPossessAlgorithmResult(int httpResponseCode, String content) {
        super(PlatCmd.aiStorePossess, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        // Any other HTTP status leaves algorithmList null and responseCode unchanged.
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optString renders a numeric 0 as "0", so both 0 and "0" count as success; a missing
            // code falls through to optInt's -1 below.
            if ("0".equals(jsonObject.optString("code"))) {
                responseCode = 0;
                JSONArray data = jsonObject.optJSONArray("data");
                if (data != null) {
                    algorithmList = gson.fromJson(data.toString(), new TypeToken<List<AlgorithmBean>>(){}.getType());
                }
            } else {
                responseCode = jsonObject.optInt("code", -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<AlgorithmBean> getAlgorithmList() {
        return algorithmList;
    }

    public static class AlgorithmBean {
        private int type;
        private String image;

        public int getType() {
            return type;
        }

        public String getImage() {
            return image;
        }
    }
}
