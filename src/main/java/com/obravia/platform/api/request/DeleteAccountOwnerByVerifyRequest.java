/*
 * Builds an account-deletion message under the same name, DeleteAccountByVerifyRequest, as
 * DeleteAccountByVerifyRequest does, but lists devices as AccountParam entries, each a device id
 * with an owner value, instead of bare id strings.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.domain.AccountParam;

import java.util.List;

public class DeleteAccountOwnerByVerifyRequest extends Request {

    public DeleteAccountOwnerByVerifyRequest(String username,
                                             String verifyCode,
                                             String accessToken,
                                             List<AccountParam> deviceIdList,
                                             int userType) {
        super("DeleteAccountByVerifyRequest");

        Body body = new Body();
        body.UserName = username;
        body.UserType = userType;
        body.VerifyCode = verifyCode;
        body.AccessToken = accessToken;
        // The AccountParam list is stored by reference; a null list stays null.
        body.DeviceIdList = deviceIdList;

        this.Body = body;
    }

    class Body {
        private String UserName;
        private String VerifyCode;
        private int UserType;
        private String AccessToken;
        private List<AccountParam> DeviceIdList;
    }
}
