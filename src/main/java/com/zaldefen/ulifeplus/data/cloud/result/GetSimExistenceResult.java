/*
 * Checks whether a SIM exists. A code of 0 fills iccid and status from "data", and any other code
 * is copied to responseCode. This runs only when responseCode is 200 on entry.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测sim卡是否存在
 */

public class GetSimExistenceResult extends PlatResult {

    public String iccid;
    public String status;
    public GetSimExistenceResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getSimExistence, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code ;
            if (jsonObject.has("code")) {
                // A non-numeric code becomes -1 through optInt, just like a missing key.
                code = jsonObject.optInt("code", -1);
            } else {
                code = -1;
            }

            if (code == 0) {
                responseCode = 0;

                JSONObject dataObj = jsonObject.optJSONObject("data");

                // A missing or non-object "data" leaves iccid and status null while responseCode
                // is 0.
                if (dataObj != null) {
                    iccid = dataObj.optString("iccid");
                    status = dataObj.optString("status");
                }

            } else {
                if (code == 2023) {
                    // Only for code 2023 does iccid hold the top-level "message" text instead of
                    // an ICCID.
                    iccid = jsonObject.optString("message");
                }

                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
