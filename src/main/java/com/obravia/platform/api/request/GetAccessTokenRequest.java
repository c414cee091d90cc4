/*
 * Builds the GetAccessTokenRequest message with a user name and a refresh token.
 */
package com.obravia.platform.api.request;

public class GetAccessTokenRequest extends Request {

    public GetAccessTokenRequest(String UserName, String RefreshToken) {
        super("GetAccessTokenRequest");

        RequestBody body = new RequestBody();
        body.UserName = UserName;
        body.RefreshToken = RefreshToken;
        this.Body = body;
    }

    /**
     * Like AppGetBSAddressRequest, serializes through toJSONSkip instead of the inherited toJSON.
     */
    @Override
    public String toJSON() {
        return toJSONSkip();
    }

    class RequestBody extends SessionBody {
        public String RefreshToken;
    }
}
