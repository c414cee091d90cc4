/*
 * Builds the CheckVerifyCodeRequest message that pairs a user name with a verification code
 * string.
 */
package com.obravia.platform.api.request;

public class CheckVerifyCodeRequest extends Request {

    public CheckVerifyCodeRequest(String username, String code) {
        super("CheckVerifyCodeRequest");

        RequestBody body = new RequestBody();
        body.UserName = username;
        body.Code = code;
        this.Body = body;
    }

    class RequestBody extends SessionBody {
        public String Code;
    }
}
