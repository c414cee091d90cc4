/*
 * Builds a push-state query, sent as GetDevicePushStateRequest, for a user on one terminal,
 * identified by a UUID, a push token and an app id, all copied as given.
 */
package com.obravia.platform.api.request;

/**
 *  获取设备推送状态
 */
public class GetDevPushStatusRequest extends Request {

    public GetDevPushStatusRequest(String terminal, String userName, String UUID, String token, String appId) {
        super("GetDevicePushStateRequest");

        Body body = new Body();
        body.Terminal = terminal;
        body.UserName = userName;
        body.UUID = UUID;
        body.Token = token;
        body.AppId = appId;
        this.Body = body;
    }

    public class Body extends SessionBody
    {
        public String Terminal;
        public String UUID;
        public String AppId;
        public String Token;
    }
}
