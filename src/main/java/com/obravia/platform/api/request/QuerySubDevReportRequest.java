/*
 * Builds the "QuerySubDevReportRequest" body for one device id.
 */
package com.obravia.platform.api.request;

public class QuerySubDevReportRequest extends Request {

    //查询子设备报警信息
    /**
     * @param devId deviceId
     */
    public QuerySubDevReportRequest(String devId) {
        super("QuerySubDevReportRequest");
        Body Body = new Body();
        Body.DeviceId = devId;
        this.Body = Body;

    }

    /**
     * The inherited UserName is left unset. Only DeviceId is filled.
     */
    public class Body extends SessionBody {
        String DeviceId;
    }
}
