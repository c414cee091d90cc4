/*
 * Reads the reply to getShareUserList into shareUserList, the String entries found under
 * Body.ShareUserList, using the inherited gson.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;
import java.util.List;

/**
 * 设备被分享给的用户
 */
public class GetShareUserListResult extends PlatResult {

    public List<String> shareUserList;

    public GetShareUserListResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getShareUserList, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // With no Body the list stays null, not empty, so a missing Body and an empty share list
        // look different to callers.
        if (response == null || response.Body == null) {
            return;
        }
        shareUserList = response.Body.ShareUserList;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<String> ShareUserList;
        }
    }
}
