// Stand-in for vivo push's UPSNotificationMessage: a clicked notification a test hands to an OpenClientPushMessageReceiver.
package com.vivo.push.model;

public class UPSNotificationMessage {

    private final long mMsgId;
    private final String mSkipContent;

    public UPSNotificationMessage(long msgId, String skipContent) {
        mMsgId = msgId;
        mSkipContent = skipContent;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public String getSkipContent() {
        return mSkipContent;
    }
}
