/*
 * Reads the reply to getUserForceDev, copying the ForceDev entries found in Body.ForceDevList into
 * the public forceDevList field.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.ForceDev;
import com.obravia.platform.api.response.BaseResponse;
import java.util.List;

/**
 * 用户被强制解绑的设备
 */
public class GetUserForceDevResult extends PlatResult {

    public List<ForceDev> forceDevList;

    public GetUserForceDevResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getUserForceDev, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // Without a Body the field keeps its null default, so callers must check it before
        // iterating.
        if (response == null || response.Body == null) {
            return;
        }
        forceDevList = response.Body.ForceDevList;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<ForceDev> ForceDevList;
        }
    }
}
