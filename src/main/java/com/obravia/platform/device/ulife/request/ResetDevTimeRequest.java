/*
 * Builds a request that sets the device clock from an app timestamp. It also copies the NTP
 * switch, EuroTime, NtpRefTime, time zone, server and port settings field by field from a
 * DevTimeInfo.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.domain.DevTimeInfo;

public class ResetDevTimeRequest extends UlifeDevRequest {
    public ResetDevTimeRequest(String devId, long time, DevTimeInfo devTimeInfo) {
        super(devId, 0x3e3);
        Param deviceParam = (Param)Body.DeviceParam;
        // Dividing by 1000 turns the millisecond time into whole seconds and drops the remainder,
        // so 5,999 becomes 5. The int cast truncates values beyond the int range.
        deviceParam.AppTimeSec = (int)(time/1000);
        // A null devTimeInfo throws NullPointerException here, after the base constructor has
        // already run.
        deviceParam.un_NtpOpen = devTimeInfo.NtpOpen;
        deviceParam.un_EuroTime = devTimeInfo.EuroTime;
        deviceParam.un_NtpRefTime = devTimeInfo.NtpRefTime;
        deviceParam.un_TimeZone = devTimeInfo.TimeZone;
        deviceParam.a_NtpServer = devTimeInfo.NtpServer;
        deviceParam.un_ntp_port = devTimeInfo.NtpPort;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public int AppTimeSec;
        public int un_NtpOpen;
        public int un_EuroTime;
        public int un_NtpRefTime;
        public int un_TimeZone;
        public int un_ntp_port;
        public String a_NtpServer;
    }
}
