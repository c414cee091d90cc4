/*
 * Builds the "GetPetListRequest" body, which carries only the user name from SessionBody.
 */
package com.obravia.platform.api.request;

public class GetPetListRequest extends Request {

    /**
     * @param userName userName
     */
    public GetPetListRequest(String userName) {
        super("GetPetListRequest");
        RequestBody Body = new RequestBody();
        Body.UserName = userName;
        this.Body = Body;
    }

    /**
     * Adds no fields, so only the inherited SessionBody data is set.
     */
    public class RequestBody extends SessionBody {
    }
}
