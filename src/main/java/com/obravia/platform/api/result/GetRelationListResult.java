/*
 * Reads the relation names from the JSON array Body.Relations into the relation array. The array
 * stays null when the Body or the key is missing.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 人脸的关系列表
 */
public class GetRelationListResult extends PlatResult {

    public String[] relation;

    public GetRelationListResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getRelationList, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        relation = response.Body.Relations;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public String[] Relations;
        }
    }
}
