/*
 * Builds the GetAllAreaInfoRequest message with only an app key, in a plain body without session
 * fields.
 */
package com.obravia.platform.api.request;

public class GetAllAreaInfoRequest extends Request {

    public GetAllAreaInfoRequest(String appKey) {
        super("GetAllAreaInfoRequest");

        Body body = new Body();
        body.AppKey = appKey;
        this.Body = body;
    }

    public class Body {
        public String AppKey;
    }
}
