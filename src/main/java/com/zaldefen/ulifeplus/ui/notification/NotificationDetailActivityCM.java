package com.zaldefen.ulifeplus.ui.notification;

/**
 * Adds nothing; all behaviour comes from NotificationDetailActivity.
 */
public class NotificationDetailActivityCM extends NotificationDetailActivity {

}
