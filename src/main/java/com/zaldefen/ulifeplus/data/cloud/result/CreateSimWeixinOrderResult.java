/*
 * Handles an order-creation reply for HTTP 200. It reads the numeric "code"; on 0 it sets
 * responseCode to 0 and keeps the "data" object in jsonObject, otherwise it copies the code into
 * responseCode.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateSimWeixinOrderResult extends PlatResult{
    public JSONObject jsonObject;
    public CreateSimWeixinOrderResult(int responseCode, String json) {
        super(PlatCmd.createSimWeixinOrder, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject obj = new JSONObject(json);
                // Starts at -1 so a reply without a usable "code" field is reported as failure
                // code -1.
                int code = -1;
                if(obj.has("code")){
                    code = obj.optInt("code",-1);
                }

                if (code == 0) {
                    responseCode = 0;

                    jsonObject = obj.optJSONObject("data");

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
