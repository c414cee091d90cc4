package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

/**
 * Adds nothing; all behaviour comes from OfflineConfigActivity.
 */
public class OfflineConfigActivityCM extends OfflineConfigActivity {

}
