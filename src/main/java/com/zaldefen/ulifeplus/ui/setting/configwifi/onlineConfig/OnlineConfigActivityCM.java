package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

/**
 * Adds nothing; all behaviour comes from OnlineConfigActivity.
 */
public class OnlineConfigActivityCM extends OnlineConfigActivity {

}
