package com.zaldefen.ulifeplus.ui.setting.night;

/**
 * Adds nothing; all night vision setting behaviour comes from SettingNightActivity.
 */
public class SettingNightActivityCM extends SettingNightActivity {

}
