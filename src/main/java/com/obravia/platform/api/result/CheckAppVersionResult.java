/*
 * Reads the latest app version from the reply's Body.AppVersion. gson builds the AppVersion object
 * directly, so its fields follow that class's mapping. appVersion stays null when the reply has no
 * Body or no AppVersion.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.AppVersion;
import com.obravia.platform.api.response.BaseResponse;

/**
 * APP 最新版本
 */
public class CheckAppVersionResult extends PlatResult {

    public AppVersion appVersion;

    public CheckAppVersionResult(int eventType, int responseCode, String json) {
        super(PlatCmd.checkAppVersion, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        appVersion = response.Body.AppVersion;
    }

    public AppVersion getAppVersion() {
        return appVersion;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public AppVersion AppVersion;
        }
    }
}
