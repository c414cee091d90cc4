/*
 * Extracts the DPParam array from a reply and keeps each element as a raw Gson JsonObject, so
 * entries with any set of keys pass through without a fixed schema.
 */
package com.obravia.platform.api.result;

import com.google.gson.JsonObject;
import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

public class GetDPParamResult extends PlatResult {
    public int resultCode;
    public int code;
    public List<JsonObject> DPParam;
    public GetDPParamResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getDPParam, eventType, responseCode, json);
    }
    @Override
    protected void response(String json){
        Response response=gson.fromJson(json, Response.class);
        if(response!=null&&response.Body!=null){
            // Assigns the parsed list itself, not a copy. DPParam stays null when Body or the key
            // is missing.
            DPParam=response.Body.DPParam;
        }
    }
    static class Response extends BaseResponse{
        public class ResponseBody{
            public List<JsonObject> DPParam;
        }
        public ResponseBody Body;
    }
}
