/*
 * Builds a verify-code request from a find type, user info, verify way, user type, mobile country
 * value and language. Its body does not extend SessionBody, and serialization goes through
 * toJSONSkip instead of the inherited toJSON.
 */
package com.obravia.platform.api.request;

public class GetVerifyCodeRequest extends Request {

    /**
     * @param findType   findType
     * @param userInfo   userInfo
     * @param verifyWay  verifyWay
     * @param userType   userType
     * @param mobileCN   mobileCN
     * @param language   language
     */
    public GetVerifyCodeRequest(int findType, String userInfo, int verifyWay, int userType,
            String mobileCN, String language) {
        super("GetVerifyCodeRequest");
        Body Body = new Body();
        // findType is stored under the name FindPasswordType. The other values keep their own
        // names.
        Body.FindPasswordType = findType;
        Body.UserInfo = userInfo;
        Body.VerifyWay = verifyWay;
        Body.UserType = userType;
        Body.MobileCN = mobileCN;
        Body.Language = language;


        this.Body = Body;
    }

    /**
     * Returns toJSONSkip() instead of the inherited toJSON(), so this body is serialized by that
     * path.
     */
    @Override
    public String toJSON() {
        return toJSONSkip();
    }


    /**
     * Does not extend SessionBody, so it has no inherited UserName. Only the six fields below are
     * set.
     */
    class Body {
        public int FindPasswordType;
        public String UserInfo;
        public int VerifyWay;
        public int UserType;
        public String MobileCN;
        public String Language;
    }
}
