/*
 * Reads the recognized people from Body.List into list, as gson builds it. The list stays null
 * when the Body or the key is missing.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.AiAcquaintance;
import com.obravia.platform.api.response.BaseResponse;
import java.util.List;

/**
 * 设备识别出的人
 */
public class GetEveryBodyResult extends PlatResult {

    public List<AiAcquaintance> list;

    public GetEveryBodyResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getEveryBody, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        list = response.Body.List;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<AiAcquaintance> List;
        }
    }
}
