/*
 * Collects AI package usage for all devices. For a non-empty HTTP 200 reply it reads the numeric
 * "code". On 0 it sets responseCode to 0 and turns the "data" value into a list of AiRemainCount
 * with Gson; any other code becomes responseCode.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AiRemainCount;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;

public class GetAllDeviceAiPackageInfoCountResult extends PlatResult{

    public int handleCode;

    /**
     * Null unless a successful reply has been parsed.
     */
    public List<AiRemainCount> aiRemainCountList;

    public GetAllDeviceAiPackageInfoCountResult(int responseCode, String json , int handleCode) {
        super(PlatCmd.getAllDeviceAiPackageInfo, 0, responseCode, json);
        this.handleCode = handleCode;
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            if(TextUtils.isEmpty(json)){
                return;
            }
            try{
                JSONObject obj = new JSONObject(json);
                int code = -1;
                if(obj.has("code")){
                    code = obj.getInt("code");
                }

                if(code == 0){
                    responseCode= 0;

                    // getString throws when "data" is missing, and the catch then leaves
                    // responseCode at 0 with a null list.
                    String data=obj.getString("data");
                    Gson gson = new Gson();
                    aiRemainCountList = gson.fromJson(data, new TypeToken<List<AiRemainCount>>(){}.getType());

                    dbg.d("GetAIRemainCountResult" , json);
                }
                else {
                    // Failure codes replace the HTTP status, so a reply with code 2 gives
                    // responseCode 2; a missing "code" gives -1.
                    responseCode = code;
                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    public List<AiRemainCount> getAiRemainCountList() {
        return aiRemainCountList;
    }

}
