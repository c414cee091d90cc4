/*
 * Reads the number of days the message list covers from Body.DayNum into dayNum. dayNum stays 0
 * when the Body or the key is missing.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 消息列表的天数
 */
public class GetMsgDayNumResult extends PlatResult {

    /** 消息列表往回的天数（含今天） */
    public int dayNum;

    public GetMsgDayNumResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getMsgDayNum, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        dayNum = response.Body.DayNum;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public int DayNum;
        }
    }
}
