/*
 * Builds the request that asks for server addresses from a user name, password and an array of
 * server type codes.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.ConfigManager;

public class AppGetBSAddressRequest extends Request {

    public AppGetBSAddressRequest(String UserName, String Password, int[] ServerType) {
        // The message name follows ConfigManager.transportProtocol: PROTOCOL_TCP gives
        // AppGetBSAddressRequest, any other value gives AppGetBSAddressExRequest.
        super(ConfigManager.transportProtocol == ConfigManager.PROTOCOL_TCP ? "AppGetBSAddressRequest" : "AppGetBSAddressExRequest");

        Body body = new Body();
        body.UserName = UserName;
        body.Password = Password;
        body.ServerType = ServerType;
        this.Body = body;
    }

    /**
     * Serializes through toJSONSkip instead of the inherited toJSON.
     */
    @Override
    public String toJSON() {
        return toJSONSkip();
    }

    /**
     * Not a SessionBody, so the body holds only these three fields.
     */
    public class Body {
        public String UserName;
        public String Password;
        public int[] ServerType;
    }
}
