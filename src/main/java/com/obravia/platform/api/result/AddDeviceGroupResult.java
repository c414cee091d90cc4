/*
 * Wraps the reply to an add-group request. The base constructor calls response(), which parses the
 * JSON with Gson and keeps only the new GroupId.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class AddDeviceGroupResult extends PlatResult {
    public String GroupId;

    public AddDeviceGroupResult(int eventType, int responseCode, String json) {
        super(PlatCmd.deviceAddGroup, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        super.response(json);

        Response response = gson.fromJson(json, Response.class);
        // No responseCode check is made here, so GroupId is filled whenever the reply has a Body
        // and stays null otherwise.
        if ( response != null && response.Body != null ) {

            GroupId = response.Body.GroupId;
        }
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        /**
         * Only GroupId is copied out; the other fields are parsed and then dropped along with the
         * Response object.
         */
        public class ResponseBody {
            public String GroupId;
            public String CGSId;
            public String UserName;
            public String SessionId;
        }

    }
}
