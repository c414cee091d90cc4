/*
 * Reads the current SIM status: iccid, activation and defrayStatus from the "data" object. This
 * runs only when responseCode is 200 on entry.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取SIM卡当前状态
 */

public class GetSimStatusResult extends PlatResult {
    public String iccid;
    public String activation;
    public String defrayStatus;

    public GetSimStatusResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getSimStatus, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code ;
            if (jsonObject.has("code")) {
                // A missing or non-numeric code gives -1.
                code = jsonObject.optInt("code", -1);
            } else {
                code = -1;
            }

            if (code == 0) {
                responseCode = 0;

                JSONObject dataObj = jsonObject.optJSONObject("data");
                // When "data" is absent, all three fields stay null while responseCode is 0.
                if (dataObj != null) {
                    iccid = dataObj.optString("iccid");
                    activation = dataObj.optString("activation");
                    defrayStatus = dataObj.optString("defrayStatus");
                }
            } else {
                // Every nonzero code, for example 1001, is reported as -1 rather than copied.
                responseCode = -1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
