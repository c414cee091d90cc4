// Stand-in for Meizu push's RegisterStatus: a registration result ("200" is success) a test hands to an MzPushMessageReceiver.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {

    public String code;
    public String message;
    private final String mPushId;
    private final int mExpireTime;

    public RegisterStatus(String code, String message, String pushId, int expireTime) {
        this.code = code;
        this.message = message;
        mPushId = pushId;
        mExpireTime = expireTime;
    }

    public String getPushId() {
        return mPushId;
    }

    public int getExpireTime() {
        return mExpireTime;
    }
}
