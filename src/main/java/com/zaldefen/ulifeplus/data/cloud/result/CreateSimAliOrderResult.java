/*
 * Turns an order-creation reply into either a success or a failure. On success responseCode
 * becomes 0 and orderInfo is taken from data.signParam. On failure responseCode becomes the
 * server's numeric "code". Parsing only runs when the incoming HTTP status is 200.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateSimAliOrderResult extends PlatResult{
    public String orderInfo;

    public CreateSimAliOrderResult(int responseCode, String json) {
        super(PlatCmd.createSimAliOrder, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject obj = new JSONObject(json);
                // A missing or non-numeric "code" keeps -1, so such replies take the failure
                // branch and report responseCode -1.
                int code = -1;
                if(obj.has("code")){
                    code = obj.optInt("code",-1);
                }

                if (code == 0) {
                    responseCode = 0;

                    JSONObject data = obj.optJSONObject("data");
                    orderInfo = data.optString("signParam");

                }
                else {
                    responseCode = code;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
