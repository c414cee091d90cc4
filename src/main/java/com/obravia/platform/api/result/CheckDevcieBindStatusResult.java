/*
 * Reads a device's bind status from Body.BindStatusInfo into bindStatusInfo, which the getter
 * returns. gson maps DeviceId and OwnerName by their field names. The field stays null when the
 * reply has no Body.
 */
package com.obravia.platform.api.result;

import com.google.gson.annotations.SerializedName;
import com.obravia.platform.api.response.BaseResponse;

/**
 * 设备的绑定状态
 */
public class CheckDevcieBindStatusResult extends PlatResult {

    public BindStatusInfo bindStatusInfo;

    public CheckDevcieBindStatusResult(int eventType, int responseCode, String json) {
        super(PlatCmd.checkDevcieBindStatus, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        bindStatusInfo = response.Body.BindStatusInfo;
    }

    public BindStatusInfo getBindStatusInfo() {
        return bindStatusInfo;
    }

    public static class BindStatusInfo {
        public String DeviceId;
        /**
         * The annotation maps the JSON key BindStatus onto the lower-case field. A missing key
         * leaves 0, which reads as not bound.
         */
        @SerializedName("BindStatus")
        public int bindStatus;// 0 未绑定，1、2 已被本人绑定，3 已被他人绑定
        public String OwnerName;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public BindStatusInfo BindStatusInfo;
        }
    }
}
