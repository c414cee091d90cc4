/*
 * Reads the bind token from the reply's Body.BindToken into bindToken. bindToken stays null when
 * the Body or the key is missing.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 绑定设备用的令牌
 */
public class GetBindTokenResult extends PlatResult {

    public String bindToken;

    public GetBindTokenResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getBindToken, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        bindToken = response.Body.BindToken;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public String BindToken;
        }
    }
}
