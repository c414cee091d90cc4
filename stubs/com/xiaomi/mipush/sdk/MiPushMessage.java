// Stand-in for Xiaomi MiPush's MiPushMessage: a notification or pass-through message a test hands to a PushMessageReceiver.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private final String mTitle;
    private final String mDescription;
    private final String mContent;
    private final int mNotifyId;

    public MiPushMessage(String title, String description, String content, int notifyId) {
        mTitle = title;
        mDescription = description;
        mContent = content;
        mNotifyId = notifyId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getContent() {
        return mContent;
    }

    public int getNotifyId() {
        return mNotifyId;
    }
}
