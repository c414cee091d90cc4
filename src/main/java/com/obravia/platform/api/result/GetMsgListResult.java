/*
 * Reads one day's alarm messages from Body.MsgInfoList into msgInfoList, as gson builds it. The
 * list stays null when the Body or the key is missing.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.AlarmMsgInfo;
import com.obravia.platform.api.response.BaseResponse;
import java.util.List;

/**
 * 一天的报警消息
 */
public class GetMsgListResult extends PlatResult {

    public List<AlarmMsgInfo> msgInfoList;

    public GetMsgListResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getMsgList, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        msgInfoList = response.Body.MsgInfoList;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<AlarmMsgInfo> MsgInfoList;
        }
    }
}
