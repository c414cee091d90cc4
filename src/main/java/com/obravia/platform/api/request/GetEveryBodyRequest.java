/*
 * Builds a "GetEveryBodyRequest" whose body holds a device id, a relation and three paging or
 * range integers, all copied from the constructor unchanged.
 */
package com.obravia.platform.api.request;

public class GetEveryBodyRequest extends Request {

    /**
     * None of the values are checked, so zero or negative days, startNode or recvNum are sent
     * exactly as given.
     */
    public GetEveryBodyRequest(String devId, String relation, int days, int startNode, int recvNum) {
        super("GetEveryBodyRequest");
        RequestBody Body = new RequestBody();
        Body.DeviceId = devId;
        Body.Relation = relation;
        Body.Days = days;
        Body.StartNode = startNode;
        Body.RecvNum = recvNum;
        this.Body = Body;
    }

    /**
     * The body extends SessionBody but this constructor never sets UserName, so it keeps its
     * default.
     */
    public class RequestBody extends SessionBody {
        public String DeviceId;
        public String Relation;
        public int Days;
        public int StartNode;
        public int RecvNum;
    }
}
