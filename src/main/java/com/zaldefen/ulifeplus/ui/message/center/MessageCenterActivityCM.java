package com.zaldefen.ulifeplus.ui.message.center;

/**
 * Adds nothing; all behaviour comes from MessageCenterActivity.
 */
public class MessageCenterActivityCM extends MessageCenterActivity {

}
