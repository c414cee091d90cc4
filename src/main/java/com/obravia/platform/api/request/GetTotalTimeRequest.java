/*
 * Reuses GetSleepInfoRequest's constructor and body as they are, and sends them under the message
 * type GetTotalTimeRequest.
 */
package com.obravia.platform.api.request;

/**
 * 获取婴儿每天的睡眠时长（一段时间内），请求体同 GetSleepInfoRequest
 */
public class GetTotalTimeRequest extends GetSleepInfoRequest {

    public GetTotalTimeRequest(String userName, String deviceId, int startTime, int endTime) {
        super("GetTotalTimeRequest", userName, deviceId, startTime, endTime);
    }
}
