/*
 * Parses a per-day sleep-total reply into SessionId, CGSId, DeviceId and a list of DayTime
 * entries, using Gson on the private Response/ResponseBody mirror of the JSON. The constructor
 * tags the result with the getTotalTime command, and the response override copies the body fields
 * across.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

/**
 * 获取婴儿睡眠时长
 */
public class GetTotalTimeResult extends PlatResult {

    public String SessionId;// 会话令牌
    public String CGSId;// 摄像机在平台登录的sessionId
    public String DeviceId;//设备id
    public List<DayTime> TotalSleepTimeList;// 一天的睡眠时长

    public GetTotalTimeResult(int eventType, int responseCode, String responseContent) {
        super(PlatCmd.getTotalTime, eventType, responseCode, responseContent);
    }

    @Override
    protected void response(String responseContent) {
        Response response = gson.fromJson(responseContent, Response.class);
        // A null parse or an absent Body leaves every public field null.
        if (response != null && response.Body != null) {
            this.SessionId = response.Body.SessionId;
            this.CGSId = response.Body.CGSId;
            this.DeviceId = response.Body.DeviceId;
            this.TotalSleepTimeList = response.Body.TotalSleepTimeList;
        }
    }

    static class Response extends BaseResponse {
        private ResponseBody Body;

        private static class ResponseBody {
            private String SessionId;
            private String CGSId;
            private String DeviceId;
            private List<DayTime> TotalSleepTimeList;
        }
    }

    /**
     * One entry of TotalSleepTimeList; Date is kept as the raw string from the reply and is never
     * parsed, and TotalTime is a plain int.
     */
    public static class DayTime {
        private String Date;
        private int TotalTime;

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public int getTotalTime() {
            return TotalTime;
        }

        public void setTotalTime(int totalTime) {
            TotalTime = totalTime;
        }
    }
}
