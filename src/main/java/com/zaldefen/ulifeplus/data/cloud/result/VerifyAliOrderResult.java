/*
 * Reads the server's check of a payment: for a 200 reply, the JSON "code" becomes responseCode,
 * with 0 on success, and verifySuccess comes from data.verifySuccess.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机端支付宝支付后, 服务器对支付结果的校验; verifySuccess 为服务器是否确认了这笔支付
 */
public class VerifyAliOrderResult extends PlatResult {
    public boolean verifySuccess;

    public VerifyAliOrderResult(int responseCode, String json) {
        super(PlatCmd.verifyAliOrder, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode != 200) return;
        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            if (code == 0) {
                responseCode = 0;
                JSONObject jData = obj.optJSONObject("data");
                // A missing data object or flag gives false, so a responseCode of 0 alone does not
                // mean the payment was confirmed.
                verifySuccess = jData != null && jData.optBoolean("verifySuccess");
            } else {
                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
