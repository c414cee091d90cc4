// Stand-in for Huawei HMS push's RemoteMessage: a message read from a Bundle (keys are the getter names without "get", e.g. "messageId"; "notification" holds a Bundle).
package com.huawei.hms.push;

import android.os.Bundle;

/**
 * Each field is read from the Bundle under a key named like its getter. Unlike the HMS class, this
 * stub is not Parcelable and has no getDataOfMap or getToken.
 */
public class RemoteMessage {

    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public String getCollapseKey() {
        return mBundle.getString("collapseKey");
    }

    /** The data payload as a string; empty when there is none. */
    public String getData() {
        return mBundle.getString("data", "");
    }

    public String getFrom() {
        return mBundle.getString("from");
    }

    public String getMessageId() {
        return mBundle.getString("messageId");
    }

    public String getMessageType() {
        return mBundle.getString("messageType");
    }

    public String getTo() {
        return mBundle.getString("to");
    }

    public long getSentTime() {
        return mBundle.getLong("sentTime");
    }

    public int getTtl() {
        return mBundle.getInt("ttl");
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        Bundle notification = mBundle.getBundle("notification");
        return notification == null ? null : new Notification(notification);
    }

    public static class Notification {

        private final Bundle mBundle;

        Notification(Bundle bundle) {
            mBundle = bundle;
        }

        public String getBody() {
            return mBundle.getString("body");
        }

        public String getBodyLocalizationKey() {
            return mBundle.getString("bodyLocalizationKey");
        }

        public String[] getBodyLocalizationArgs() {
            return mBundle.getStringArray("bodyLocalizationArgs");
        }

        public String getChannelId() {
            return mBundle.getString("channelId");
        }

        public String getClickAction() {
            return mBundle.getString("clickAction");
        }

        public String getColor() {
            return mBundle.getString("color");
        }

        public String getIcon() {
            return mBundle.getString("icon");
        }

        public String getSound() {
            return mBundle.getString("sound");
        }

        public String getTag() {
            return mBundle.getString("tag");
        }

        public String getTitle() {
            return mBundle.getString("title");
        }

        public String getTitleLocalizationKey() {
            return mBundle.getString("titleLocalizationKey");
        }

        public String[] getTitleLocalizationArgs() {
            return mBundle.getStringArray("titleLocalizationArgs");
        }

        public String getImageUrl() {
            return mBundle.getString("imageUrl");
        }

        public String getLink() {
            return mBundle.getString("link");
        }

        public int getNotifyId() {
            return mBundle.getInt("notifyId");
        }
    }
}
