/*
 * Builds the "GetUserForceDevRequest" body, which carries only the user name.
 */
package com.obravia.platform.api.request;

public class GetUserForceDevRequest extends Request {

    public GetUserForceDevRequest(String username) {
        super("GetUserForceDevRequest");
        Body Body = new Body();
        Body.UserName = username;
        this.Body = Body;
    }

    /**
     * Adds no fields. Only the inherited UserName is filled by the constructor.
     */
    class Body extends SessionBody {
    }
}
