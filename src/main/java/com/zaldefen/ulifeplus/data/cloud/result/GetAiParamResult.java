/*
 * Reads AI parameter settings from the server. An HTTP 200 reply with "code" "0" sets responseCode
 * to 0 and converts the "data" object into an AiLabel with Gson. handleCode is only carried from
 * the constructor to a public field.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.Gson;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AiLabel;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAiParamResult extends PlatResult {

    public int handleCode;
    public AiLabel aiLabel;
    public GetAiParamResult(int responseCode, String json , int handleCode) {
        super(PlatCmd.getAiParam, 0, responseCode, json);
        this.handleCode = handleCode;
    }

    @Override
    protected void response(String json) {
        if(responseCode == 200){
            try {
                JSONObject obj = new JSONObject(json);
                String codeStr = obj.optString("code");
                if("0".equals(codeStr)){
                    responseCode = 0;
                    JSONObject data = obj.optJSONObject("data");
                    Gson gson = new Gson();
                    // When "data" is absent, null goes to Gson, whose fromJson returns null for a
                    // null string, so aiLabel stays null instead of throwing.
                    String labelStr = data != null ? data.toString() : null;
                    aiLabel = gson.fromJson(labelStr, AiLabel.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public AiLabel getAiLabel() {
        return aiLabel;
    }
}
