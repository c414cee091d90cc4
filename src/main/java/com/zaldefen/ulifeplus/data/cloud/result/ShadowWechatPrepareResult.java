/*
 * Parses the WeChat prepay parameters for an order. On HTTP 200 and code "0", Gson maps data into
 * WechatPayInfo and the package value is then copied by hand.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.WechatPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影子相机订单的微信预支付参数
 */
public class ShadowWechatPrepareResult extends PlatResult {
    public WechatPayInfo wechatPayInfo;

    public ShadowWechatPrepareResult(int httpResponseCode, String content) {
        super(PlatCmd.shadowWechatPrepare, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonRoot = new JSONObject(content);
            // There is no else branch, so any other code leaves responseCode at 200 and
            // wechatPayInfo null; success shows only as responseCode 0.
            if ("0".equals(jsonRoot.optString("code"))) {
                responseCode = 0;
                JSONObject data = jsonRoot.optJSONObject("data");
                if (data != null) {
                    wechatPayInfo = gson.fromJson(data.toString(), WechatPayInfo.class);
                    // "package" 是 Java 关键字, 字段名为 _package
                    wechatPayInfo._package = data.optString("package");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
