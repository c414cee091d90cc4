package com.zaldefen.ulifeplus.ui.setting.time;

/**
 * Adds nothing; all device time setting behaviour comes from TimeSettingActivity.
 */
public class TimeSettingActivityCM extends TimeSettingActivity {

}
