package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;
import java.util.List;

/**
 * 每天的消息数
 */
public class GetMsgDayNumResult extends PlatResult {

    public List<DayNum> dayNum;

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

    public static class DayNum {
        public String Date;
        public int Num;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<DayNum> DayNum;
        }
    }
}
