/*
 * Carries app upgrade details from an upgrade-check reply. The base constructor calls response(),
 * which maps the reply's Body fields onto the public fields of the same names. When Body is absent
 * every field keeps its default, 0 or null.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class GetAppUpgradeResult extends PlatResult {
    public int resultCode;
    public int code;
    public int AppFileSize;
    public String AppMd5;
    public String AppVersion;
    public String ReleaseNote;
    public String UpgradePolicy;
    public String UpgradeUrl;

    public GetAppUpgradeResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getAppUpgrade, eventType, responseCode, json);
    }
    @Override
    protected void response(String json) {
        Response response=gson.fromJson(json, Response.class);
        if(response!=null&&response.Body!=null){
            // AppFileSize comes from a JSON number. A missing key leaves 0, which looks the same
            // as a reported size of zero.
            AppFileSize=response.Body.AppFileSize;
            UpgradeUrl=response.Body.UpgradeUrl;
            UpgradePolicy=response.Body.UpgradePolicy;
            ReleaseNote=response.Body.ReleaseNote;
            AppMd5=response.Body.AppMd5;
            AppVersion=response.Body.AppVersion;
        }
    }
    /**
     * Field names match the JSON keys exactly, as Gson's default field naming requires.
     */
    static class Response extends BaseResponse{
        public class ResponseBody{
            public int AppFileSize;
            public String UpgradeUrl;
            public String UpgradePolicy;
            public String ReleaseNote;
            public String AppMd5;
            public String AppVersion;
        }
        public ResponseBody Body;
    }
}
