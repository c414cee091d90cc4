/*
 * Reads the remaining AI usage count for one device. For a non-empty HTTP 200 reply it records the
 * numeric "code" in the public code field. When that code is 0 it sets responseCode to 0, converts
 * "data" into an AiRemainCount with Gson and logs the body. handleCode and deviceId are just
 * stored from the constructor.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AiRemainCount;

import org.json.JSONException;
import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;

public class GetAiRemainCountResult extends PlatResult{
    /**
     * Stays at the int default 0 when parsing never runs, so read it together with responseCode.
     */
    public int code;
    public AiRemainCount aiRemainCount;
    public int handleCode;
    public String deviceId;
    public GetAiRemainCountResult(int responseCode, String json , int handleCode , String deviceId) {
        super(PlatCmd.getAiRemainCount, 0, responseCode, json);
        this.handleCode = handleCode;
        this.deviceId = deviceId;
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            // An empty body skips parsing and leaves responseCode at 200 with aiRemainCount null.
            if(TextUtils.isEmpty(json)){
                return;
            }

            try {
                JSONObject obj = new JSONObject(json);
                code = -1;
                if(obj.has("code")){
                    // getInt throws for a non-numeric code; the exception is caught below with
                    // code already at -1.
                    code = obj.getInt("code");
                }

                if (code == 0) {
                    responseCode = 0;

                    String data = obj.optString("data");
                    Gson gson = new Gson();
                    aiRemainCount = gson.fromJson(data, AiRemainCount.class);
                    dbg.d("GetAIRemainCountResult" , json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public AiRemainCount getAiRemainCount() {
        return aiRemainCount;
    }

}
