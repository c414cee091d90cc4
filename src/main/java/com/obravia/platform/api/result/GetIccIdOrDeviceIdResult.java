/*
 * Reads an ICC id and a device id from a reply using org.json directly, outside the Gson path of
 * the base class.
 */
package com.obravia.platform.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

public class GetIccIdOrDeviceIdResult extends PlatResult {
    public int resultCode;
    public int code;
    public String iccId;
    public String deviceId;


    /**
     * Calls the no-argument base constructor implicitly, so platCmd and gson stay null and
     * response() is never run. The response code goes into code, and getResponseCode() returns 0.
     */
    public GetIccIdOrDeviceIdResult(String eventType, int responseCode, String json) {


        // Only an eventType equal to "GetIccIdOrDeviceIdResponse" with a non-empty json is parsed.
        // Fields read before a failure keep their values; for example, resultCode is set even when
        // Body is missing.
        if(TextUtils.equals(eventType,"GetIccIdOrDeviceIdResponse")){
            code=responseCode;
            if(!TextUtils.isEmpty(json)){
                try{
                    JSONObject jsonObject=new JSONObject(json);
                    resultCode=jsonObject.getInt("ResultCode");
                    JSONObject jsonObject1=jsonObject.getJSONObject("Body");
                    iccId=jsonObject1.getString("Data");
                    deviceId=jsonObject1.getString("KeyVal");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
