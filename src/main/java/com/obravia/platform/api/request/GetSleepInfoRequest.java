/*
 * Builds a sleep info query. The protected constructor takes the message type and fills a Body
 * with user, device and time range, and the public one passes the fixed type GetSleepInfoRequest.
 */
package com.obravia.platform.api.request;

/**
 * 获取宝宝睡眠状况（一段时间内）
 */
public class GetSleepInfoRequest extends Request {

    /**
     * @param startTime 开始时间（UTC 秒）
     * @param endTime   结束时间（UTC 秒）
     */
    protected GetSleepInfoRequest(String messageType, String userName, String deviceId, int startTime, int endTime) {
        super(messageType);
        Body body = new Body();
        body.UserName = userName;
        body.DeviceId = deviceId;
        body.StartTime = startTime;
        body.EndTime = endTime;
        this.Body = body;
    }

    public GetSleepInfoRequest(String userName, String deviceId, int startTime, int endTime) {
        this("GetSleepInfoRequest", userName, deviceId, startTime, endTime);
    }

    /**
     * An inner class, not a static one, so each Body is tied to a request instance. It adds device
     * and time range fields, while UserName comes from SessionBody.
     */
    public class Body extends SessionBody {
        public String DeviceId;
        public int StartTime;
        public int EndTime;
    }
}
