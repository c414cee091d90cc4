/*
 * Collects ChildInfo records from a child-info reply, which Gson parses inside response() during
 * base construction.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.ChildInfo;
import com.obravia.platform.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryChildrenInfoResult extends PlatResult{


    public List<ChildInfo> childInfoList;

    public QueryChildrenInfoResult(int eventType, int responseCode, String json) {
        super(PlatCmd.queryChildInfo, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        super.response(json);

        Response response = gson.fromJson(json, Response.class);

        // The list is created before the checks, so it is empty rather than null when Body or
        // ChildrenInfoList is missing. addAll copies the elements into this new list, so it does
        // not share the parsed list.
        childInfoList = new ArrayList<>();

        if ( response != null && response.Body != null && response.Body.ChildrenInfoList!= null ) {
            childInfoList.addAll(response.Body.ChildrenInfoList);
        }

    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        public class ResponseBody {

            public List<ChildInfo> ChildrenInfoList;
        }
    }
}
