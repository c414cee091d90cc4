/*
 * Reads whether a free face try is still available. Code "0" sets responseCode to 0 and
 * isHasFreeTry from data; any other code becomes responseCode.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckFaceTryResult extends PlatResult {
    public boolean isHasFreeTry;

    public CheckFaceTryResult(int httpCode, String response) {
        super(PlatCmd.checkFaceTry, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String code = jsonObject.optString("code");
                if ("0".equals(code)) {
                    responseCode = 0;
                    // getBoolean throws for a missing or non-boolean data, leaving responseCode 0
                    // and isHasFreeTry false.
                    isHasFreeTry = jsonObject.getBoolean("data");
                }else{
                    responseCode = Integer.parseInt(code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
