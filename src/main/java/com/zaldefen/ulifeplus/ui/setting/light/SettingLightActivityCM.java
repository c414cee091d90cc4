package com.zaldefen.ulifeplus.ui.setting.light;

/**
 * Adds nothing; all behaviour comes from SettingLightActivity.
 */
public class SettingLightActivityCM extends SettingLightActivity {

}
