// Stand-in for OPPO/HeyTap push's DataMessage: a pass-through message read from a Bundle (keys are the getter names without "get", e.g. "messageID").
package com.heytap.msp.push.mode;

import android.os.Bundle;

public class DataMessage {

    private final Bundle mBundle;

    public DataMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public String getContent() {
        return mBundle.getString("content");
    }

    public String getAppPackage() {
        return mBundle.getString("appPackage");
    }

    public String getDescription() {
        return mBundle.getString("description");
    }

    public String getMessageID() {
        return mBundle.getString("messageID");
    }

    public String getTaskID() {
        return mBundle.getString("taskID");
    }

    public String getTitle() {
        return mBundle.getString("title");
    }

    public int getNotifyID() {
        return mBundle.getInt("notifyID");
    }

    public int getType() {
        return mBundle.getInt("type");
    }
}
