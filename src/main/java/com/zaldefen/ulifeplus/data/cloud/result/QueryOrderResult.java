/*
 * Reads an order's status string from data.status when the reply's code is "0", setting
 * responseCode to 0 first.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryOrderResult extends PlatResult {
    /**
     * Null until a success reply is parsed; optString gives "" when data has no status.
     */
    public String status;

    public QueryOrderResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.queryOrder, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("code");
                if ("0".equals(code)) {
                    // Set before data is read, so responseCode is already 0 if a later step
                    // throws.
                    responseCode = 0;
                    JSONObject jData = jsonRoot.optJSONObject("data");
                    status = jData.optString("status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
