/*
 * Sends an empty SessionBody, and toJSON fills in the session's AccessToken before sending.
 */
package com.obravia.platform.api.request;

public class QueryChildrenInfoRequest extends Request {

    public QueryChildrenInfoRequest() {
        super("QueryChildrenInfoRequest");
        this.Body = new SessionBody();
    }
}
