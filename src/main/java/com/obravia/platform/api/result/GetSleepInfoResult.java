/*
 * Parses a sleep-summary JSON reply with Gson into the nested Response/ResponseBody mirror, then
 * copies each body field onto the public fields of this result. The constructor tags the result
 * with the getSleepInfo command and hands the raw reply to PlatResult; the overridden response
 * hook does the copy. SleepTime entries are built by Gson straight from the SleepTimeList array,
 * not rebuilt here.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

/**
 * 获取宝宝睡眠状况
 */
public class GetSleepInfoResult extends PlatResult {

    public String SessionId;// 会话令牌
    public String CGSId;// 摄像机在平台登录的sessionId
    public int TotalSleepTime;// 睡眠总时长
    public int MaxSleepTime;// 连续最长睡眠时间
    public int DeepSleepTime;//深睡时长
    public int LightSleepTime;//浅睡时长
    public int CryingCount;//哭的次数
    public int ActivityCount;
    public List<SleepTime> SleepTimeList;

    public GetSleepInfoResult(int eventType, int responseCode, String responseContent) {
        super(PlatCmd.getSleepInfo, eventType, responseCode, responseContent);
    }

    @Override
    protected void response(String responseContent) {
        // If Gson returns null or the JSON has no Body object, every field keeps its default: null
        // strings and list, zero for all counts.
        Response response = gson.fromJson(responseContent, Response.class);
        if (response != null && response.Body != null) {
            this.SessionId = response.Body.SessionId;
            this.CGSId = response.Body.CGSId;
            this.TotalSleepTime = response.Body.TotalSleepTime;
            this.MaxSleepTime = response.Body.MaxSleepTime;
            this.DeepSleepTime = response.Body.DeepSleepTime;
            this.LightSleepTime = response.Body.LightSleepTime;
            this.CryingCount = response.Body.CryingCount;
            this.ActivityCount = response.Body.ActivityCount;
            // The deserialized list is handed over as it is, so a reply without a SleepTimeList
            // key leaves it null rather than empty.
            this.SleepTimeList = response.Body.SleepTimeList;
        }
    }

    static class Response extends BaseResponse {
        /**
         * Field names match the JSON keys letter for letter, because Gson binds private fields by
         * their declared name when there are no annotations.
         */
        private ResponseBody Body;

        private static class ResponseBody {
            private String SessionId;
            private String CGSId;
            private int TotalSleepTime;
            private int MaxSleepTime;
            private int DeepSleepTime;
            private int LightSleepTime;
            private int CryingCount;
            private int ActivityCount;
            private List<SleepTime> SleepTimeList;
        }
    }

    /**
     * One entry of SleepTimeList, read by callers through the getters; Gson fills the private
     * fields by reflection, not through the setters.
     */
    public static class SleepTime {
        private int TimeType;//时间类型
        private int BeginTime;//开始时间
        private int EndTime;//结束时间

        public int getTimeType() {
            return TimeType;
        }

        public void setTimeType(int timeType) {
            TimeType = timeType;
        }

        public int getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(int beginTime) {
            BeginTime = beginTime;
        }

        public int getEndTime() {
            return EndTime;
        }

        public void setEndTime(int endTime) {
            EndTime = endTime;
        }
    }
}
