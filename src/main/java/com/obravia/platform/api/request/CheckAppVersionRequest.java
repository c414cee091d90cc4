/*
 * Builds an app version check for an app name and package name; the message name sent is
 * GetAppNewestFromUPSRequest, and the body has no session fields.
 */
package com.obravia.platform.api.request;

public class CheckAppVersionRequest extends Request {

    public CheckAppVersionRequest(String AppName, String PackageName) {
        super("GetAppNewestFromUPSRequest");
        Body body = new Body();
        body.AppName = AppName;
        body.PackageName = PackageName;
        this.Body = body;
    }

    public class Body {
        public String AppName;
        public String PackageName;
    }
}
