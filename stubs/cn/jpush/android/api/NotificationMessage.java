// Stand-in for JPush's NotificationMessage: a notification a test hands to a JPushMessageReceiver; notificationExtras is its JSON extras.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
