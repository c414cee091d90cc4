/*
 * Builds a message-info query from a terminal type, user, app id, uuid and a list of dates.
 */
package com.obravia.platform.api.request;

import java.util.List;

public class QueryMsgInfoRequest extends Request {

    /**
     * @param terminalType terminalType
     * @param userName     userName
     * @param appId        appId
     * @param uuid         uuid
     * @param dates        dates
     */
    public QueryMsgInfoRequest(String terminalType, String userName, String appId, String uuid,
            List<String> dates) {
        super("QueryMsgInfoRequest");
        Body Body = new Body();
        Body.Terminal = terminalType;
        Body.UserName = userName;
        Body.UUID = uuid;
        Body.AppId = appId;
        // The dates list is stored by reference, not copied. Later changes by the caller reach the
        // body, and a null list stays null.
        Body.Dates = dates;
        this.Body = Body;
    }

    /**
     * This class declares its own UserName, which hides the one inherited from SessionBody. The
     * constructor sets only this one.
     */
    public class Body extends SessionBody {
        String Terminal;
        String UserName;
        String UUID;
        String AppId;
        List<String> Dates;
    }
}
