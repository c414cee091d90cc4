package com.zaldefen.ulifeplus.ui.message.settings;

/**
 * Adds nothing; all behaviour comes from MessageSettingsActivity.
 */
public class MessageSettingsActivityCM extends MessageSettingsActivity {

}
