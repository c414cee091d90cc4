/*
 * Builds a query for the people under one Relation. The device id is repeated as DeviceId, and
 * Days, StartNode and RecvNum are passed through unchanged.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 获得该关系下的人员
 */
public class AiGetEveryBodyRequest extends UlifeDevRequest {

    public AiGetEveryBodyRequest(String did, String Relation, int Days,int StartNode,int RecvNum) {
        super(did, 0x0966);

        // No value is checked here, so any bounds on Days, StartNode or RecvNum are up to the
        // caller.
        Param param = (Param) this.body.DeviceParam;
        param.DeviceId = did;
        param.Relation = Relation;
        param.Days = Days;
        param.StartNode = StartNode;
        param.RecvNum = RecvNum;

    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends UlifeDevRequest.RequestDeviceParam {
        public String DeviceId;
        public String Relation;
        public int Days;
        public int StartNode;
        public int RecvNum;
    }
}
