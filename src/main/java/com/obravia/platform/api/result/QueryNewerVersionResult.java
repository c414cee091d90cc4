/*
 * Reads a queryNewerVersion reply into a QueryVersionInfo, exposed both as a public field and
 * through getQueryVersionInfo.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.QueryVersionInfo;
import com.obravia.platform.api.response.BaseResponse;

/**
 * 设备固件是否有新版本
 */
public class QueryNewerVersionResult extends PlatResult {

    public QueryVersionInfo queryVersionInfo;

    public QueryNewerVersionResult(int eventType, int responseCode, String json) {
        super(PlatCmd.queryNewerVersion, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            // Without a Body, or with no VersionInfo in it, the getter returns null, so callers
            // must handle that before reading version details.
            return;
        }
        queryVersionInfo = response.Body.VersionInfo;
    }

    public QueryVersionInfo getQueryVersionInfo() {
        return queryVersionInfo;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public QueryVersionInfo VersionInfo;
        }
    }
}
