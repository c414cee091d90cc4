/*
 * Turns a verification-code reply into a numeric code by overwriting responseCode with the
 * ResultCode field of the JSON body, after the superclass hook has run.
 */
package com.obravia.platform.api.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码
 */
public class QueryVerifyCodeResult extends PlatResult {
    public int resultCode;

    public QueryVerifyCodeResult(int eventType, int responseCode, String responseContent) {
        super(PlatCmd.queryVerifyCode, eventType, responseCode, responseContent);
    }

    @Override
    protected void response(String responseContent) {
        super.response(responseContent);
        // Only a transport code of 200 or 0 is refined: ResultCode "1003" turns 200 into 1003,
        // while "0" yields 0.
        if (this.responseCode == 200 || this.responseCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseContent);
                String result = jsonObject.optString("ResultCode");
                if ("0".equals(result)) {
                    this.responseCode = 0;
                } else {
                    this.responseCode = Integer.parseInt(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
