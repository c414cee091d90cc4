/*
 * Parses a yes/no reply for an AI plan check: on HTTP 200 with code "0" it sets responseCode to 0
 * and stores the boolean data as check.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAiPlanResult extends PlatResult {
    boolean check;
    /**
     * Copied from the constructor and not used by the parsing; it is public for callers to read
     * back.
     */
    public int handleCode;

    public CheckAiPlanResult(int httpCode, String response, int handleCode) {
        super(PlatCmd.getLabelPosition, 0, httpCode, response);
        this.handleCode = handleCode;
    }

    @Override
    protected void response(String jsonStr) {
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String code = jsonObject.optString("code");
                if ("0".equals(code)) {
                    responseCode = 0;
                    check = jsonObject.optBoolean("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isCheck() {
        return check;
    }
}
