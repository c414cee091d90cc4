package com.zaldefen.ulifeplus.ui.setting.configwifi;

/**
 * Adds nothing; all behaviour comes from ConfigWifiSelect.
 */
public class ConfigWifiSelectCM extends ConfigWifiSelect {

}
