/*
 * Sends nothing back beyond a status. When responseCode is 200 on entry, it is replaced by the
 * integer "code", with -1 for a missing or non-numeric code and 0 for success.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SIM卡初始化结果
 */

public class GetSimInitializationResult extends PlatResult {
    public GetSimInitializationResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getSimInitialization, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code ;
            if (jsonObject.has("code")) {
                // optInt never throws here, so a code such as "abc" becomes -1 instead of raising.
                code = jsonObject.optInt("code", -1);
            } else {
                code = -1;
            }

            if (code == 0) {
                responseCode = 0;
            } else {
                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
