/*
 * Builds the GetAppUpgradeRequest message; the user name and access token go into inherited
 * session fields, and the app's system string and name into two added fields.
 */
package com.obravia.platform.api.request;

public class GetAppUpgradeRequest extends Request {

    public GetAppUpgradeRequest(String UserName, String AccessToken, String AppSystem, String AppName)
    {
        super("GetAppUpgradeRequest");

        RequestBody body = new RequestBody();
        body.UserName = UserName;
        body.AccessToken = AccessToken;
        body.AppSystem = AppSystem;
        body.AppName = AppName;
        this.Body = body;
    }

    public class RequestBody extends SessionBody
    {
        public String AppSystem ;
        public String AppName ;
    }
}
