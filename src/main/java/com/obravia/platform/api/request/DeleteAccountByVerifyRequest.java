/*
 * Builds the DeleteAccountByVerifyRequest message with a user name, verification code, access
 * token, user type and the ids of the user's devices.
 */
package com.obravia.platform.api.request;

import java.util.List;

public class DeleteAccountByVerifyRequest extends Request {

    public DeleteAccountByVerifyRequest(String username,
                                        String verifyCode,
                                        String accessToken,
                                        List<String> deviceIdList,
                                        int userType) {
        super("DeleteAccountByVerifyRequest");

        Body body = new Body();
        body.UserName = username;
        body.UserType = userType;
        body.VerifyCode = verifyCode;
        body.AccessToken = accessToken;
        // The caller's list is stored by reference, so later changes to it show in the body, and a
        // null list stays null.
        body.DeviceIdList = deviceIdList;

        this.Body = body;
    }

    /**
     * A plain Body, not a SessionBody, whose private fields only the enclosing constructor sets.
     */
    class Body {
        private String UserName;
        private String VerifyCode;
        private int UserType;
        private String AccessToken;
        private List<String> DeviceIdList;
    }
}
