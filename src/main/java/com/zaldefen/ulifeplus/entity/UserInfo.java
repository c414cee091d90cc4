/*
 * Holds a user's name, password and mobile fields, and offers a static lookup of the current
 * user's name from the application-wide user record.
 */
package com.zaldefen.ulifeplus.entity;

import com.zaldefen.ulifeplus.UlifeplusApp;

public class UserInfo {

    public static final String DEFAULT_USER_NAME="zaldefen";

    public String psw;
    public String userName;
    public String mobileCN;

    /**
     * Returns null when the application has no user record, so callers must handle null; it does
     * not fall back to DEFAULT_USER_NAME.
     */
    public static String getUserName() {
        return UlifeplusApp.app.userInfo==null?null:UlifeplusApp.app.userInfo.userName;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "userName='" + userName + '\'' +
                ", psw='" + psw + '\'' +
                ", mobileCN='" + mobileCN + '\'' +
                '}';
    }
}
