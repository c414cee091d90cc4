/*
 * Reads the reply to getSubDevListRecord: response parses the JSON with the inherited gson and
 * copies Body.SubDevList, a list of DevSubEntity, into subDevList.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DevSubEntity;
import com.obravia.platform.api.response.BaseResponse;
import java.util.List;

/**
 * 设备的子设备记录
 */
public class GetSubDevListRecordResult extends PlatResult {

    public List<DevSubEntity> subDevList;

    public GetSubDevListRecordResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getSubDevListRecord, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A null response or Body leaves subDevList null; an empty list means a Body was present
        // but held no entries.
        if (response == null || response.Body == null) {
            return;
        }
        subDevList = response.Body.SubDevList;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<DevSubEntity> SubDevList;
        }
    }
}
