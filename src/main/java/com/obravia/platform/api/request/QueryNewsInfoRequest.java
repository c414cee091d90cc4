/*
 * Sends an empty SessionBody, and toJSON fills in the session's AccessToken before sending.
 */
package com.obravia.platform.api.request;

public class QueryNewsInfoRequest extends Request {

    public QueryNewsInfoRequest() {
        super("QueryNewsInfoRequest");
        this.Body = new SessionBody();
    }
}
