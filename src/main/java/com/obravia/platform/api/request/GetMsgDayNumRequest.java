/*
 * Builds the "GetMsgDayNumRequest" body, using a plain SessionBody with only UserName set.
 */
package com.obravia.platform.api.request;

public class GetMsgDayNumRequest extends Request {

    /**
     * @param username username
     */
    public GetMsgDayNumRequest(String username) {
        super("GetMsgDayNumRequest");
        // A plain SessionBody is enough here, so there is no nested body class.
        SessionBody body = new SessionBody();
        body.UserName = username;
        this.Body = body;
    }
}
