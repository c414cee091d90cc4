/*
 * Reports the result of clearing cloud storage state for several devices: code "0" becomes
 * responseCode 0, and any other numeric code is copied into responseCode.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

//一键清除多个设备云存储状态
public class ClearMutipleCloudResult extends PlatResult {


    public ClearMutipleCloudResult(int httpCode, String response) {
        super(PlatCmd.clearMultipleCloud, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String code = jsonObject.optString("code");
                if ("0".equals(code)) {
                    responseCode = 0;
                }else{
                    // For example, code "5" gives 5; a non-numeric code is caught below and
                    // responseCode stays 200.
                    responseCode = Integer.parseInt(code);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
