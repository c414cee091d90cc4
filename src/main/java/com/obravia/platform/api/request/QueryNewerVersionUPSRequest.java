package com.obravia.platform.api.request;

public class QueryNewerVersionUPSRequest extends Request {

    /**
     * 构造查询设备升级信息请求
     * @param devId       设备id
     * @param customType  customType
     * @param devType     设备类型
     * @param appVer      app版本
     * @param fwVer       固件版本
     * @param hardWareVer 硬件版本
     */
    public QueryNewerVersionUPSRequest(String devId, String customType, String devType,
            String appVer, String fwVer, String hardWareVer) {
        super("QueryNewerVersionUPSRequest");
        Body body = new Body();
        body.DeviceId = devId;
        body.DevType = devType;
        body.AppVersion = appVer;
        body.FwVersion = fwVer;
        // Argument order differs from field order: customType is the second argument.
        body.CustomType = customType;
        body.HardWareVersion = hardWareVer;
        this.Body = body;
    }


    /**
     * Does not extend SessionBody and keeps the inherited toJSON, unlike the other non-session
     * bodies here.
     */
    class Body {
        public String DeviceId;
        public String DevType;
        public String AppVersion;
        public String FwVersion;
        public String HardWareVersion;
        public String CustomType;

    }
}
